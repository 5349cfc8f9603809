/*
 * Runs a multi-step wizard for adding or editing one patient test, with one ViewPager page for
 * each entry in the steps list. All step fragments share a single AddEditTestResult through
 * getTestResult() and report choices through onTypeSelected and onStatusSelected, which can reset
 * status data and grow or shrink the step list. goToStep is the only place that moves the pager:
 * it lets the page being left write into the result, clamps the index, starts submission when
 * asked to go past the end, and ties the Next button to the new page's validity. Submission may
 * first prompt for a new episode, then sends an add or edit request.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import kotlin.Unit;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.models.AddTestResultResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class AddTestActivity extends BaseActivity implements
    AddTestStatusFragment.PatientTestStatusInterface, AddTestTypeFragment.PatientTestTypeInterface {

  /**
   * Intent extra keys. The edit keys are written by createEditIntent, and the patient id is read
   * with a default of 0 when absent.
   */
  private static final String EXTRA_EDIT_MODE = "AddTestActivity.EXTRA_EDIT_MODE";
  private static final String EXTRA_PATIENT_ID = "AddTestActivity.EXTRA_PATIENT_ID";
  private static final String EXTRA_TEST_RESULT = "AddTestActivity.EXTRA_TEST_RESULT";
  private static final String EXTRA_PATIENT_SECTOR = "EXTRA_PATIENT_SECTOR";


  @Inject
  DataManager dataManager;
  @Inject
  UserManager userManager;
  @Inject
  PatientRepository patientRepository;

  @Inject
  MatomoHelper matomoHelper;

  @BindView(R.id.snackbar_frame)
  CoordinatorLayout snackbarFrame;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.content)
  View content;
  @BindView(R.id.view_pager)
  ViewPager pager;
  @BindView(R.id.back_button)
  Button backButton;
  @BindView(R.id.next_button)
  Button nextButton;
  @BindView(R.id.dotted_progress_bar)
  DottedProgressBar dottedProgressBar;

  /**
   * Created in setupPager from steps. After steps changes, onStatusSelected calls
   * notifyDataSetChanged on it.
   */
  private AddTestFragmentPagerAdapter pagerAdapter;

  /**
   * Subscription to the validity stream of the page now shown. goToStep disposes it before
   * subscribing to the next page, so only one fragment drives the Next button.
   */
  private Disposable pendingSubscription;


  /**
   * The one result object that every step edits. In edit mode it comes from the intent; otherwise
   * it starts empty with only the patient id set.
   */
  private AddEditTestResult testResult;
  private boolean editMode = false;

  /**
   * Holds factories, not fragments, so the adapter can create each page's fragment itself. It
   * starts as a copy of baseSteps, and after that only onStatusSelected appends or removes the
   * later steps.
   */
  List<Callable<AbstractAddTestFragment>> steps;
  String patientSector;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_test);

    getComponent().inject(this);
    ButterKnife.bind(this);

    // Edit mode needs a parcelled result. If none can be unwrapped, a toast is shown and finish()
    // is called.
    editMode = getIntent().getBooleanExtra(EXTRA_EDIT_MODE, false);
    patientSector = getIntent().getStringExtra(EXTRA_PATIENT_SECTOR);
    if (editMode) {
      testResult = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_TEST_RESULT));
      if (testResult == null) {
        new EWToast(this).showMessage("Sorry, something went wrong.", 0);
        finish();
      }
    } else {
      int patientId = getIntent().getIntExtra(EXTRA_PATIENT_ID, 0);
      testResult = new AddEditTestResult();
      testResult.setPatientId(patientId);
    }

    // Steps must exist before the progress dots are sized and before setupPager passes them to the
    // adapter.
    initSteps();
    dottedProgressBar.setDotCount(steps.size());
    dottedProgressBar.setSelectedIndex(0, false);

    updateTitle();
    setupPager();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The toolbar home button and system back on the first page both ask for confirmation
        // before leaving.
        confirmDiscard(this::backPressedFromHome);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onBackPressed() {
    // On later pages, back only moves one step through goToStep, so the page being left still gets
    // onTestStarted and keeps its input.
    if (pager.getCurrentItem() > 0) {
      goToStep(pager.getCurrentItem() - 1);
    } else {
      confirmDiscard(this::backPressedAfterConfirm);
    }
  }

  public AddEditTestResult getTestResult() {
    return testResult;
  }

  private void updateTitle() {
    String prefix = editMode ? "Edit " : "Add ";
    String title = prefix + "Test";
    setTitle(title);
  }

  @Override
  public void onTypeSelected(String testType) {
    // When a status is already set, status and test data are kept only if results were available
    // and the chosen type equals the stored type, ignoring case. For example, switching a "Results
    // Available" test to another type resets it to "Results Pending" and clears the data. With no
    // status yet, the status just defaults to "Results Pending".
    if (!StringUtil.isNullOrEmpty(testResult.getStatus())) {
      //    keep the entered results only when they are available for the same type
      if (!(testResult.getStatus().equalsIgnoreCase("Results Available") && testType.equalsIgnoreCase(testResult.getType()))){
        testResult.setStatus("Results Pending");
        testResult.setTestData(null);
      }

    }else{
      testResult.setStatus("Results Pending");

    }
  }

  @Override
  public void onStatusSelected(boolean showResultFragment) {
    // Result steps are added only while the list holds exactly the base steps, so repeated calls
    // with true add nothing twice. The order is specimen info, one type-specific result page, then
    // the final interpretation.
    if (showResultFragment && steps.size() == baseSteps.size()) {
      steps.add(AddSpecimenInfoFragment::newInstance);
      if (testResult != null && testResult.getType() != null) {
        // The switch matches exact type strings, and two spellings map to each of the two MTB
        // variants. An unmatched type adds no result page, leaving just specimen info and the
        // final interpretation.
        switch (testResult.getType()) {
          case "Microscopy ZN and Fluorescent":
            steps.add(AddMicroscopyResultFragment::newInstance);
            break;
          case "CBNAAT":
            steps.add(AddCbnaatResultFragment::newInstance);
            break;
          case "Truenat (MTB-RIF)":
          case "Trunat (MTB-RIF)":

            steps.add(AddTrunatMTBRIF::newInstance);
            break;
          case "Truenat (MTB)":
          case "Trunat (MTB)":
            steps.add(AddTrunatMTB::newInstance);
            break;
          case "Culture":
            steps.add(AddCultureResultFragment::newInstance);
            break;
          case "DST":
            steps.add(AddDstResultFragment::newInstance);
            break;
          case "S Line LPA":
            steps.add(AddSLineLpaResultFragment::newInstance);
            break;
          case "F Line LPA":
            steps.add(AddFLineLpaResultFragment::newInstance);
            break;
          case "Chest X Ray":
            steps.add(AddChestXrayResultFragment::newInstance);
            break;
          case "Other":
            steps.add(AddOtherTestFragment::newInstance);
            break;
        }
      }
      steps.add(AddFinalInterpretationFragment.Companion::newInstance);

      // Re-entering the current position refreshes the navigation, so Next switches between "Next"
      // and the final label to match the new page count.
      pagerAdapter.notifyDataSetChanged();
      dottedProgressBar.setDotCount(steps.size());
      goToStep(pager.getCurrentItem());
    } else if (!showResultFragment && steps.size() > baseSteps.size()) {
      // Removes pages from the end until only the base steps remain, dropping all result steps at
      // once.
      while (steps.size() > baseSteps.size()) {
        steps.remove(steps.size() - 1);
      }
      pagerAdapter.notifyDataSetChanged();
      dottedProgressBar.setDotCount(steps.size());
      goToStep(pager.getCurrentItem());
    }
  }

  private void initSteps() {
    steps = new ArrayList<>();
    steps.addAll(baseSteps);
  }

  /**
   * The fixed first four steps are reason, type, lab and status. Arrays.asList returns a
   * fixed-size list, so initSteps copies it into an ArrayList before steps can grow.
   * onStatusSelected compares steps.size() against this size to tell whether result steps are
   * present.
   */
  final List<Callable<AbstractAddTestFragment>> baseSteps = Arrays.asList(
      AddTestReasonFragment::newInstance,
      AddTestTypeFragment::newInstance,
      AddTestLabFragment::newInstance,
      AddTestStatusFragment::newInstance
  );


  private void submitTestResult() {
    String action = editMode ? "Updating" : "Adding";
    // A non-cancelable, indeterminate progress dialog blocks input until onSubmitSuccess or
    // onSubmitError dismisses it.
    MaterialDialog confirmDialog = new MaterialDialog.Builder(this)
        .title("Please wait...")
        .content(action + " test...")
        .progress(true, 0)
        .cancelable(false)
        .show();
    // Edit mode sends the existing result for update; otherwise a new result is created.
    Observable<AddTestResultResponse> request = editMode
        ? dataManager.editTestResult(testResult)
        : dataManager.addTestResult(testResult);

    pendingDisposable = request
        .subscribe((AddTestResultResponse result) -> onSubmitSuccess(confirmDialog, result),
            (Throwable e) -> onSubmitError(confirmDialog, e));
  }

  /**
   * Parses testData as JSON and returns true only if FinalInterpretation exactly matches,
   * case-sensitively, one of the listed texts. A null, missing or empty value becomes "-", and
   * absent testData or unparsable JSON leaves "", so every one of these cases returns false.
   */
  private boolean isPositiveInterpretation() {
    String interpretation = "";
    String POSITIVE_TEST_INTERPRETATIONS[]={"Positive","M.tb detected, Rif resistance not detected","M.tb detected, Rif indeterminate",
        "M.tb detected, Rif resistance detected","Rif Resistance Detected","Rif Resistance not Detected","MTB Detected",
        "M.tb detected, Rifampicin sensitive, INH sensitive",
        "M.tb detected, Rifampicin sensitive, INH Resistant (High level)",
        "M.tb detected, Rifampicin sensitive, INH Resistant (Low level)",
        "M.tb detected, Rifampicin Resistant, INH sensitive",
        "M.tb detected, Rifampicin Resistant, INH Resistant (High level)",
        "M.tb detected, Rifampicin Resistant, INH Resistant (Low level)",
        "M.tb detected, FQ sensitive, SLI sensitive",
        "M.tb detected, FQ sensitive, SLI Resistant",
        "M.tb detected, FQ sensitive, Low level Kanamycin resistance",
        "M.tb detected, FQ Resistant, SLI sensitive",
        "M.tb detected, FQ Resistant, SLI Resistant",
        "M.tb detected, FQ Resistant, Low level Kanamycin resistance",
        "Clinically Diagnosed TB"

    };
    try {
      if(testResult.getTestData() != null) {
        JSONObject data = new JSONObject(testResult.getTestData());
        interpretation = (data.isNull("FinalInterpretation")||data.getString("FinalInterpretation").equals(""))
            ? "-" : data.getString("FinalInterpretation");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if(Arrays.asList(POSITIVE_TEST_INTERPRETATIONS).contains(interpretation)) return true;
    return false;
  }


  private void setupPager() {
    // Back clicks map to -1 and Next clicks to +1. startWithItem(0) emits one step of 0 first, so
    // goToStep runs for the first page and sets up navigation and validity before any click.
    pagerAdapter = new AddTestFragmentPagerAdapter(getSupportFragmentManager(), steps);
    pager.setAdapter(pagerAdapter);
    RxView.clicks(backButton).map(AddTestActivity::toBackStep)
        .mergeWith(RxView.clicks(nextButton).map(AddTestActivity::toNextStep))
        .startWithItem(0)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onStepRequested, Util::handleError);
  }

  /**
   * On a success flag, the saved result is returned as RESULT_OK under
   * "AddTestActivity.EXTRA_TEST", the add or edit is tracked, and the activity closes. Otherwise
   * the response's error message is shown and the user stays on the last page to retry.
   */
  private void onSubmitSuccess(MaterialDialog confirmDialog, AddTestResultResponse response)
      throws Throwable {
    Log.d("AddTestActivity", "success = " + response.isSuccess());
    confirmDialog.dismiss();
    if (response.isSuccess()) {
      Intent intent = new Intent();
      intent.putExtra("AddTestActivity.EXTRA_TEST", Parcels.wrap(response.getTestResult()));
      setResult(RESULT_OK, intent);
      new EWToast(this).showMessage(editMode ? "Updated" : "Added successfully!", 0);
      if (editMode) {
        matomoHelper.trackEditTestResult(testResult.getPatientId(), testResult.getId());
      } else {
        matomoHelper.trackAddTestResult(testResult.getPatientId());
      }
      finish();
    } else {
      Util.makeSnackbar(snackbarFrame, response.getErrorMessage(), 0)
          .show();
    }
  }

  /**
   * The error goes to Util.handleError first; then the dialog closes and a generic message appears
   * while the wizard stays open.
   */
  private void onSubmitError(MaterialDialog confirmDialog, Throwable throwable) throws Throwable {
    Util.handleError(throwable);
    confirmDialog.dismiss();
    Util.makeSnackbar(snackbarFrame, "Sorry, something went wrong.", 0)
        .show();
  }

  /**
   * Ignores the click and returns the offset that onStepRequested adds to the current page.
   */
  private static Integer toBackStep(Unit unit) throws Throwable {
    return -1;
  }

  private static Integer toNextStep(Unit unit) throws Throwable {
    return 1;
  }

  private void onStepRequested(Integer requestedStep) throws Throwable {
    goToStep(pager.getCurrentItem() + requestedStep);
  }

  private void backPressedAfterConfirm()
  {
    super.onBackPressed();
  }

  private void backPressedFromHome() {
    super.onBackPressed();
  }

  /**
   * Choosing the positive action in the new-episode prompt still submits the test.
   */
  private void onNewEpisodeConfirmed(MaterialDialog dialog, DialogAction dialogAction) {
    submitTestResult();
  }

  private static void onNewEpisodeCancelled(MaterialDialog dialog, DialogAction dialogAction) {
    dialog.dismiss();
  }

  /**
   * Back is hidden on the first page, and Next shows "Update" or "Add" on the last page. For
   * example, with 7 pages, position 6 gets the final label.
   */
  private void updateNavigation(int position) {
    backButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    String lastLabel = editMode ? "Update" : "Add";
    nextButton.setText(position == pagerAdapter.getCount() - 1 ? lastLabel : "Next");
  }

  private void goToStep(int position) {
    hideKeyboard();

    dottedProgressBar.setSelectedIndex(position, true);


    // This is read before setCurrentItem, so it is the page being left; it gets the chance to
    // write its input into the shared result.
    AbstractAddTestFragment fragment = pagerAdapter.getFragment(pager.getCurrentItem());

    if (fragment != null && fragment.isVisible()) {
      fragment.onTestStarted(testResult);
    }
    // Clamps to 0..steps.size(). With 8 steps, Next on page 7 asks for 8, which starts
    // checkEpisodeAndSubmit and is reduced to 7 so the pager stays on the last page.
    position = Math.max(0, Math.min(steps.size(), position));

    // moving past the last step submits the test
    if (position == steps.size()) {
      checkEpisodeAndSubmit();
      position -= 1;
    }
    // Drops the previous page's validity stream before the new page subscribes.
    if (pendingSubscription != null) {
      pendingSubscription.dispose();
    }

    pager.setCurrentItem(position);

    updateNavigation(position);

    // If the adapter returns no fragment, no validity subscription is made and Next keeps its last
    // enabled state.
    ValidatorFragment validatorFragment = pagerAdapter.getFragment(position);

    if (validatorFragment != null) {
      pendingSubscription = validatorFragment.getValidity()
          .subscribe(nextButton::setEnabled, Util::handleError);
    }
  }

  /**
   * The new-episode prompt appears only when the stored patient already has a treatment outcome
   * and the final interpretation is positive; otherwise the test is submitted directly. Cancel
   * only dismisses the prompt, leaving the wizard on the last page.
   */
  private void checkEpisodeAndSubmit() {
    if (!StringUtil.isNullOrEmpty(patientRepository.getPatient(testResult.getPatientId()).treatmentOutcome)
        && isPositiveInterpretation()) {
      new MaterialDialog.Builder(this)
          .content("Please create a new episode for this patient")
          .positiveText(R.string.manifest_add_test)
          .onPositive(this::onNewEpisodeConfirmed)
          .negativeText(R.string.cancel)
          .onNegative(AddTestActivity::onNewEpisodeCancelled)
          .cancelable(false)
          .autoDismiss(false)
          .show();
    } else {
      submitTestResult();
    }
  }

  /**
   * Builds the intent for edit mode; onCreate unwraps the parcelled result and sets the title to
   * "Edit Test".
   */
  public static Intent createEditIntent(Context context, AddEditTestResult testResult,
      String patientSector) {
    Intent intent = new Intent(context, AddTestActivity.class);
    intent.putExtra(EXTRA_EDIT_MODE, true);
    intent.putExtra(EXTRA_TEST_RESULT, Parcels.wrap(testResult));
    intent.putExtra(EXTRA_PATIENT_SECTOR, patientSector);
    return intent;
  }
}
