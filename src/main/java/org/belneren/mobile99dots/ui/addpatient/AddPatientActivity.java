/*
 * Drives a step-by-step wizard that adds a case, edits a case, adds an episode to one, or edits
 * its treatment details. initFromIntent reads the intent extras to choose the mode, loads an
 * existing patient when needed and builds the shared AddEditPatientInput. setupPager then builds
 * the step fragments and turns back and next clicks into goToStep calls. goToStep saves the
 * visible step's fields into the input and shows the target step. Moving past the last step sends
 * the input through submitPatient or updatePatient.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.models.AddPatientResponse;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.SubHierarchy;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddPatientActivity extends AbstractAddPatientActivity
    implements AddRegDetailsFragment.MaintainHubInterface {

  /**
   * Progress dialog created by updatePatient and dismissed by onUpdateResponse or onUpdateError,
   * so it must be set before either callback runs.
   */
  MaterialDialog updateDialog;
  /**
   * First value sent into the click stream in setupPager; as a delta of 0 it runs goToStep on the
   * current page once, which populates the first step and wires its validity to the next button.
   */
  private int initialStep = 0;
  /**
   * Provider list passed in through setProviders and read back through getProviders; null until
   * setProviders is first called.
   */
  private ArrayList<SubHierarchy> subHierarchies;
  /**
   * Holds the event-bus listener and the treatment-update call, both disposed together in
   * onDestroy.
   */
  CompositeDisposable screenDisposables = new CompositeDisposable();

  /**
   * Phone and gender from a SendGenderAndPhone event; initNewCaseInput copies them into a fresh
   * input only when they are non-empty.
   */
  private String primaryPhone;

  private String gender;

  /**
   * Read from the edit-type extra, 0 when absent. The titles set in onPatientLoaded give 1 as edit
   * case, 2 as edit treatment details and 3 as add episode.
   */
  int editType;

  /**
   * On success it returns RESULT_OK with an empty intent and closes the screen. On failure the
   * screen stays open and shows the server's error message.
   */
  private void onUpdateResponse(AddPatientResponse addPatientResponse) throws Throwable {

    updateDialog.dismiss();
    if (addPatientResponse.isSuccess()) {
      setResult(Activity.RESULT_OK, new Intent());
      finish();
    } else {
      Util.createWhiteTextSnackbar(
          snackbarFrame,
          addPatientResponse.getErrorMessage(),
          0
      ).show();
    }
  }

  /**
   * The dialog is not cancelable, so it has to be dismissed here or it would keep covering the
   * screen after a failed call.
   */
  private void onUpdateError(Throwable throwable) throws Throwable {

    updateDialog.dismiss();
    Util.createWhiteTextSnackbar(
        snackbarFrame,
        getString(R.string.something_went_wrong),
        0
    ).show();
    Util.reportError(throwable);
  }

  /**
   * Used only for edit type 2. The server's treatment input replaces patientInput, but stage,
   * patient type and current hierarchy come from the loaded patient. The stage must be set before
   * setupPager, which parses it with Patient.Stage.valueOf.
   */
  private void onTreatmentDetailsLoaded(
      Patient patient,
      MaterialDialog dialog,
      AddEditPatientInput input) throws Throwable {

    patientInput = input;
    patientInput.setStage(patient.getStage().toString());
    patientInput.setTypeOfPatient(patient.getTypeOfPatient());
    patientInput.setCurrentHierarchy(patient.getCurrentHierarchyId());
    setupPager();
    dialog.dismiss();
  }

  private void onPatientLoaded(
      ActionBar actionBar,
      int patientId,
      Patient
          patient) throws Throwable {

    // Swaps the loading spinner that initFromIntent showed back to the form.
    progressBar.setVisibility(View.GONE);
    content.setVisibility(View.VISIBLE);

    // If an input already exists it is left as it is and the pager is not rebuilt.
    if (patientInput == null) {
      if (editType == 1) {

        if (actionBar != null) {
          actionBar.setTitle("Edit Case");
        }
        patientInput = AddEditPatientInput.initFromPatient(patient);
        setupPager();
      }
      if (editType == 3) {

        if (actionBar != null) {
          actionBar.setTitle("Add Episode");
        }
        patientInput = AddEditPatientInput.initFromPatient(patient);
        // The new episode uses the loaded record's id as its parent.
        patientInput.setParentEpisodeId(patientInput.getId());
        setupPager();
      }

      if (editType == 2) {

        if (actionBar != null) {
          actionBar.setTitle("Edit Treatment Details");
        }
        // Edit type 2 needs a second call for treatment details, so a non-cancelable dialog covers
        // it. The pager is set up only once that call succeeds.
        final MaterialDialog newDialog = new MaterialDialog.Builder(this)
            .title("Please wait...")
            .content("Loading...")
            .progress(true, 0)
            .cancelable(false)
            .show();

        dataManager.getTreatmentDetails(patientId).subscribe(
            addEditPatientInput -> onTreatmentDetailsLoaded(
                patient,
                newDialog,
                addEditPatientInput
            ), throwable -> {
              newDialog.dismiss();
              Util.reportError(throwable);
            });
      }
    }
  }

  /**
   * Back clicks map to a step delta of -1 and next clicks to +1 (nextDelta); the Unit click value
   * is ignored.
   */
  private static Integer backDelta(Unit unit) throws Throwable {

    return -1;
  }

  private static Integer nextDelta(Unit unit) throws Throwable {

    return 1;
  }

  /**
   * Applies a delta to the current page: from page 2, next gives goToStep(3) and back gives
   * goToStep(1).
   */
  private void moveByDelta(Integer deltaStep) throws Throwable {

    goToStep(pager.getCurrentItem() + deltaStep);
  }

  /**
   * Gives confirmDiscard a way to reach the inherited back behaviour instead of this class's
   * override, which would only step back through the pages again.
   */
  private void superOnBackPressed() {
    super.onBackPressed();
  }

  /**
   * Both values are stored only when both are non-empty; a partial event leaves the earlier pair
   * unchanged.
   */
  private void onSendGenderAndPhone(RxEvent.SendGenderAndPhone sendGenderAndPhone) throws Throwable {

    if (!StringUtil.isEmpty(
        sendGenderAndPhone.getGender()) && !StringUtil.isEmpty(
        sendGenderAndPhone.getPhone())) {
      primaryPhone = sendGenderAndPhone.getPhone();
      gender = sendGenderAndPhone.getGender();
    }
  }

  /**
   * Error path of the event-bus subscription: shows a long toast and reports the error.
   */
  private static void showErrorToast(Throwable throwable) throws Throwable {

    new EWToast(BaseActivity.getAppContext())
        .showMessage("something went wrong!", Toast.LENGTH_LONG);
    Util.reportError(throwable);
  }

  /**
   * Called from onCreate before initFromIntent; the subscription stays in screenDisposables until
   * onDestroy.
   */
  private void subscribeToRxBus() {
    screenDisposables.add(
        RxBus.INSTANCE.listen(RxEvent.SendGenderAndPhone.class)
            .subscribe(
                sendGenderAndPhone -> onSendGenderAndPhone(sendGenderAndPhone),
                throwable -> showErrorToast(throwable)
            )
    );
  }

  /**
   * Starts a fresh case at the presumptive-open stage. The patient type and the possible-duplicate
   * flag come from the intent, and the flag defaults to false when absent.
   */
  private void initNewCaseInput() {

    patientInput = new AddEditPatientInput();
    patientInput.setTypeOfPatient(getIntent().getStringExtra("AbstractAddPatientActivity.EXTRA_ADD_CASE_TYPE"));
    patientInput.setStage(Patient.Stage.PRESUMPTIVE_OPEN.toString());
    patientInput.setIsPossibleDuplicate(
        getIntent().getBooleanExtra("IS_POSSIBLE_DUPLICATE", false)
    );
    if (!StringUtil.isEmpty(gender)) {
      patientInput.setGender(gender);
    }
    if (!StringUtil.isEmpty(primaryPhone)) {
      patientInput.setPrimaryPhone(primaryPhone);
    }

    setupPager();
  }

  /**
   * Builds the ordered list of steps. A new case or edit type 1 gets an optional sector step, then
   * basic details, address, demographics, symptoms and risk, and contact person. Edit type 2
   * appends the episode, diagnosis and adherence steps. An update of any other type, or a session
   * with no logged-in user, gives an empty list.
   */
  private List<AbstractAddPatientFragment> createFragments(
      boolean updating,
      Patient.Stage stage) {

    editType = getIntent().getIntExtra(
        "AbstractAddPatientActivity.EXTRA_EDIT_TYPE",
        0
    );
    List<AbstractAddPatientFragment> fragments = new ArrayList<>();

    if (userManager.getUser() == null)
      return fragments;

    if (!updating || editType == 1) {           //If case is being updated, hide
      // certain steps.
      if (!userManager.getUser().getHierarchy().getType().equals(Hierarchy.Type.ART.getType())) {
        // The sector step is left out when the user's hierarchy type is ART.
        fragments.add(AddPatientSectorFragment.newInstance());
      }

      String source = getIntent().getStringExtra("AbstractAddPatientActivity..EXTRA_SOURCE");
      // An LTBI case replaces the intent's source with contactTracing for the demographics and
      // symptoms steps.
      if (patientInput != null && patientInput.isLTBICase()) {
        source = "contactTracing";
      }

      fragments.addAll(
          Arrays.asList(
              AddBasicDetailFragment.newInstance(),
              AddAddressFragment.newInstance(),
              AddDemographicDetailsFragment.newInstance(source),
              AddSymptomsAndRiskFragment.newInstance(source),
              AddPatientContactPersonFragment.newInstance()
          )
      );
    }
    if (editType == 2) {
      fragments.add(AddEpisodeDetailsFragment.newInstance());
      fragments.add(AddTreatmentDetailsDiagnosisFragment.newInstance());
      fragments.add(AddAdherenceDetailsFragment.newInstance());
    }

    return fragments;
  }

  /**
   * Plain new-case intent with no case-type extra, so initNewCaseInput sets a null patient type.
   */
  public static Intent createIntent(Context context) {

    return new Intent(
        context,
        AddPatientActivity.class
    );
  }

  /**
   * A non-zero patientId is needed for types 1 and 2 to count as an update. Type 3 loads the
   * patient whatever the id, but it is never an update.
   */
  public static Intent createEditIntent(
      Context context,
      int patientId,
      int editType) {

    Intent intent = new Intent(
        context,
        AddPatientActivity.class
    );
    intent.putExtra(
        "AbstractAddPatientActivity..EXTRA_PATIENT_ID",
        patientId
    );
    intent.putExtra(
        "AbstractAddPatientActivity.EXTRA_EDIT_TYPE",
        editType
    );
    return intent;
  }

  /**
   * Intent for a new case of the given type. initNewCaseInput copies the duplicate flag onto the
   * input.
   */
  public static Intent createAddCaseIntent(
      Context context,
      String type,
      Boolean isPossibleDuplicate) {

    Intent intent = new Intent(
        context,
        AddPatientActivity.class
    );
    intent.putExtra(
        "AbstractAddPatientActivity.EXTRA_ADD_CASE_TYPE",
        type
    );
    intent.putExtra(
        "IS_POSSIBLE_DUPLICATE",
        isPossibleDuplicate
    );

    return intent;
  }

  /**
   * Rebuilds the steps and adapter from the current input, then subscribes to the back and next
   * streams. The input's stage must be a name that Patient.Stage.valueOf accepts, or this throws.
   */
  private void setupPager() {

    if (patientInput == null)
      return;

    fragments = createFragments(
        updating,
        Patient.Stage.valueOf(patientInput.getStage())
    );

    updateProgress();
    pagerAdapter = new AddPatientFragmentPagerAdapter(
        getSupportFragmentManager(),
        fragments
    );
    pager.setAdapter(pagerAdapter);

    //Next and back buttons, observing click events
    Observable<Integer> dots = Observable.merge(
        RxView.clicks(backButton)
            .map(AddPatientActivity::backDelta),//map back event to -1
        RxView.clicks(nextButton)
            .map(AddPatientActivity::nextDelta)//map next event to +1
    )
        .startWithItem(initialStep)
        .observeOn(AndroidSchedulers.mainThread());

    // Each delta moves the pager. The leading initialStep value runs goToStep right away, so the
    // first step is populated as soon as the adapter is set.
    dots.subscribe(
        this::moveByDelta,
        Util::reportError
    );
  }

  /**
   * On success, an update shows a toast and returns RESULT_OK with a refresh flag, while a new
   * case opens its details screen marked as new. Both then finish. On failure the screen stays
   * open with the server's message.
   */
  private void onSaveResponse(
      final MaterialDialog dialog,
      AddPatientResponse addPatientResponse) throws Throwable {

    Log.d(
        "AddPatientActivity",
        "success = " + addPatientResponse.isSuccess()
    );
    dialog.dismiss();
    if (addPatientResponse.isSuccess()) {

      if (updating) {

        matomoHelper.trackEditPatient(addPatientResponse.getPatientId());
        new EWToast(BaseActivity.getAppContext()).showMessage(
            "Patient Details updated successfully!",
            Toast.LENGTH_LONG
        );
        Intent resultIntent = new Intent();
        resultIntent.putExtra(
            "Util.Refresh",
            true
        );
        setResult(
            Activity.RESULT_OK,
            resultIntent
        );
      } else {
        matomoHelper.trackAddPatient();
        Intent intent = PatientDetailsActivity.createIntent(
            AddPatientActivity.this,
            addPatientResponse.getPatientId()
        );
        intent.putExtra(
            "EXTRA_NEW_PATIENT",
            true
        );
        startActivity(intent);
      }
      finish();
    } else {
      Util.createWhiteTextSnackbar(
          snackbarFrame,
          addPatientResponse.getErrorMessage(),
          0
      ).show();
    }
  }

  /**
   * Reports the error, closes the dialog and shows a generic message. The pager stays on the last
   * page, so pressing next again resubmits.
   */
  private void onSaveError(
      final MaterialDialog dialog,
      Throwable throwable) throws Throwable {

    Util.reportError(throwable);
    dialog.dismiss();
    Util.createWhiteTextSnackbar(
        snackbarFrame,
        "Sorry, something went wrong.",
        0
    ).show();
  }

  @Override
  public AddEditPatientInput getPatientInput() {

    return patientInput;
  }

  /**
   * The target step is clamped to 0..fragments.size(), and size() means past the last page, which
   * triggers saving. Example with 6 steps: next on index 5 calls goToStep(6), which submits and
   * leaves the pager at index 5.
   */
  public void goToStep(int step) {

    hideKeyboard();
    dottedProgressBar.setSelectedIndex(
        step,
        true
    );
    // The step on screen writes its fields into the input before the page changes, but only when
    // it is visible.
    AbstractAddPatientFragment patientFragment = pagerAdapter.getFragment(pager.getCurrentItem());
    if (patientFragment != null) {
      if (patientFragment.isVisible()) {
        patientFragment.saveInput(patientInput);
      }
    }
    int maxStep = fragments.size();
    int newStep = Math.max(
        0,
        Math.min(
            maxStep,
            step
        )
    );
    if (newStep == maxStep) {
      // New cases and edit type 1 send the whole input.
      if (!updating || editType == 1) {
        submitPatient();
      }
      // && binds tighter than ||, so this reads as (not updating and stage is
      // DIAGNOSED_NOT_ON_TREATMENT) or edit type 2.
      if (!updating && stage == Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT || editType == 2) {
        updatePatient();
      }
      // maxStep is one past the last page, so stepping back one keeps the index inside the list.
      newStep--;
    }

    // Drops the previous step's validity subscription so that only the new step controls the next
    // button.
    if (disposable != null) {
      disposable.dispose();
    }
    pager.setCurrentItem(newStep);

    updateButtons(newStep);
    AbstractAddPatientFragment fragment = pagerAdapter.getFragment(newStep);
    if (fragment == null) {
      return;
    }
    fragment.populate(patientInput);
    // The new step's validity stream enables or disables the next button.
    disposable = fragment.getValidity()
        .subscribe(
            nextButton::setEnabled,
            Util::reportError
        );
  }

  @Override
  public void setProviders(List<SubHierarchy> subHierarchies) {

    // Copies the list so later changes to the caller's list do not reach it; a null argument
    // throws.
    this.subHierarchies = new ArrayList<>(subHierarchies);
  }

  @Override
  public ArrayList<SubHierarchy> getProviders() {

    return subHierarchies;
  }

  @Override
  public void onBackPressed() {

    // On any page but the first, back goes one step back through goToStep, which also saves the
    // page. On the first page it asks before leaving.
    if (pager.getCurrentItem() > 0) {
      goToStep(pager.getCurrentItem() - 1);
    } else {
      confirmDiscard(this::superOnBackPressed);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // Views are bound and dependencies injected before initFromIntent uses dataManager, content
    // and the pager.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_india_patient);
    getComponent().inject(this);
    ButterKnife.bind(this);
    subscribeToRxBus();
    initFromIntent();
  }

  @Override
  protected void onDestroy() {

    super.onDestroy();
    // Ends the event-bus listener and any treatment update still running.
    screenDisposables.dispose();
  }

  /**
   * Sends the whole input, either as a new case or as an update of basic details, behind a
   * non-cancelable dialog that the response handlers close.
   */
  public void submitPatient() {

    String saveOrUpdate = updating ? "Updating" : "Adding";
    Log.d(
        "AddPatientActivity",
        saveOrUpdate + " Patient..."
    );
    final MaterialDialog dialog = new MaterialDialog.Builder(this)
        .title("Please wait...")
        .content(saveOrUpdate + " case...")
        .progress(true, 0)
        .cancelable(false)
        .show();

    // An update clears the residence hierarchy id, and both modes clear the residence id before
    // sending.
    if (updating) {
      patientInput.setResidenceHierarchyId(null);
    }
    patientInput.setResidenceId(null);
    patientInput.setSource(getIntent().getStringExtra("AbstractAddPatientActivity..EXTRA_SOURCE"));
    // The source patient id is 0 when the intent has none.
    patientInput.setSourcePatientId(
        getIntent().getIntExtra(
            "AbstractAddPatientActivity..EXTRA_SOURCE_PATIENT_ID",
            0
        )
    );

    // Age is derived from the date of birth when one is set; if that fails, the error is reported
    // and the age is left unchanged.
    if (patientInput.dateOfBirth != null) {
      try {
        patientInput.setAge(Util.ageInYears(patientInput.dateOfBirth));
      } catch (Exception e) {
        Util.reportError(e);
      }
    }

    Observable<AddPatientResponse> addPatientResponseObs =
        updating
            ? dataManager
            .updatePatientBasicDetails(patientInput)
            : dataManager.addPatient(patientInput);

    pendingDisposable = addPatientResponseObs
         .subscribe(
            addPatientResponse -> onSaveResponse(
                dialog,
                addPatientResponse
            ),
            throwable -> onSaveError(
                dialog,
                throwable
            )
        );
  }

  /**
   * Runs for edit type 2 and for a new case at the diagnosed-not-on-treatment stage. The dialog is
   * kept in updateDialog for the callbacks.
   */
  public void updatePatient() {

    updateDialog = new MaterialDialog.Builder(this)
        .title(getString(R.string._please_wait) + "...")
        .content(R.string._updating)
        .progress(true, 0)
        .cancelable(false)
        .show();

    Observable<AddPatientResponse> addPatientResponseObs =
        dataManager.updateTreatmentDetails(patientInput);

    screenDisposables.add(addPatientResponseObs
        .subscribe(
            addPatientResponse -> onUpdateResponse(addPatientResponse)
            , throwable -> onUpdateError(throwable)));
  }

  /**
   * Types 1 and 2 with a non-zero patient id are updates. Type 3 is never an update but still
   * loads the patient. Example: type 3 with id 42 gives updating false and loads patient 42 as the
   * parent episode.
   */
  void initFromIntent() {

    editType = getIntent().getIntExtra(
        "AbstractAddPatientActivity.EXTRA_EDIT_TYPE",
        0
    );
    int patientId = getIntent().getIntExtra(
        "AbstractAddPatientActivity..EXTRA_PATIENT_ID",
        0
    );

    updating = patientId != 0
        && editType != 3;

    if (updating || editType == 3) {
      ActionBar actionBar = getSupportActionBar();
      content.setVisibility(View.GONE);
      progressBar.setVisibility(View.VISIBLE);

      dataManager.getPatient(
          patientId,
          true
      ).subscribe(
          patient -> {
            onPatientLoaded(
                actionBar,
                patientId,
                patient
            );
          },
          throwable -> {
            // On a load failure the form is shown again without an input, so setupPager never
            // runs.
            progressBar.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            Util.createWhiteTextSnackbar(
                snackbarFrame,
                getString(R.string.something_went_wrong),
                0
            ).show();
            Util.reportError(throwable);
          }
      );
    } else {
      // With nothing to load, a stage extra gives an input at that stage, and otherwise a fresh
      // presumptive case. An input that already exists only needs the pager rebuilt.
      if (patientInput == null) {
        Object stageObj = getIntent().getSerializableExtra("AbstractAddPatientActivity.EXTRA_PATIENT_STAGE");

        if (stageObj != null) {
          patientInput = new AddEditPatientInput();
          patientInput.setTypeOfPatient(getIntent().getStringExtra("AbstractAddPatientActivity.EXTRA_ADD_CASE_TYPE"));
          // The stage object's toString must be a Stage name for valueOf in setupPager.
          patientInput.setStage(stageObj.toString());
          setupPager();
        } else {
          initNewCaseInput();
        }
      } else {
        setupPager();
      }
    }

    // Keeps the soft keyboard hidden when the screen opens.
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    );
  }

}
