/*
 * Turns app actions into Matomo analytics hits sent through one injected Tracker. Most public
 * methods call trackEvent with a fixed category, an action label and a name that usually carries
 * an id or value as text. Some methods send several events in a row, one per detail. Nameless
 * events go through trackAction, and screen views are sent for login, logout and custom
 * dimensions. Login starts a new session and sets the user id, and reset clears it again.
 */
package org.belneren.mobile99dots.ui.main;

import javax.inject.Inject;

import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.ui.info.TrainingMaterials;
import org.belneren.mobile99dots.ui.staffdetails.StaffAdapter;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.DimensionQueue;
import org.matomo.sdk.extra.TrackHelper;

public class MatomoHelper {
  private final Tracker tracker;

  @Inject
  public MatomoHelper(Tracker tracker) {
    this.tracker = tracker;
  }

  /**
   * Sends a category and action with no event name.
   */
  private void trackAction(String category, String action) {
    TrackHelper.track()
        .event(category, action)
        .with(tracker);
  }

  /**
   * For example, trackEditPatient(17) reaches here as category "Edit Patient", action "Edit
   * Patient ID", name "17".
   */
  private void trackEvent(String category, String action, String name) {
    TrackHelper.track()
        .event(category, action)
        .name(name)
        .with(tracker);
  }

  /**
   * Sends two events, one with the field's display name and one with "Ascending" or "Descending".
   */
  public void trackStaffSort(StaffAdapter.Field field, boolean isAscending) {
    trackEvent("Sort Staff", "Sort Field", field.getDisplayName());
    trackEvent("Sort Staff", "Sort Order", (isAscending ? "Ascending" : "Descending"));
  }

  /**
   * For example, onView "Notes" with patientId "42" gives category "Notes", action
   * "Notes_SAVE_CLICK" and name "42".
   */
  public void trackSaveClick(String onView, String patientId) {
    trackEvent(onView, onView+"_SAVE_CLICK", patientId);
  }

  /**
   * The category is fixed, the view goes in the action slot, and the error text becomes the event
   * name.
   */
  public void trackNetworkError(String onView, String httpError) {
    trackEvent("Network Error", onView, httpError);
  }

  /**
   * Each value is the numeric dimension id passed to DimensionQueue.add. VISIT is 1, ACTION is 2
   * and DEPLOYMENTCODE is 3.
   */
  public enum CustomDimension {
    VISIT(1), ACTION(2), DEPLOYMENTCODE(3);

    int value;

    CustomDimension(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }

  /**
   * The dimension is queued on the tracker before the screen view for action is sent.
   */
  public void trackCustomDimension(String action, CustomDimension dim, String value) {
    new DimensionQueue(tracker)
        .add(dim.getValue(), value);

    TrackHelper.track()
        .screen(action)
        .with(tracker);
  }

  public void trackEditActiveMerm(int mermPatientId, int mermPatientMapId) {
    trackEvent("Edit Active Merm", "Merm Patient Id", String.valueOf(mermPatientId));
    trackEvent("Edit Active Merm", "MermPatientMap Id", String.valueOf(mermPatientMapId));
  }

  public void trackEditPatient(int patientId) {
    trackEvent("Edit Patient", "Edit Patient ID", String.valueOf(patientId));
  }

  public void trackEditStaff(int staffId) {
    trackEvent("Edit Staff", "Edit Staff ID", String.valueOf(staffId));
  }

  public void trackViewActiveMerm(int mermPatientId) {
    trackEvent("View Active Merm", "Merm Patient Id", String.valueOf(mermPatientId));
  }

  /**
   * The three labels are joined with single spaces into the action. For example, ("List", "S",
   * "H", 5) gives action "List S H" and name "5".
   */
  public void trackViewActiveMerm(String onView, String stage, String hierarchy, int eventValue) {
    trackEvent("View Active Merm", onView + " " + stage + " " + hierarchy, String.valueOf(eventValue));
  }

  public void trackViewDispensation() {
    trackAction("Dispensation", "View Dispensation");
  }

  public void trackViewPatientBasicDetails(int patientId) {
    trackEvent("View Patient Basic Details", "View Details Patient ID",
        String.valueOf(patientId));
  }

  public void trackViewPatientDetails(int patientId) {
    trackEvent("View Patient Details", "View Details Patient ID", String.valueOf(patientId));
  }

  public void trackViewPatientNotes(int patientId) {
    trackEvent("View Patient Notes", "View Notes Patient ID", String.valueOf(patientId));
  }

  public void trackViewPatientTreatmentDetails(int patientId) {
    trackEvent("View Patient Treatment Details", "View Details Patient ID",
        String.valueOf(patientId));
  }

  public void trackViewPrescription(int patientId, int prescriptionId) {
    trackEvent("View Prescription", "Prescriptions Patient Id", String.valueOf(patientId));
    trackEvent("View Prescription", "Prescription Id", String.valueOf(prescriptionId));
  }

  public void trackViewPrescriptionList(int patientId) {
    trackEvent("View Prescription List", "Prescriptions Patient Id", String.valueOf(patientId));
  }

  public void trackViewStaffDetails(int staffId) {
    trackEvent("View Staff Details", "View Staff ID", String.valueOf(staffId));
  }

  public void trackViewTest(int patientId, int testResultId) {
    trackEvent("View Test", "Test Result Patient Id", String.valueOf(patientId));
    trackEvent("View Test", "Test Result Id", String.valueOf(testResultId));
  }

  public void trackViewTestList(int patientId) {
    trackEvent("View Test List", "Test Result Patient Id", String.valueOf(patientId));
  }

  public void trackWatchCounsellingMaterial(String materialName) {
    trackEvent("Watch Online Counselling Material", "File Name", materialName);
  }

