/*
 * Finds the COVID-19 radio group in the inflated view and assigns it to the fragment's field, then
 * clears that field again on unbind so the fragment stops holding the view.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class AddCovid19InfoFragment_ViewBinding implements Unbinder {
    private AddCovid19InfoFragment fragment;

    public AddCovid19InfoFragment_ViewBinding(AddCovid19InfoFragment fragment, View view) {
        this.fragment = fragment;
        fragment.radioGroupCovid19Status = Utils.findRequiredViewAsType(view, R.id.radio_group_covid_19_status, "field 'radioGroupCovid19Status'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        AddCovid19InfoFragment fragment = this.fragment;
        // A second unbind call throws, because the first one drops the fragment reference.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.radioGroupCovid19Status = null;
    }
}
