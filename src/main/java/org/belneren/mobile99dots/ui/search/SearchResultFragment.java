/*
 * Searches patients by text typed into the host activity's search field and shows what comes back.
 * A search starts from the activity's search button or from the keyboard's search action. Either
 * path needs more than two characters and calls performSearch, which picks a search type from the
 * text's characters, shows a blocking progress dialog and queries the data manager. showResults
 * then shows a not-found panel for no matches, opens the patient's details at once for exactly
 * one, and fills the list through the inner adapter for more.
 */
package org.belneren.mobile99dots.ui.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.SearchResponse;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class SearchResultFragment extends BaseFragment {
  /**
   * Found in the host activity's layout, not in this fragment's own view.
   */
  TextView searchButton;
  EditText searchEditText;
  RecyclerView resultsList;
  /**
   * Holds the last chosen search type; performSearch overwrites it only when the text matches one
   * of its patterns.
   */
  String searchType = "name";

  @BindView(R.id.no_results_found_layout)
  RelativeLayout relativeLayoutNoResultsFound;

  @BindView(R.id.results_not_found)
  TextView textResultsNotFound;

  /**
   * Holds the running search so that cancelSearch can dispose it.
   */
  Disposable searchDisposable;

  @Inject DataManager dataManager;

  private void bindListeners() {

    // Each click is mapped to the field's current text and delivered on the main thread.
    RxView.clicks(searchButton)
        .map(this::readSearchText)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onSearchButtonClicked);

    searchEditText.setOnEditorActionListener(this::onEditorAction);
  }

  /**
   * The click value carries nothing useful, so the text is read from the field at click time.
   */
  private String readSearchText(Unit ignore) throws Throwable {
    return searchEditText.getText().toString();
  }

  private void onSearchButtonClicked(String searchText) throws Throwable {
    // At least three characters are needed: "ab" is ignored, "abc" searches.
    if (searchText.length() > 2) {
      performSearch(searchText);
    }
  }

  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returns true only for the search action, consuming it even when the text is too short; any
    // other action is left to default handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      String searchText = searchEditText.getText().toString();
      if (searchText.length() > 2) {
        performSearch(searchText);
      }
      return true;
    }
    return false;
  }

  private void onSearchSuccess(MaterialDialog progress, SearchResponse response) throws Throwable {
    // A reply that is not a success is shown as an empty result, with the not-found panel.
    if (response.isSuccess()) {
      progress.dismiss();
      showResults(response.getResults());
    } else {
      progress.dismiss();
      showResults(Collections.emptyList());
    }
  }

  private void onSearchFailure(MaterialDialog progress, Throwable throwable) throws Throwable {
    progress.dismiss();
    // The error is reported only while the fragment is attached to a context.
    if (getContext() != null)
      Util.reportError(throwable);
  }

  private void showResults(List<SearchResponse.SearchResults> results) {
    // Zero results hide the list and show the not-found panel with its message.
    if (results.size() == 0) {
      if (textResultsNotFound != null) {
        textResultsNotFound.setText(R.string.no_result_or_archived);
      }
      resultsList.setVisibility(View.GONE);
      relativeLayoutNoResultsFound.setVisibility(View.VISIBLE);
    } else if (results.size() == 1) {
      // A single match skips the list and opens that patient directly.
      startActivity(PatientDetailsActivity.createIntent(getActivity(), results.get(0).getId()));
    } else {
      resultsList.setVisibility(View.VISIBLE);
      if (relativeLayoutNoResultsFound != null) {
        relativeLayoutNoResultsFound.setVisibility(View.GONE);
      }
      RecyclerViewCustomAdapter recyclerViewCustomAdapter = new RecyclerViewCustomAdapter(results);
      resultsList.setAdapter(recyclerViewCustomAdapter);
    }
  }

  private void performSearch(String searchText) {
    final MaterialDialog progress = new MaterialDialog.Builder(requireContext()).title("Please wait")
        .content("Searching...")
        .progress(true, 0)
        .cancelable(false)
        .show();
    // Patterns are tried in order. "12345" is all digits and becomes 99dotsId. "ab cd" has only
    // letters and spaces and becomes name. "NK-123" mixes letters, digits and hyphens and becomes
    // nikshayId. Text that matches none, such as "a.b", keeps the previous type.
    if (searchText.matches("[0-9]+")) {
      searchType = "99dotsId";
    } else if (searchText.matches("^[a-zA-Z\\s]*$")){
      searchType = "name";
    } else if (searchText.matches("^[a-zA-Z0-9-]*$")) {
      searchType = "nikshayId";
    }

    searchDisposable = dataManager.searchPatients(searchType, searchText)
        .subscribe(response -> onSearchSuccess(progress, response),
                   throwable -> onSearchFailure(progress, throwable));
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The field and button belong to the activity, so the fragment must sit in an activity whose
    // layout holds these ids.
    searchEditText = (EditText) getActivity().findViewById(R.id.edit_search_text);
    searchButton = (TextView) getActivity().findViewById(R.id.text_search_button);
    resultsList = (RecyclerView) view.findViewById(R.id.list_search_results);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    resultsList.setLayoutManager(layoutManager);
    // Listeners are bound only after all three views have been found.
    bindListeners();
  }

  public void cancelSearch() {
    // Does nothing before the first search, when no subscription exists yet.
    if (searchDisposable != null) {
      searchDisposable.dispose();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection in onCreate runs before onViewCreated, so dataManager is set before any search can
    // start.
    getInjectionComponent().inject(this);
  }

  /**
   * Shows each result as a row with the full name, the patient id and the old Nikshay id; tapping
   * a row opens that patient's details.
   */
  class RecyclerViewCustomAdapter
      extends RecyclerView.Adapter<RecyclerViewCustomAdapter.SearchItemsViewHolder> {

    List<SearchResponse.SearchResults> items;

    class SearchItemsViewHolder extends RecyclerView.ViewHolder {
      TextView titleView;
      TextView subtitleView;
      TextView subtitle2View;

      SearchItemsViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.result_title);
        subtitleView = (TextView) view.findViewById(R.id.result_subtitle);
        subtitle2View = (TextView) view.findViewById(R.id.result_subtitle_2);
      }
    }

    RecyclerViewCustomAdapter(List<SearchResponse.SearchResults> items) {
      this.items = items;
    }

    @Override
    public SearchItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.search_results, parent, false);
      return new SearchItemsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SearchItemsViewHolder holder, final int position) {
      holder.titleView.setText(items.get(position).getFirstName()
          + " "
          + items.get(position).getLastName());
      holder.subtitleView.setText(
          "Patient ID: " + String.valueOf(items.get(position).getId()));
      holder.subtitle2View.setText(
          "Old Nikshay ID: " + StringUtil.toDisplayString(items.get(position).getNikshayId()));
      // The listener keeps the position the row was bound at and looks up that item on click.
      holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View v) {
      startActivity(
          PatientDetailsActivity.createIntent(getActivity(), items.get(position).getId()));
    }

    @Override
    public int getItemCount() {
      return items.size();
    }
  }

  @Override protected int getContentLayoutId() {
    return R.layout.fragment_search_result;
  }
}
