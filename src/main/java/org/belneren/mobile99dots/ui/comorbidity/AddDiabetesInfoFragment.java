/*
 * Edits diabetes details: a status, whether anti-diabetic treatment began and when, the RBS and
 * FBS fields, end-of-IP and end-of-treatment entries, and an other-comorbidity note. Radio group
 * listeners, attached in onViewCreated, show, hide and clear the dependent fields as answers
 * change. The initiation date is kept in selectedDate as a LocalDate, picked through a
 * DatePickerDialog, shown in one date pattern and stored in another. bindResults fills the form
 * from an AddEditComorbidityResults object and collectResults writes the form back into it, while
 * getValidity only signals that the view has been created.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.belneren.mobile99dots.models.AddEditComorbidityResults;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

public class AddDiabetesInfoFragment extends AbstractAddComorbidityFragment {

    /**
     * Chosen initiation date, null when none is set. It is reset when the status leaves diabetes,
     * read by selectDate as the dialog's starting date, and read by collectResults for the stored
     * value.
     */
    LocalDate selectedDate;

    @BindView(R.id.radio_group_diabetes_status)
    RadioGroup radioGroupDiabetesStatus;

    @BindView(R.id.radio_group_anti_diabetic)
    RadioGroup radioGroupAntiDiabetesInitiated;

    @BindView(R.id.text_date_diabetes_initiation)
    EditText texDatetDiabetesInitiated;

    @BindView(R.id.button_date_diabetes_initiation)
    Button buttonDateDiabetesInitiated;

    @BindView(R.id.text_rbs)
    EditText textRbs;

    @BindView(R.id.text_fbs)
    EditText textFbs;

    @BindView(R.id.text_end_of_ip)
    EditText textEndOfIP;

    @BindView(R.id.text_end_of_treatment)
    EditText textEndOfTreatment;

    @BindView(R.id.text_other_comorbidity)
    EditText textOtherComorbidity;

    @BindView(R.id.layout_diabetes)
    LinearLayout layoutDiabetes;

    @BindView(R.id.layout_diabetes_initiated)
    LinearLayout layoutDiabetesInitiated;

    @BindView(R.id.layout_date_diabetes_initiation)
    LinearLayout layoutDateDiabetesInitiated;

    @BindView(R.id.layout_end_of_ip)
    LinearLayout layoutEndOfIp;

    @BindView(R.id.layout_end_of_treatment)
    LinearLayout layoutEndOfTreatment;

    /**
     * The display pattern uses the month abbreviation and the storage pattern uses two-digit
     * months. bindResults parses with the storage pattern, and both the picker callback and
     * bindResults show the date with the display pattern. SimpleDateFormat is not thread-safe, and
     * each fragment owns its own pair.
     */
    private final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    private final SimpleDateFormat storageDateFormat = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * Replays true to subscribers that arrive after the view exists.
     */
    private BehaviorSubject<Boolean> viewCreatedSubject = BehaviorSubject.create();

    /**
     * Dereferences both radio group fields, so it must run only once they are bound; onViewCreated
     * calls it.
     */
    private void bindListeners() {
        radioGroupDiabetesStatus.setOnCheckedChangeListener((group, checkedId) ->
                onDiabetesStatusChanged(group, checkedId));
        radioGroupAntiDiabetesInitiated.setOnCheckedChangeListener((group, checkedId) ->
                onAntiDiabeticChanged(group, checkedId));
    }

    /**
     * The two checks are independent. The diabetes option shows the treatment-related fields; any
     * other id, including -1 from clearCheck, empties them, resets selectedDate and hides them.
     * Separately, the unknown option empties and hides the RBS/FBS block, and every other id shows
     * it. For example, picking unknown hides and clears both blocks, while an id that is neither
     * keeps only the RBS/FBS block visible.
     */
    private void onDiabetesStatusChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_btn_diabetes) {
            textOtherComorbidity.setVisibility(View.VISIBLE);
            layoutDiabetesInitiated.setVisibility(View.VISIBLE);
            layoutEndOfIp.setVisibility(View.VISIBLE);
            layoutEndOfTreatment.setVisibility(View.VISIBLE);
        } else {
            textOtherComorbidity.setText(null);
            texDatetDiabetesInitiated.setText(null);
            selectedDate = null;
            // clearCheck reports -1 to onAntiDiabeticChanged, which hides the initiation-date row
            // too.
            radioGroupAntiDiabetesInitiated.clearCheck();
            textEndOfIP.setText(null);
            textEndOfTreatment.setText(null);
            textOtherComorbidity.setVisibility(View.GONE);
            layoutDiabetesInitiated.setVisibility(View.GONE);
            layoutEndOfIp.setVisibility(View.GONE);
            layoutEndOfTreatment.setVisibility(View.GONE);
        }

        if (checkedId == R.id.radio_btn_diabetes_unknown) {
            textRbs.setText(null);
            textFbs.setText(null);
            layoutDiabetes.setVisibility(View.GONE);
        } else {
            layoutDiabetes.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Only the Yes option shows the initiation-date row; hiding the row does not clear the chosen
     * date.
     */
    private void onAntiDiabeticChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.radio_anti_diabetic_yes) {
            layoutDateDiabetesInitiated.setVisibility(View.VISIBLE);
        } else {
            layoutDateDiabetesInitiated.setVisibility(View.GONE);
        }
    }

    /**
     * DatePicker months start at 0 and LocalDate months at 1, so month 0 becomes month 1, January.
     * The null check skips the text update once unbind has cleared the field.
     */
    private void onDateSet(DatePicker picker, int year, int month, int day) {
        selectedDate = new LocalDate(year, month + 1, day);
        if (texDatetDiabetesInitiated != null) {
            texDatetDiabetesInitiated.setText(displayDateFormat.format(selectedDate.toDate()));
        }
    }

    public static AddDiabetesInfoFragment newInstance() {
        return new AddDiabetesInfoFragment();
    }

    private void notifyViewCreated() {
        this.viewCreatedSubject.onNext(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifyViewCreated();
        bindListeners();
    }

    @Override
    public Observable<Boolean> getValidity() {
        return this.viewCreatedSubject;
    }

    @OnClick({R.id.text_date_diabetes_initiation, R.id.button_date_diabetes_initiation})
    protected void selectDate(View view) {
        // Opens on the previously chosen date, or on today when none is set; the month is turned
        // back into the dialog's 0-based form.
        LocalDate date = selectedDate != null
                ? selectedDate
                : new LocalDate();
        DatePickerDialog dialog = new DatePickerDialog(
                this.getContext(),
                (picker, year, month, day) -> onDateSet(picker, year, month, day),
                date.getYear(),
                date.getMonthOfYear() - 1,
                date.getDayOfMonth()
        );
        // Caps the picker at the current time, so a future initiation date cannot be chosen.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    @Override
    protected void bindResults(AddEditComorbidityResults results)
    {
        if(results == null) return;
        if (results.getDiabetesStatus() != null) {
            RadioButton status_btn = Util.findRadioByText(
                    radioGroupDiabetesStatus,results.getDiabetesStatus()
            );
            if (status_btn != null) {
                status_btn.setChecked(true);
                status_btn.setSelected(true);
                status_btn.jumpDrawablesToCurrentState();
            }
        }

        // The date row is shown here only for a stored "Yes" that matches a button; other values
        // leave its visibility untouched.
        if (results.getAntiDiabeticInitiated() != null) {
            RadioButton anti_diabetic_btn = Util.findRadioByText(
                    radioGroupAntiDiabetesInitiated,results.getAntiDiabeticInitiated()
            );
            if (anti_diabetic_btn != null) {
                anti_diabetic_btn.setChecked(true);
                anti_diabetic_btn.setSelected(true);
                anti_diabetic_btn.jumpDrawablesToCurrentState();
                if("Yes".equals(results.getAntiDiabeticInitiated()))
                    layoutDateDiabetesInitiated.setVisibility(View.VISIBLE);
            }
        }

        // Empty stored strings, as judged by StringUtil.isEmpty, leave the matching fields as they
        // are.
        if(!StringUtil.isEmpty(results.getRBS())) textRbs.setText(results.getRBS());
        if(!StringUtil.isEmpty(results.getFBS())) textFbs.setText(results.getFBS());
        if(!StringUtil.isEmpty(results.getIPEnd())) textEndOfIP.setText(results.getIPEnd());
        if(!StringUtil.isEmpty(results.getTreatmentEnd())) textEndOfTreatment.setText(results.getTreatmentEnd());
        if(!StringUtil.isEmpty(results.getOtherComorbidity())) {
            textOtherComorbidity.setText(results.getOtherComorbidity());
        }

        // A stored date that fails to parse in the storage pattern is swallowed by the catch,
        // leaving selectedDate and the date text unchanged.
        try {
            if(!StringUtil.isEmpty(results.getAntiDiabeticInitiationDate())){
                selectedDate = new LocalDate(storageDateFormat.parse(results.getAntiDiabeticInitiationDate()));
                texDatetDiabetesInitiated.setText(displayDateFormat.format(selectedDate.toDate()));
            }
        } catch (Exception e) {
            //do nothing
        }

    }

    @Override
    public void collectResults(AddEditComorbidityResults results) {
        if (results == null) {
            return;
        }
        int checkedRadioButtonId = this.radioGroupDiabetesStatus.getCheckedRadioButtonId();

        // Status is written only when a button is checked, so an earlier value in results survives
        // an empty group.
        if (checkedRadioButtonId != -1) {
            results.setDiabetesStatus(Util.getCheckedText(radioGroupDiabetesStatus));
        }

        // Written unconditionally, unlike the status, so an unchecked group still overwrites the
        // stored answer with whatever Util.getCheckedText returns.
        results.setAntiDiabeticInitiated(Util.getCheckedText(radioGroupAntiDiabetesInitiated));

        // Text fields are always copied, so a hidden or cleared field stores its empty text
        // instead of keeping an earlier value.
        results.setRBS(textRbs.getText().toString());
        results.setFBS(textFbs.getText().toString());
        results.setIPEnd(textEndOfIP.getText().toString());
        results.setTreatmentEnd(textEndOfTreatment.getText().toString());
        results.setOtherComorbidity(textOtherComorbidity.getText().toString());
        // Uses the storage pattern so bindResults can parse the value back; with no chosen date,
        // null is stored.
        results.setAntiDiabeticInitiationDate(
                selectedDate == null
                        ? null
                        : storageDateFormat.format(selectedDate.toDate())
        );
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_diabetes_info;
    }
}
