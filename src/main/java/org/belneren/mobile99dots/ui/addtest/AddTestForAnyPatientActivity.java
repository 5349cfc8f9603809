/*
 * Shows a confirmation screen for adding a diagnostic test to one patient. It reads the patient id
 * from the launching intent, places a patient-info fragment for that id in the layout, and, when
 * the confirm button is pressed, opens the diagnostics test results screen for the same id and
 * closes itself. The click handler is bound in onCreate, after patientId is set, so a click always
 * sees the id that was read.
 */
package org.belneren.mobile99dots.ui.addtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.details.PatientBasicInfoFragment;
import org.belneren.mobile99dots.ui.diagnostics.get.DiagnosticsTestResultsActivity;
import org.rntcp.nikshay.R;

public class AddTestForAnyPatientActivity extends BaseActivity {

    int patientId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_test_for_any_patient);
        ButterKnife.bind(this);
        // Falls back to -1 when the intent has no EXTRA_PATIENT_ID; that value is passed as-is to
        // the fragment and to the next screen.
        patientId = getIntent().getIntExtra("EXTRA_PATIENT_ID", -1);
        getIntent().getStringExtra("EXTRA_PATIENT_SECTOR");

        // The details fragment is added only on first creation and when the inflated layout has this container.
        if (savedInstanceState == null && findViewById(R.id.add_enrollment_details_to_confirm) != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.add_enrollment_details_to_confirm,
                            PatientBasicInfoFragment.newInstance(patientId))
                    .commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow acts like the system back button; every other item goes
                // to the base class.
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.button_confirm_add_test)
    public void openAddTestActivity() {
        Intent intent = DiagnosticsTestResultsActivity.createPatientIntent(this,  patientId, null);
        startActivity(intent);
        // Finishing here removes the confirmation screen, so going back from the test results
        // screen does not return to it.
        finish();
    }
}
