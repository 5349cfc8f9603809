/*
 * Shows one patient's full details as a table of labelled rows. The details arrive through RxBus
 * as a SendAllPatientDetailsForDuplicate event, which the fragment starts listening for in
 * onCreate and stores in patientDetails. onViewCreated then builds the table from whatever is
 * stored at that moment. The subscription is kept in disposables and released in onDestroyView.
 */
package org.belneren.mobile99dots.ui.deduplication;

import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import org.belneren.mobile99dots.models.PatientDuplicateResponse;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class PatientCompleteDetailFragment extends BaseFragment {

  @BindView(R.id.table_patient_detail)
  TableLayout tablePatientDetail;

  /**
   * Null until the event arrives; while it is null, onViewCreated leaves the table empty.
   */
  PatientDuplicateResponse patientDetails;
  /**
   * Holds the RxBus subscription made in onCreate.
   */
  CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Builds a table row showing a category and its value
   */
  private View addDetailRow(String category, String info) {

    // Inflating with the table as parent but attachToRoot false gives the row the table's layout
    // params, while leaving the caller to add it at its place in the sequence.
    TableRow newRow = (TableRow) getLayoutInflater()
        .inflate(R.layout.dbt_table_rows, tablePatientDetail, false);
    TextView dbtCategory = newRow.findViewById(R.id.dbt_category);
    TextView dbtInfo = newRow.findViewById(R.id.dbt_info);
    dbtCategory.setText(category);
    dbtInfo.setText(info);
    return newRow;
  }

  public static PatientCompleteDetailFragment newInstance() {
    return new PatientCompleteDetailFragment();
  }

  private void subscribeToEvents() {
    // Listens only for SendAllPatientDetailsForDuplicate; each event replaces the stored details,
    // and a stream error goes to onDetailsError.
    disposables.add(RxBus.INSTANCE.listen(RxEvent.SendAllPatientDetailsForDuplicate.class)
        .subscribe(event -> onPatientDetailsReceived(event), e -> onDetailsError(e)));
  }

  private void onPatientDetailsReceived(RxEvent.SendAllPatientDetailsForDuplicate event) throws Throwable {
    // Only stores the details; the table is not rebuilt here, so details arriving after
    // onViewCreated show up the next time the view is created.
    patientDetails = event.getPatientDuplicateResponse();
  }

  private void onDetailsError(Throwable throwable) throws Throwable {
    // Shows a generic toast and reports the throwable; patientDetails keeps its previous value.
    new EWToast(getContext()).showMessage("something went wrong!", 1);
    Util.reportError(throwable);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Clearing first keeps a recreated view from holding rows left over from an earlier build.
    tablePatientDetail.removeAllViews();
    if (patientDetails != null) {
      // Fourteen rows follow in fixed order, from Patient ID to Current Facility. Each pair of
      // rows is separated by a freshly inflated light-grey divider, giving 13 dividers, and every
      // value passes through StringUtil before display.
      tablePatientDetail.addView(addDetailRow("Patient ID",
          StringUtil.formatValue(patientDetails.getPatientId().toString())));
      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      // The name joins the first and last names with one space, using formatOptionalValue for the
      // last name only.
      tablePatientDetail.addView(addDetailRow("Name",
          StringUtil.formatValue(patientDetails.getFirstName()) + " " + StringUtil.formatOptionalValue(patientDetails.getLastName())));
      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      tablePatientDetail
          .addView(addDetailRow("Age", StringUtil.formatValue(patientDetails.getAge().toString())));
      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      tablePatientDetail
          .addView(addDetailRow("Gender", StringUtil.formatValue(patientDetails.getGender())));
      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      tablePatientDetail.addView(addDetailRow("Primary Phone",
          StringUtil.formatValue(patientDetails.getPrimaryPhoneNumber())));
      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      tablePatientDetail
          .addView(addDetailRow("Type of Patient", StringUtil.formatValue(patientDetails.getTypeOfPatient())));
      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      tablePatientDetail
          .addView(addDetailRow("TB Type", StringUtil.formatValue(patientDetails.getTbType())));
      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      tablePatientDetail
          .addView(addDetailRow("Date of Diagnosis", StringUtil.formatValue(patientDetails.getDateOfDiagnosis())));
      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      tablePatientDetail
          .addView(addDetailRow("Date of Initiation", StringUtil.formatValue(patientDetails.getDateOfInitiation())));
      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      tablePatientDetail
          .addView(
              addDetailRow("Date of Notification", StringUtil.formatValue(patientDetails.getDateOfNotification())));
      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      tablePatientDetail.addView(addDetailRow("Treatment Stage", StringUtil.formatValue(patientDetails.getStage())));

      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      tablePatientDetail.addView(addDetailRow("Enrollment Facility",
          StringUtil.formatValue(patientDetails.getEnrollmentFacilityName())));
      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      tablePatientDetail.addView(addDetailRow("Diagnosing Facility",
          StringUtil.formatValue(patientDetails.getNotifiedFacilityName())));
      tablePatientDetail
          .addView(getLayoutInflater().inflate(R.layout.divider_light_grey, tablePatientDetail, false));
      tablePatientDetail.addView(addDetailRow("Current Facility",
          StringUtil.formatValue(patientDetails.getCurrentFacilityName())));

    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Subscribing in onCreate means an event posted after creation but before the view exists is
    // already stored when onViewCreated builds the table.
    subscribeToEvents();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Disposing the composite ends the RxBus subscription once the view is destroyed.
    disposables.dispose();
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_patient_complete_detail;
  }
}