  public void trackAddDispensationStart() {
    trackAction("Dispensation", "Add Dispensation Start");
  }

  public void trackAddDispensationSubmit() {
    trackAction("Dispensation", "Add Dispensation Submit");
  }

  public void trackAddActiveMerm(int mermPatientId) {
    trackEvent("Add Active Merm", "Merm Patient Id", String.valueOf(mermPatientId));
  }

  public void trackAddPatient() {
    trackAction("Add Patient", "Add Patient");
  }

  public void trackAddPrescription(int prescriptionId) {
    trackEvent("Add Prescription", "Prescriptions Patient Id", String.valueOf(prescriptionId));
  }

  public void trackAddStaff() {
    trackAction("Add Staff", "Add Staff");
  }

  public void trackAddTestResult(int prescriptionId) {
    trackEvent("Add Test Result", "Test Result Patient Id", String.valueOf(prescriptionId));
  }

  public void trackAlterPatientAttention(int patientId) {
    trackEvent("Alter Patient Attention Required", "Alter Patient ID", String.valueOf(patientId));
  }

  public void trackCallcentreCall(String userName, String phoneNumber) {
    trackEvent("Callcentre call", "User name", userName);
    trackEvent("Callcentre call", "Phone Number", phoneNumber);
  }

  public void trackCallPatient(int patientId, String phone, String phoneType) {
    trackEvent("Call Patient", "Call Patient ID", String.valueOf(patientId));
    trackEvent("Call Patient", "Phone Number", phone);
    trackEvent("Call Patient", "Phone Owner", phoneType);
  }

  public void trackCloseReopenCase(int patientId, String action) {
    trackEvent("Close Reopen Case", action, String.valueOf(patientId));
  }

  /**
   * The exception text becomes the action of a nameless event, followed by three named events. The
   * task name is sent under the label "Hierarchy Name".
   */
  public void trackCrash(String exception, String patientStage, String taskName, boolean isUserNull) {
    trackAction("Crash event", exception);
    trackEvent("Crash event", "Hierarchy Name", taskName);
    trackEvent("Crash event", "Patient Stage", patientStage);
    trackEvent("Crash event", "Is User Null", String.valueOf(isUserNull));
  }

  public void trackDeletePatient(int patientID) {
    trackEvent("Delete Patient", "Delete Patient", String.valueOf(patientID));
  }

  public void trackDeleteTestResult(int resultsId, int patientId) {
    trackEvent("Delete Test Result", "Test Result Patient Id", String.valueOf(patientId));
    trackEvent("Delete Test Result", "Test Result Id", String.valueOf(resultsId));
  }

  /**
   * Sends three events: the patient id, the edit type as given, and the dose count as text.
   */
  public void trackEditManualDoses(int patientId, String addOrUndo, int numDoses) {
    trackEvent("Edit Manual Doses", "Edit Dose Patient ID", String.valueOf(patientId));
    trackEvent("Edit Manual Doses", "Type of Edit", addOrUndo);
    trackEvent("Edit Manual Doses", "Number of Doses", String.valueOf(numDoses));
  }

  public void trackEditPrescription(int patientId, int prescriptionId) {
    trackEvent("Edit Prescription", "Prescriptions Patient Id", String.valueOf(patientId));
    trackEvent("Edit Prescription", "Prescription Id", String.valueOf(prescriptionId));
  }

  public void trackEditTestResult(int patientId, int testResultId) {
    trackEvent("Edit Test Result", "Test Result Patient Id", String.valueOf(patientId));
    trackEvent("Edit Test Result", "Test Result Id", String.valueOf(testResultId));
  }

  public void trackFeedbackClick() {
    trackAction("Click Feedback btn", "Click Feedback btn");
  }

  public void trackLogin(String username) {
    // The new session starts before the user id is set. Because setUserId returns the tracker, the
    // login screen view is sent already carrying the username.
    tracker.startNewSession();

    TrackHelper.track()
            .screen("/login")
            .with(tracker.setUserId(username));
  }

  /**
   * Forgets the signed-in user: later events belong to no user, in a new session.
   */
  public void reset() {
    tracker.setUserId(null);
    tracker.startNewSession();
  }

  /**
   * Sends the events kept so far now, rather than at the tracker's next interval.
   */
  public void dispatch() {
    tracker.dispatch();
  }

  /**
   * Only sends the logout screen view, leaving the user id in place. Clearing it is done by reset.
   */
  public void trackLogout() {
    TrackHelper.track()
            .screen("/logout")
            .with(tracker);

  }

  public void trackNotificationClicked(String patientID, String page) {
    trackEvent("Notification Clicked", page, patientID);
  }

  /**
   * Sends four events under one category: deployment name, media name, title and language.
   */
  public void trackOpenTrainingMaterial(TrainingMaterials.Deployment deployment, TrainingMaterials.Media media, String materialTitle, String language) {
    trackEvent("Open Training Material", "Deployment", deployment.getDisplayName());
    trackEvent("Open Training Material", "Media", media.getDisplayName());
    trackEvent("Open Training Material", "Material Name", materialTitle);
    trackEvent("Open Training Material", "Language", language);
  }

  public void trackRateNowClick() {
    trackAction("Click Rate now", "Click Rate now");
  }

  public void trackReturnDispensation() {
    trackAction("Dispensation", "Return Dispensation");
  }

  public void trackReturnDispensationForm() {
    trackAction("Dispensation", "Return Dispensation Form");
  }

  /**
   * The stage is sent as its toString text.
   */
  public void trackShareSummary(Patient.Stage patientStage) {
    trackEvent("Share Summary", "Stage", patientStage.toString());
  }
}
