/*
 * Lists a patient's follow-ups and starts the screens that add or open one. onCreate builds a
 * cached request for the patient's follow-ups, and loadFollowUps subscribes to it, with the
 * progress bar showing until a result arrives. An error goes through showErrorFor inside
 * retryWhen, and each item that emits re-runs the request. The followUps list is shared by the
 * adapter and the add flow: request 101 (an existing follow-up opened) reloads from the server
 * when the result asks for it, and request 102 (a new one added) appends the returned follow-up
 * locally. The add button is hidden when TabAccessUtility denies adding follow-ups for this
 * patient.
 */
package org.belneren.mobile99dots.ui.followup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class FollowUpResultsActivity extends BaseActivity implements FollowUpResultsAdapter.IFollowUpDetails {

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.fab_add)
  View addButton;

  @Inject DataManager dataManager;
  @Inject PatientRepository patientRepository;

  private int patientId;

  private Observable<ApiResponse<List<AddEditFollowUpInput>>> patientResponseObservable;
  private Disposable followUpDisposable;
  private FollowUpResultsAdapter adapter;
  private List<AddEditFollowUpInput> followUps;

  /**
   * The patient id is read back in onCreate, with -1 when it is absent.
   */
  public static Intent createIntent(final Context context, final int patientId,
      final String sector) {

    final Intent intent = new Intent(context, FollowUpResultsActivity.class);
    intent.putExtra("EXTRA_PATIENT_ID", patientId);
    intent.putExtra("EXTRA_PATIENT_SECTOR", sector);

    return intent;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_follow_up_results);

    ButterKnife.bind(this);
    getComponent().inject(this);

    patientId = getIntent().getIntExtra("EXTRA_PATIENT_ID", -1);
    getIntent().getStringExtra("EXTRA_PATIENT_SECTOR");

    // Built only when no request exists yet; later reloads replace it in onActivityResult.
    if (patientResponseObservable == null) {
      patientResponseObservable = createFollowUpObservable();
    }

    loadFollowUps();

  }

  /**
   * cache makes the first subscriber trigger the request and replays the same result to any later
   * subscriber. A fresh server load therefore needs a new observable, not just a new subscription.
   */
  private Observable<ApiResponse<List<AddEditFollowUpInput>>> createFollowUpObservable() {
    return dataManager.getPatientFollowUpDetails(patientId)
        .retryWhen(this::retryOnError)
        .cache();
  }

  /**
   * retryWhen re-subscribes to the source each time the stream from showErrorFor emits. If that
   * stream completes, the load completes; if it errors, the error reaches onLoadError.
   */
  private ObservableSource retryOnError(final Observable<Throwable> observable) {
    return observable.flatMap(this::showErrorFor);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Each successful load builds a new adapter over the returned list, replacing any previous one.
   * A failed response still hides the progress bar, but only shows a toast.
   */
  private void onFollowUpsLoaded(final ApiResponse<List<AddEditFollowUpInput>> response)
      throws Throwable {

    showLoading(false);

    if (response.success) {
      followUps = response.getData();
      adapter = new FollowUpResultsAdapter(this, followUps, this);
      adapter.shouldShowFooters(true);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView.setAdapter(adapter);

      if(!TabAccessUtility.canAdd(patientRepository.getPatient(patientId),
          TabAccessUtility.patientFollowUp)){
        addButton.setVisibility(View.GONE);
      }
    } else {
      new EWToast(this).showMessage("Something went wrong!", 1);
    }
  }

  /**
   * Reached only when the retry handler ends in an error, not on every failed attempt.
   */
  private void onLoadError(Throwable error) throws Throwable {
    new EWToast(this).showMessage("Something went wrong!", 1);

    Util.reportError(error);
  }

  /**
   * The previous subscription is disposed first so only one load delivers into the views.
   */
  private void loadFollowUps() {

    showLoading(true);

    if (followUpDisposable != null) {
      followUpDisposable.dispose();
    }
    followUpDisposable = patientResponseObservable.subscribe(
        this::onFollowUpsLoaded,
        this::onLoadError);
  }

  /**
   * Does nothing before the first successful load, when there is no adapter yet.
   */
  private void refreshAdapter(final boolean shouldRefresh) {
    if (shouldRefresh && adapter != null) {
      adapter.updateVisits(followUps);
    }
  }

  /**
   * The list and the progress bar are always shown in opposite states.
   */
  private void showLoading(final boolean shouldShow) {
    recyclerView.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
    progressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
  }

  @OnClick(R.id.fab_add)
  void fabAction() {
    // Only the five yes/no answers are copied from the last element of the list; type, dates and
    // notes start empty.
    final AddEditFollowUpInput followUpInput = new AddEditFollowUpInput();
    followUpInput.setPatientId(patientId);

    // Carry the answers of the latest follow-up over to the new one
    if (followUps != null && followUps.size() > 0) {
      AddEditFollowUpInput previous = followUps.get(followUps.size() - 1);
      followUpInput.setFeelThatTheyWillGetWellAfterTreatment(
          previous.getFeelThatTheyWillGetWellAfterTreatment());
      followUpInput.setMigrantOrTravels(previous.getMigrantOrTravels());
      followUpInput.setHasPeopleToSupport(previous.getHasPeopleToSupport());
      followUpInput.setHasFinancialDifficulty(previous.getHasFinancialDifficulty());
      followUpInput.setHasAnyOtherIssue(previous.getHasAnyOtherIssue());
    }

    // Request code 102 leads to the branch in onActivityResult that appends the saved follow-up.
    startActivityForResult(AddFollowUpFirstVisitActivity.createIntent(this,
        followUpInput), 102);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A new observable is required here, because the cached one would replay the old list.
    if (requestCode == 101 && resultCode == RESULT_OK) {
      if (data != null && data.getBooleanExtra("Util.Refresh", false)) {

        patientResponseObservable = createFollowUpObservable();

        loadFollowUps();

      }
    } else if (requestCode == 102 && resultCode == RESULT_OK) {
      // The new follow-up is appended locally, with no server reload, and the list is created if
      // no load has succeeded yet.
      if (data != null) {
        AddEditFollowUpInput subFollowUp = Parcels.unwrap(
            data.getParcelableExtra(ViewEditFollowUpDetailsActivity.extraFollowUpDetails));

        if (subFollowUp != null) {
          if (followUps == null) {
            followUps = new ArrayList<>();
          }

          followUps.add(subFollowUp);
          refreshAdapter(true);
        }
      }
    }
  }

  /**
   * Disposing stops a pending load or retry from delivering into a destroyed activity.
   */
  @Override
  protected void onDestroy() {
    if (followUpDisposable != null) {
      followUpDisposable.dispose();
    }
    super.onDestroy();
  }

  /**
   * Request code 101 leads to the reload branch in onActivityResult.
   */
  @Override
  public void onFollowUpSelected(AddEditFollowUpInput followUp) {
    startActivityForResult(ViewEditFollowUpDetailsActivity.createIntent(this, followUp),
        101);
  }
}
