/*
 * Shows one patient's diagnostic test results as a list and lets the user add, edit, copy, delete
 * or print them as PDF. onCreate reads the patient id and an optional test id to highlight from
 * the intent, then builds a cached request. loadTests subscribes to it, and onTestsLoaded hands
 * the adapter the result plus a same-length list of null slots, then scrolls to the highlighted
 * row. The adapter calls back through the five interfaces for fetching, deleting, editing, copying
 * and printing. When a child screen returns the "Util.Refresh" flag, the request is rebuilt and
 * reloaded, and refreshNeeded makes the back press report EXTRA_REFRESH_ACTIVITY to the caller.
 */
package org.belneren.mobile99dots.ui.diagnostics.get;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.DiagnosticsEntityTest;
import org.belneren.mobile99dots.models.DiagnosticsTest;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestActivity;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.ManagePermissions;
import org.belneren.mobile99dots.utils.PDFUtil;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * One instance serves as all five adapter callbacks, so the adapter receives `this` five times.
 */
public class DiagnosticsTestResultsActivity extends BaseActivity
    implements DiagnosticsTestResultsAdapter.GetTestInterface,
    DiagnosticsTestResultsAdapter.DeleteTestInterface,
    DiagnosticsTestResultsAdapter.EditTestInterface,
    DiagnosticsTestResultsAdapter.CopyTestInterface,
    DiagnosticsTestResultsAdapter.PrintTestInterface {

  /**
   * Injected fields are null until getComponent().inject runs in onCreate, so nothing may use them
   * earlier.
   */
  @Inject UserManager userManager;
  @Inject MatomoHelper matomoHelper;
  @Inject DataManager dataManager;
  @Inject PatientRepository patientRepository;

  private static final String EXTRA_PATIENT_ID =
      "DiagnosticsTestResultsActivity.PATIENT_ID";
  public static final String EXTRA_TEST_REQUEST_ID =
      "DiagnosticsTestResultsActivity.TEST_REQUEST_ID";
  private static final String EXTRA_PATIENT_STAGE =
      "DiagnosticsTestResultsActivity.EXTRA_PATIENT_STAGE";
  /**
   * Result extra set only when a child screen asked for a refresh.
   */
  public static final String EXTRA_REFRESH_ACTIVITY = "EXTRA_REFRESH_ACTIVITY";

  /**
   * Assigned by ButterKnife.bind in onCreate.
   */
  @BindView(R.id.pb_pdf_download) ProgressBar pb_pdf_download;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.diagnostics_tests_list) RecyclerView recyclerViewTests;
  @BindView(R.id.fab_add_test) FloatingActionButton fabAddTest;


  private List<DiagnosticsEntityTest> entityTests;
  /**
   * Passed to the adapter with the same length as entityTests, every slot null at the start.
   */
  private List<DiagnosticsTest> tests;
  private DiagnosticsTestResultsAdapter testResultsAdapter;
  private int patientId;
  /**
   * Id of the test row to highlight; -1 means none, which is the default when the extra is missing
   * and the value after any refresh.
   */
  private long testRequestId;
  /**
   * Because of cache(), subscribing again replays the first result instead of fetching again, so
   * onActivityResult must replace this to get fresh data.
   */
  private Observable<RestResponse<List<DiagnosticsEntityTest>>> testsObservable;
  private final CompositeDisposable testsDisposables = new CompositeDisposable();
  /**
   * Remembered so the permission callback can resume printing the same test; -1 until a print is
   * requested.
   */
  private long pdfTestId = -1;
  /**
   * Once true it stays true, so a single refresh makes the back press return the refresh flag.
   */
  boolean refreshNeeded;

  /**
   * Test id 0 together with the outcome-assigned message; request code 0 matches copy, and
   * onActivityResult ignores the code anyway.
   */
  private void startAddTest() {
    Intent addTestIntent = AddDiagnosticsTestActivity.
        newIntent(DiagnosticsTestResultsActivity.this, patientId, 0, getOutcomeAssignedMessage());
    startActivityForResult(addTestIntent, 0);
  }

  /**
   * retryWhen resubscribes to the request each time the observable from showErrorFor emits, and
   * ends with that observable's completion or error; cache() then shares one result among
   * subscribers.
   */
  private Observable<RestResponse<List<DiagnosticsEntityTest>>> createTestsObservable() {

    return dataManager.getDiagnosticsTestResultsForPatient(patientId)
        .retryWhen((Observable<Throwable> attempts) -> this.retryOnError(attempts))
        .cache();
  }

  /**
   * The button is hidden if the user is view-only or TabAccessUtility denies adding on the
   * test-results tab for the stored patient; a null user alone does not hide it.
   */
  private void updateAddButton() {
    if ((userManager.getUser() != null && userManager.getUser().isViewOnly())
        || !(TabAccessUtility.canAdd(patientRepository.getPatient(patientId),
        TabAccessUtility.testResults))) {
      fabAddTest.hide();
    } else {
      fabAddTest.show();
    }
  }

  /**
   * Gives a message only when the stage extra equals DIAGNOSED_OUTCOME_ASSIGNED; intents from
   * createTestIntent carry no stage, so they yield null.
   */
  private String getOutcomeAssignedMessage() {
    if (getIntent().hasExtra(EXTRA_PATIENT_STAGE) &&
        getIntent().getSerializableExtra(EXTRA_PATIENT_STAGE) != null &&
        (Patient.Stage) getIntent().getSerializableExtra(EXTRA_PATIENT_STAGE)
            == Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED) {
      return getString(R.string.diagnostic_outcome_assigned_error_in_add_diagnostic_test);
    } else {
      return null;
    }
  }

  /**
   * For example, id 42 gives "Test ID - 42.pdf"; both the writer and the success toast use it, so
   * the names match.
   */
  private String getPdfFileName(long testId) {
    return "Test ID - " + testId + ".pdf";
  }

  /**
   * Opens the list with the given test highlighted and no patient stage.
   */
  public static Intent createTestIntent(Context context, int patientId, long testId) {
    Intent testResultsIntent = new Intent(context, DiagnosticsTestResultsActivity.class);
    testResultsIntent.putExtra(EXTRA_PATIENT_ID, patientId);
    testResultsIntent.putExtra(EXTRA_TEST_REQUEST_ID, testId);
    return testResultsIntent;
  }

  /**
   * Carries no test id, so testRequestId falls back to -1 and no row is highlighted.
   */
  public static Intent createPatientIntent(Context context, int patientId,
      Patient.Stage patientStage) {
    Intent testResultsIntent = new Intent(context, DiagnosticsTestResultsActivity.class);
    testResultsIntent.putExtra(EXTRA_PATIENT_ID, patientId);
    if (patientStage != null) {
      testResultsIntent.putExtra(EXTRA_PATIENT_STAGE, patientStage);
    }
    return testResultsIntent;
  }

  private ObservableSource retryOnError(Observable<Throwable> attempts) throws Throwable {

    // Maps each failure to showErrorFor's source, whose emissions decide whether to retry.
    return attempts.flatMap(this::showErrorFor);
  }

  private void onAddTestClicked(View v) {
    startAddTest();
  }

  /**
   * Hides the download spinner and reports the name built from testId.
   */
  private void onPdfSaved(long testId, File file) throws Throwable {
    pb_pdf_download.setVisibility(View.GONE);
    new EWToast(DiagnosticsTestResultsActivity.this)
        .showMessage(getString(R.string.pdf_create_success, getPdfFileName(testId)), Toast.LENGTH_LONG);

  }

  private void onPdfError(Throwable e) throws Throwable {
    pb_pdf_download.setVisibility(View.GONE);
    new EWToast(DiagnosticsTestResultsActivity.this)
        .showMessage(getString(R.string.pdf_create_failure), Toast.LENGTH_LONG);
  }

  /**
   * The file is written on the IO scheduler; results come back on the main thread because the
   * handlers touch views.
   */
  private void writePdf(long testId, Response<ResponseBody> response) throws Throwable {
    PDFUtil.createPdfObservable(response, getPdfFileName(testId)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((file) -> onPdfSaved(testId, file), (e) -> onPdfError(e));
  }

  /**
   * A failed download shows the same message as a failed write.
   */
  private void onPdfDownloadError(Throwable e) throws Throwable {
    pb_pdf_download.setVisibility(View.GONE);
    new EWToast(DiagnosticsTestResultsActivity.this)
        .showMessage(getString(R.string.pdf_create_failure), Toast.LENGTH_LONG);
  }

  /**
   * If the data is null, the previous adapter stays, but the add button and loading state are
   * still updated.
   */
  private void onTestsLoaded(RestResponse<List<DiagnosticsEntityTest>> testResults) throws Throwable {
    this.entityTests = testResults.getData();
    if (entityTests != null) {
      // nCopies is immutable, so it is copied into an ArrayList to allow set(); three tests give
      // [null, null, null].
      tests = new ArrayList<>(Collections.<DiagnosticsTest>nCopies(entityTests.size(), null));
      testResultsAdapter =
          new DiagnosticsTestResultsAdapter(DiagnosticsTestResultsActivity.this, entityTests, tests,
              this,
              this, this, this, this, testRequestId);
      // No stable ids: the adapter gives none (every row would share NO_ID), so rows were reused
      // with another test's data after a reload.
      recyclerViewTests.setLayoutManager(new LinearLayoutManager(DiagnosticsTestResultsActivity.this));

      recyclerViewTests.setAdapter(testResultsAdapter);
      // Runs after setAdapter so the position exists in the list.
      scrollToSelected();
    }
    updateAddButton();
    showLoading(false);
  }

  private void loadTests() {
    showLoading(true);
    testsDisposables.add(
        testsObservable.subscribe((testResults) -> onTestsLoaded(testResults), Util::reportError));
  }

  private void scrollToSelected() {
    int selectedIndex = testResultsAdapter.findHighlightPosition();
    // -1 means no row matched testRequestId.
    if (selectedIndex != -1) {
      recyclerViewTests.scrollToPosition(selectedIndex);
    }
  }

  private void showLoading(boolean val) {
    // Exactly one of the list and the spinner is visible at a time.
    recyclerViewTests.setVisibility(val ? View.GONE : View.VISIBLE);
    progressBar.setVisibility(val ? View.VISIBLE : View.GONE);
  }

  /**
   * Only builds the request; the adapter subscribes to it.
   */
  @Override public Observable<RestResponse<DiagnosticsTest>> onGetTest(long testId) {
    return dataManager.getDiagnosticsTest(testId);
  }

  @Override public void onPrintTest(long testId) {
    // Stored before the permission check so onRequestPermissionsResult can repeat the call with
    // the same id.
    this.pdfTestId = testId;
    if(ManagePermissions.INSTANCE.hasStoragePermission(this)){
      PDFUtil.trackAction(matomoHelper,"/DiagnosticsTestResults","Print Test Summary PDF");

      pb_pdf_download.setVisibility(View.VISIBLE);
      dataManager.downloadTestSummaryPdf(testId)
              .subscribe((response) -> writePdf(testId, response), (e) -> onPdfDownloadError(e));
    }else {
      // Code 123 must match the check in onRequestPermissionsResult.
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
              123);
    }

  }

  /**
   * Returned unsubscribed; the caller decides when to run it.
   */
  @Override public Observable<RestResponse<String>> onDeleteTest(long testId) {
    return dataManager.deleteDiagnosticsTest(testId);
  }

  @Override public void onEditTest(long testId) {
    Intent addTestIntent = AddDiagnosticsTestActivity.
        newIntent(DiagnosticsTestResultsActivity.this, patientId, testId, null);
    // Request code 1 and no outcome message; edits are never blocked by the stage text.
    startActivityForResult(addTestIntent, 1);
  }

  @Override public void onCopyTest(long testId) {
    Intent addTestIntent = AddDiagnosticsTestActivity.
        newIntentForCopy(DiagnosticsTestResultsActivity.this, patientId, testId, null, true);
    startActivityForResult(addTestIntent, 0);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every request code is handled alike; only the refresh flag matters.
    if (data != null && data.getBooleanExtra("Util.Refresh", false)) {
      // The new observable must exist before loadTests, or the cached old result would be
      // replayed.
      testsObservable = createTestsObservable();
      testRequestId = -1;
      loadTests();
      refreshNeeded = true;
    }
  }

  @Override public void onBackPressed() {
    if (refreshNeeded) {
      Intent returnIntent = new Intent();
      returnIntent.putExtra(EXTRA_REFRESH_ACTIVITY, true);
      // Without a refresh the activity's result is left unset.
      setResult(Activity.RESULT_OK, returnIntent);
    }
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.diagnostics_activity_test_results);
    ButterKnife.bind(this);
    // Injection precedes createTestsObservable, which needs dataManager.
    getComponent().inject(this);

    // A missing patient extra gives -1.
    this.patientId = getIntent().getIntExtra(EXTRA_PATIENT_ID, -1);
    this.testRequestId = getIntent().getLongExtra(EXTRA_TEST_REQUEST_ID, -1);

    // A new activity instance always starts with this null.
    if (testsObservable == null) {
      testsObservable = createTestsObservable();
    }
    loadTests();
    // Runs before the data arrives, then again in onTestsLoaded.
    updateAddButton();
    fabAddTest.setOnClickListener(this::onAddTestClicked);
    matomoHelper.trackViewTestList(patientId);
  }

  @Override protected void onDestroy() {
    // Disposing stops delivery to views that are being destroyed.
    testsDisposables.clear();
    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    //noinspection SimplifiableIfStatement
    if (id == android.R.id.home) {
      // Routing the home arrow through onBackPressed keeps the refresh result.
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Empty grant results are ignored; a grant retries the print with pdfTestId, and a plain
    // denial shows nothing.
    if(requestCode==123){
      if (grantResults.length > 0) {
        if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
          onPrintTest(pdfTestId);
        }else if(!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)){
          // Uses the application context rather than this activity.
          new EWToast(BaseActivity.getAppContext())
        .showMessage(getString(R.string.permission_write_dont_ask_again), Toast.LENGTH_LONG);
        }
      }
    }
  }
}
