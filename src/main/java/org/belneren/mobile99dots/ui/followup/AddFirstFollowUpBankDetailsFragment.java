/*
 * Shows buttons that each open a different patient screen for the patient of the follow-up being
 * added. The base class calls applyInputOnResume from onResume, which copies the patient id from
 * the activity's shared input into patientId. Every click handler reads that id when it builds its
 * intent. Validity is a stream that becomes true once the view is created and stays true.
 */
package org.belneren.mobile99dots.ui.followup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.ui.comorbidity.ComorbidityViewEditDetailsActivity;
import org.belneren.mobile99dots.ui.contacttracing.ContactTracingViewEditActivity;
import org.belneren.mobile99dots.ui.dbt.DbtDetailsActivity;
import org.belneren.mobile99dots.ui.diagnostics.get.DiagnosticsTestResultsActivity;
import org.belneren.mobile99dots.ui.dispensation.list.ListDispensationActivity;
import org.belneren.mobile99dots.ui.location.LocationActivity;
import org.rntcp.nikshay.R;

public class AddFirstFollowUpBankDetailsFragment extends AbstractAddFollowUpFirstVisitFragment {

  /**
   * Stays 0 until the first onResume. A button tapped before then would pass 0 as the patient id.
   */
  int patientId = 0;
  /**
   * Both strings are passed unchanged to ListDispensationActivity.buildIntent by openPrescription.
   */
  String dispensationListTag = "DispensationList";
  String patientType = "PATIENT";

  /**
   * A BehaviorSubject replays its latest value, so a subscriber that attaches after onViewCreated
   * still gets true.
   */
  private BehaviorSubject<Boolean> readySubject = BehaviorSubject.create();

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_add_follow_up_bank_details;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs on every view creation, so a recreated view emits true again to current subscribers.
    notifyReady();
  }

  /**
   * The base class calls this from onPause. This fragment has nothing to write back into the
   * shared input.
   */
  @Override
  public void applyInputOnStart(final AddEditFollowUpInput input) {
    // Nothing to apply
  }

  @Override
  protected void applyInputOnResume(final AddEditFollowUpInput input) {
    patientId = input.getPatientId();
    input.getPatientSector();
  }

  void notifyReady() {
    readySubject.onNext(true);
  }

  @Override
  public Observable<Boolean> getValidity() {
    return readySubject;
  }

  @OnClick(R.id.button_open_dbt)
  void openDbT() {
    // patientId is read at click time, so the intent carries the value from the most recent
    // onResume.
    Intent intent = DbtDetailsActivity.newIntent(requireContext(), patientId);
    startActivity(intent);
  }

  @OnClick(R.id.button_open_location)
  void openLocation() {
    startActivity(LocationActivity.Companion.createIntentWithPatientId(requireContext(), patientId));

  }

  @OnClick(R.id.button_open_contact_tracing)
  void openCT() {
    startActivity(ContactTracingViewEditActivity.getStartIntent(requireContext(), patientId));
  }

  @OnClick(R.id.button_open_comorbidity)
  void openCMorbidity() {
    startActivity(ComorbidityViewEditDetailsActivity.createIntent(requireContext(), patientId));
  }

  @OnClick(R.id.button_open_prescription)
  void openPrescription() {
    startActivity(ListDispensationActivity.buildIntent(requireContext(), dispensationListTag, patientId, true, patientType));
  }

  @OnClick(R.id.button_open_tests)
  void openTests() {
    startActivity(DiagnosticsTestResultsActivity.createPatientIntent(requireContext(), patientId, null));
  }
}
