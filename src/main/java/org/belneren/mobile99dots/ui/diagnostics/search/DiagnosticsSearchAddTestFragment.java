/*
 * Searches patients by ID, phone or name and lists them so that a diagnostics test can be added
 * for one of them. The fragment must go through onCreate, which injects dataManager, and
 * onViewCreated, which sets up resultsList, before search is called. search shows a non-cancelable
 * progress dialog, translates the type label into an API key and subscribes to
 * enhancedSearchPatients. The success callback passes the results to showResults, which switches
 * between the list and the no-results views. Each row's button opens AddDiagnosticsTestActivity
 * unless the patient is presumptive-closed.
 */
package org.belneren.mobile99dots.ui.diagnostics.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.EnhancedSearchResponse;
import org.belneren.mobile99dots.models.EnhancedSearchResponse.EnhancedSearchResults;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.diagnostics.add.AddDiagnosticsTestActivity;
import org.belneren.mobile99dots.ui.diagnostics.get.DiagnosticsExpandableGridView;
import org.belneren.mobile99dots.ui.main.EnrollmentOptionsDialogActivity;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class DiagnosticsSearchAddTestFragment extends BaseFragment {

  @Inject
  DataManager dataManager;
  /**
   * Replaced on every search call; cancelSearch disposes only the subscription stored last.
   */
  Disposable searchSubscription;
  /**
   * Looked up in onViewCreated rather than bound with the other views, so it stays null until that
   * method runs.
   */
  RecyclerView resultsList;
  @BindView(R.id.diagnostics_no_results_found)
  ConstraintLayout relativeLayoutNoResultsFound;
  @BindView(R.id.diagnostics_search_text_no_results)
  TextView textResultsNotFound;
  @BindView(R.id.diagnostics_new_enrollment_btn)
  TextView diagnosticsNewEnrollment;

  private void openEnrollmentOptions(View view) {

    getActivity().startActivity(EnrollmentOptionsDialogActivity.Companion.newIntent(getContext()));
  }

  /**
   * A response whose isSuccess is false is treated as an empty result, so the user sees the
   * no-results views rather than an error.
   */
  private void onSearchSuccess(MaterialDialog progress, EnhancedSearchResponse response)
      throws Throwable {

    List<EnhancedSearchResponse.EnhancedSearchResults> items =
        response.isSuccess() ? response.getResults() : Collections.emptyList();
    showResults(items);
    progress.dismiss();
  }

  /**
   * The error is reported only while getContext() returns non-null.
   */
  private void onSearchError(MaterialDialog progress, Throwable error) throws Throwable {

    progress.dismiss();
    if (getContext() != null) Util.reportError(error);
  }

  /**
   * An empty list hides the list and shows the no-results views; the old adapter is left as it
   * was.
   */
  private void showResults(List<EnhancedSearchResults> results) {

    if (results.size() == 0) {
      resultsList.setVisibility(View.GONE);
      relativeLayoutNoResultsFound.setVisibility(View.VISIBLE);
      textResultsNotFound.setVisibility(View.VISIBLE);
    } else {
      relativeLayoutNoResultsFound.setVisibility(View.GONE);
      resultsList.setVisibility(View.VISIBLE);
      // A new adapter is built for each non-empty result set, which replaces the previous rows
      // entirely.
      resultsList.setAdapter(new RecyclerViewCustomAdapter(results));
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
    resultsList = view.findViewById(R.id.diagnostics_list_search_results);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    resultsList.setLayoutManager(layoutManager);
    // The new-enrollment button opens the enrollment options screen.
    this.diagnosticsNewEnrollment.setOnClickListener(this::openEnrollmentOptions);
  }

  /**
   * Does nothing when isAdded() is false. A null type throws NullPointerException at the switch.
   */
  public void search(String searchTerm, String type) {

    // requireContext and getString below need the fragment to be attached, so a detached fragment
    // starts no search.
    if (!isAdded()) return;
    MaterialDialog progress = new MaterialDialog.Builder(requireContext())
        .title(getString(R.string.please_wait))
        .content(getString(R.string.searching))
        .progress(true, 0)
        .cancelable(false)
        .show();
    // map the displayed search type to the API's search key
    switch (type) {
      case "Patient ID":
        type = "99dotsId";
        break;
      case "Phone No":
        type = "phone";
        break;
      case "Name":
        type = "name";
        break;
    }

    // At this point type holds the API key; for example "Phone No" becomes "phone". A label not
    // listed in the switch is sent unchanged.
    searchSubscription = dataManager.enhancedSearchPatients(type, searchTerm)
        .subscribe(r -> onSearchSuccess(progress, r), e -> onSearchError(progress, e));
  }

  public void cancelSearch() {

    // Does nothing before the first search, while searchSubscription is still null.
    if (searchSubscription != null) searchSubscription.dispose();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Fills dataManager, which search uses.
    getInjectionComponent().inject(this);
  }

  @Override
  protected int getContentLayoutId() {

    return R.layout.fragment_diagnostics_search_add_test_result;
  }

  class RecyclerViewCustomAdapter extends
      RecyclerView.Adapter<RecyclerViewCustomAdapter.DiagnosticsTestSearchItemsViewHolder> {

    List<EnhancedSearchResults> items;

    RecyclerViewCustomAdapter(List<EnhancedSearchResults> items) {

      this.items = items;
    }

    @Override
    public void onBindViewHolder(DiagnosticsTestSearchItemsViewHolder holder, final int position) {

      // The name is the first and last name joined by one space; a null part prints as the text
      // "null" through string concatenation.
      holder.patientNameView.setText(items.get(position).getFirstName() +
          " " + items.get(position).getLastName());
      // Concatenating with an empty string turns the id into a String, so the text overload of
      // setText is used.
      holder.patientIdView.setText(items.get(position).getId() + "");
      holder.testGrid.setAdapter(new DiagnosticsSearchTestGridAdapter(getContext(), items.get(position)));
      // The click handler captures the position at bind time and looks up the item at that index
      // in items.
      holder.actionButton.setOnClickListener(view -> onAddTestClick(position, view));
    }

    /**
     * Returns a message only for the stage DIAGNOSED_OUTCOME_ASSIGNED. Every other stage,
     * including null, returns null, because the constant is the receiver of equals.
     */
    private String getStageMessage(EnhancedSearchResults result) {

      int stringId = 0;

      if ("DIAGNOSED_OUTCOME_ASSIGNED".equals(result.getStage())) {
        stringId = R.string.diagnostic_outcome_assigned_error_in_add_diagnostic_test;
        return getActivity().getString(stringId);
      }

      return null;
    }

    private void onAddTestClick(int position, View view) {

      // A presumptive-closed patient only gets a short toast. Any other patient opens
      // AddDiagnosticsTestActivity with the patient id, 0L and the stage message, which may be
      // null.
      if (items.get(position).isPresumptiveClosed()) {
        new EWToast(getContext()).showMessage(getString(R.string.diagnostics_presumptive_closed_patient),
            Toast.LENGTH_SHORT);
      } else {
        startActivity(AddDiagnosticsTestActivity.newIntent(getActivity(), items.get(position).getId(), 0L,
            getStageMessage(items.get(position))));
      }
    }

    @Override
    public DiagnosticsTestSearchItemsViewHolder onCreateViewHolder(ViewGroup viewGroup,
        int viewType) {

      // The row is inflated against the parent but not attached, so the RecyclerView can lay it
      // out and add it itself.
      View view = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.diagnostics_search_add_test_results, viewGroup, false);
      return new DiagnosticsTestSearchItemsViewHolder(view);
    }

    @Override
    public int getItemCount() {

      return items.size();
    }

    class DiagnosticsTestSearchItemsViewHolder extends RecyclerView.ViewHolder {

      TextView patientNameView;
      TextView patientIdView;
      TextView actionButton;
      DiagnosticsExpandableGridView testGrid;

      DiagnosticsTestSearchItemsViewHolder(View itemView) {

        super(itemView);
        patientNameView = itemView.findViewById(R.id.diagnostics_search_add_test_result_patient_name);
        patientIdView = itemView.findViewById(R.id.diagnostics_search_add_test_result_patient_id);
        actionButton = itemView.findViewById(R.id.diagnostics_search_add_test_button);
        testGrid = itemView.findViewById(R.id.diagnostics_search_test_grid);
      }
    }
  }
}
