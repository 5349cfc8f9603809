/*
 * Looks up existing diagnostics tests, either every test of one patient or a single test by its
 * id, and lists them with a button that opens DiagnosticsTestResultsActivity. search parses the
 * search term, shows a non-cancelable progress dialog and subscribes to the matching DataManager
 * call. Each callback dismisses the dialog first. The success callbacks then pass a list, or an
 * empty one when getSuccess is false, to showResults. The fragment must be injected in onCreate
 * and have its list set up in onViewCreated before search runs.
 */
package org.belneren.mobile99dots.ui.diagnostics.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.DiagnosticsEntityTest;
import org.belneren.mobile99dots.models.DiagnosticsTest;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.diagnostics.get.DiagnosticsExpandableGridView;
import org.belneren.mobile99dots.ui.diagnostics.get.DiagnosticsTestResultsActivity;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class DiagnosticsSearchExistingTestFragment extends BaseFragment {

  @Inject
  DataManager dataManager;
  Disposable searchSubscription;
  RecyclerView resultsList;
  @BindView(R.id.diagnostics_no_results_found)
  RelativeLayout relativeLayoutNoResultsFound;
  @BindView(R.id.diagnostics_search_text_no_results)
  TextView textResultsNotFound;

  /**
   * A test lookup returns one DiagnosticsTest. It is converted with convertToEntityTest and
   * wrapped in a one-item list so the same adapter as the patient search can show it.
   */
  private void onTestSearchSuccess(MaterialDialog progress, RestResponse response) throws Throwable {

    progress.dismiss();
    if (response.getSuccess()) {
      ArrayList<DiagnosticsEntityTest> items = new ArrayList<>();
      items.add(((DiagnosticsTest) response.getData()).convertToEntityTest());
      showResults(items);
    } else {
      showResults(Collections.emptyList());
    }
  }

  private void onTestSearchError(MaterialDialog progress, Throwable error) throws Throwable {

    progress.dismiss();
    if (getContext() != null) Util.reportError(error);
  }

  private void onPatientSearchSuccess(MaterialDialog progress, RestResponse response) throws Throwable {

    progress.dismiss();
    if (response.getSuccess()) {
      // The data of a patient search is cast directly to a list of DiagnosticsEntityTest, with no
      // type check.
      showResults((List<DiagnosticsEntityTest>) response.getData());
    } else {
      showResults(Collections.emptyList());
    }
  }

  private void onPatientSearchError(MaterialDialog progress, Throwable error) throws Throwable {

    progress.dismiss();
    if (getContext() != null) Util.reportError(error);
  }

  /**
   * An empty list sets the no-result-or-archived text, hides the list and shows the no-results
   * layout. A non-empty list shows a new adapter in place of the old rows.
   */
  private void showResults(List<DiagnosticsEntityTest> results) {

    if (results.size() == 0) {
      if (this.textResultsNotFound != null) {
        this.textResultsNotFound.setText(R.string.no_result_or_archived);
      }
      resultsList.setVisibility(View.GONE);
      relativeLayoutNoResultsFound.setVisibility(View.VISIBLE);

    } else {
      resultsList.setVisibility(View.VISIBLE);
      if (relativeLayoutNoResultsFound != null) {
        relativeLayoutNoResultsFound.setVisibility(View.GONE);
      }

      resultsList.setAdapter(new RecyclerViewCustomAdapter(results));
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
    resultsList = view.findViewById(R.id.diagnostics_list_search_results);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    resultsList.setLayoutManager(layoutManager);
  }

  public void search(String searchTerm, String type) {

    if (!isAdded()) return;
    MaterialDialog progress = new MaterialDialog.Builder(requireContext())
        .title(getString(R.string.please_wait))
        .content(getString(R.string.searching))
        .progress(true, 0)
        .cancelable(false)
        .show();
    // A patient ID is parsed as an int and a test ID as a long. For example, "12a" fails both
    // parses, and 3000000000 fails the int parse but passes the long parse.
    switch (type) {
      case "Patient ID":
        try {
          int patientModelId = Integer.parseInt(searchTerm);
          searchSubscription = dataManager.getDiagnosticsTestResultsForPatient(patientModelId)
              .subscribe(r -> onPatientSearchSuccess(progress, r), e -> onPatientSearchError(progress, e));
        } catch (Exception x) {
          progress.dismiss();
          new EWToast(getContext()).showMessage(getString(R.string.diagnostics_search_invalid_patient_ID),
              Toast.LENGTH_SHORT);
        }
        break;
      case "Test ID":
        try {
          long id = Long.parseLong(searchTerm);
          searchSubscription = dataManager.getDiagnosticsTest(id)
              .subscribe(r -> onTestSearchSuccess(progress, r), e -> onTestSearchError(progress, e));
        } catch (Exception x) {
          progress.dismiss();
          new EWToast(getContext()).showMessage(getString(R.string.diagnostics_search_enter_valid_test_ID),
              Toast.LENGTH_SHORT);
        }
        break;
    }
  }

  public void cancelSearch() {

    // Does nothing before the first search, while searchSubscription is still null.
    if (searchSubscription != null) searchSubscription.dispose();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    getInjectionComponent().inject(this);
  }

  @Override
  protected int getContentLayoutId() {

    return R.layout.fragment_diagnostics_search_existing_test_result;
  }

  class RecyclerViewCustomAdapter extends
      RecyclerView.Adapter<RecyclerViewCustomAdapter.DiagnosticsTestSearchItemsViewHolder> {

    List<DiagnosticsEntityTest> items;

    RecyclerViewCustomAdapter(List<DiagnosticsEntityTest> items) {

      this.items = items;
    }

    @Override
    public void onBindViewHolder(DiagnosticsTestSearchItemsViewHolder holder, final int position) {

      holder.patientNameView.setText(items.get(position).getPatientName());
      // getPatientId is turned into text with toString, so it must be non-null for the row to
      // bind.
      holder.patientIdView.setText(items.get(position).getPatientId().toString());
      holder.testGrid.setAdapter(new DiagnosticsSearchExistingTestGridAdapter(getContext(), items.get(position)));
      holder.actionButton.setOnClickListener(view -> onTakeAction(position, view));
    }

    private void onTakeAction(int position, View view) {

      // Opens the results screen for this row's patient id and request id, using the position
      // captured when the row was bound.
      startActivity(DiagnosticsTestResultsActivity.createTestIntent(getActivity(),
          items.get(position).getPatientId(), items.get(position).getRequestId()));
    }

    @Override
    public DiagnosticsTestSearchItemsViewHolder onCreateViewHolder(ViewGroup viewGroup,
        int viewType) {

      // The row is inflated against the parent but not attached, so the RecyclerView adds it
      // itself.
      View view = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.diagnostics_search_existing_test_results, viewGroup, false);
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
        patientNameView = itemView.findViewById(R.id.diagnostics_search_existing_test_result_patient_name);
        patientIdView = itemView.findViewById(R.id.diagnostics_search_existing_test_result_patient_id);
        actionButton = itemView.findViewById(R.id.diagnostics_search_take_action_button);
        testGrid = itemView.findViewById(R.id.diagnostics_search_existing_test_grid);
      }
    }
  }
}
