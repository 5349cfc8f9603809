/*
 * Edits a single COVID-19 status answer chosen from a radio group. Once the view exists,
 * onViewCreated pushes true into a BehaviorSubject, and getValidity hands out that subject.
 * Validity therefore reports true as soon as the form is shown and does not depend on the answer.
 * bindResults copies a stored status into the group, and collectResults copies the checked answer
 * back into the same AddEditComorbidityResults object; both return early on a null results object.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditComorbidityResults;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddCovid19InfoFragment extends AbstractAddComorbidityFragment {

    @BindView(R.id.radio_group_covid_19_status)
    RadioGroup radioGroupCovid19Status;

    /**
     * Holds the view-created flag; as a BehaviorSubject it replays true to subscribers that arrive
     * after onViewCreated, while earlier subscribers receive nothing until then.
     */
    private BehaviorSubject<Boolean> viewCreatedSubject = BehaviorSubject.create();

    private void notifyViewCreated() {
        this.viewCreatedSubject.onNext(true);
    }

    public static AddCovid19InfoFragment newInstance() {
        AddCovid19InfoFragment fragment = new AddCovid19InfoFragment();
        return fragment;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifyViewCreated();
    }

    @Override
    public Observable<Boolean> getValidity() {
        return this.viewCreatedSubject;
    }

    @Override
    protected void bindResults(AddEditComorbidityResults results)
    {
        if(results == null) return;
        // Only a stored status for which Util.findRadioByText returns a button is shown; a null
        // status or an unmatched value leaves the group unchanged.
        if (results.getCovid19Status() != null) {
            RadioButton status_btn = Util.findRadioByText(
                    radioGroupCovid19Status,results.getCovid19Status()
            );
            if (status_btn != null) {
                status_btn.setChecked(true);
                status_btn.setSelected(true);
                // Skips the button's state-change animation so a restored answer appears already
                // checked.
                status_btn.jumpDrawablesToCurrentState();
            }
        }
    }

    @Override
    public void collectResults(AddEditComorbidityResults results) {
        if (results == null) {
            return;
        }
        int checkedRadioButtonId = this.radioGroupCovid19Status.getCheckedRadioButtonId();

        // -1 is RadioGroup's no-selection id; with nothing checked the status already in results
        // is kept rather than cleared.
        if (checkedRadioButtonId != -1) {
            results.setCovid19Status(Util.getCheckedText(radioGroupCovid19Status));
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_edit_covid_19_info;
    }
}
