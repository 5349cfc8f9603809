/*
 * Lets the user look up bank branches either by bank and branch name or by IFSC code, and returns
 * the chosen branch to the host activity. The input fields, search button and mode radio group
 * live in the activity's layout, while the results list and the no-results placeholder live in
 * this fragment's view. Every search trigger funnels into performSearch, which validates the
 * fields for the current searchType, shows a blocking progress dialog and subscribes to
 * DataManager.searchBankDetails. The response fills RecyclerViewBanksCustomAdapter, whose item
 * click puts the bank into the activity result and finishes the activity.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.DbtResponse;
import org.belneren.mobile99dots.models.dbtBankSearchResponse;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class SearchBanksResultFragment extends BaseFragment {

  @Inject
  DataManager dataManager;

  EditText bankNameInput;
  EditText branchNameInput;
  RecyclerView resultsList;
  RadioGroup searchTypeGroup;
  TextView searchButton;
  /**
   * Current search mode, written by onSearchTypeChanged and read by performSearch; it starts in
   * bank-and-branch mode.
   */
  String searchType = "SEARCH_BY_BANK";

  /**
   * Holds the most recent search subscription. onDestroyView disposes it, which through
   * doOnDispose also dismisses that search's progress dialog.
   */
  private Disposable searchDisposable;

  @BindView(R.id.no_results_found)
  RelativeLayout relativeLayoutNoResultsFound;
  @BindView(R.id.text_no_results)
  TextView textResultsNotFound;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // These four views come from getActivity()'s hierarchy, not from this fragment's view. Only the results
    // list is taken from view.
    bankNameInput = getActivity().findViewById(R.id.edit_search_text_bank);
    branchNameInput = getActivity().findViewById(R.id.edit_search_text_branch);
    searchButton = getActivity().findViewById(R.id.text_search_button_dbt);
    searchTypeGroup = getActivity().findViewById(R.id.radio_group_bank_serach_type);
    resultsList = view.findViewById(R.id.list_search_results);
    // The RecyclerView needs a layout manager before it can show any adapter items.
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    resultsList.setLayoutManager(mLayoutManager);
    bindSearchTypeListener();
    bindListeners();
  }

  @Override
  public void onDestroyView() {
    // Disposed before super.onDestroyView so a late answer cannot touch views that are being torn
    // down.
    if (searchDisposable != null) {
      searchDisposable.dispose();
      searchDisposable = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injecting in onCreate sets dataManager before onViewCreated binds the listeners that lead to
    // performSearch.
    getInjectionComponent().inject(this);
  }

  private void bindListeners() {
    searchButton.setOnClickListener(this::onSearchButtonClick);
    bankNameInput.setOnEditorActionListener(this::onBankNameEditorAction);
    branchNameInput.setOnEditorActionListener(this::onBranchNameEditorAction);
  }

  private void bindSearchTypeListener() {
    searchTypeGroup.setOnCheckedChangeListener(this::onSearchTypeChanged);
  }

  private void onSearchButtonClick(View view) {
    performSearch();
  }

  /**
   * Only the keyboard's search action starts a search and is consumed; other actions return false
   * so the default editor handling still runs.
   */
  private boolean onBankNameEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      performSearch();
      return true;
    }
    return false;
  }

  private boolean onBranchNameEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      performSearch();
      return true;
    }
    return false;
  }

  /**
   * Any change of mode hides old results and shows the placeholder with a prompt for the new mode.
   * IFSC mode hides and empties the branch field, so performSearch then sends an empty branch
   * name. A checkedId other than the two buttons leaves searchType unchanged.
   */
  private void onSearchTypeChanged(RadioGroup group, int checkedId) {
    resultsList.setVisibility(View.GONE);
    relativeLayoutNoResultsFound.setVisibility(View.VISIBLE);

    switch (checkedId) {
      case R.id.radio_btn_bank :
        branchNameInput.setVisibility(View.VISIBLE);
        bankNameInput.setHint("Bank Name");
        textResultsNotFound.setText("Search By Bank And Branch Name!");
        searchType = "SEARCH_BY_BANK";
        break;
      case R.id.radio_btn_ifsc :
        branchNameInput.setVisibility(View.GONE);
        branchNameInput.getText().clear();
        bankNameInput.setHint("IFSC Code");
        textResultsNotFound.setText("Search By IFSC code!");
        searchType = "SEARCH_BY_IFSC";
        break;
    }
  }

  /**
   * Runs on success: closes the progress dialog and shows the banks from the response's data.
   */
  private void onSearchResponse(MaterialDialog dialog, dbtBankSearchResponse response)
      throws Throwable {
      dialog.dismiss();
      showBanks(response.getData().getBanks());
  }

  private void showBanks(List<DbtResponse.BankDetails> banks) {
    // An empty list shows "No Results Found!" in the placeholder instead of the list. Otherwise a
    // new adapter replaces any earlier one, so each search shows only its own results.
    if(banks.size() == 0){
      textResultsNotFound.setText("No Results Found!");
      resultsList.setVisibility(View.GONE);
      relativeLayoutNoResultsFound.setVisibility(View.VISIBLE);
      return;
    }
    resultsList.setVisibility(View.VISIBLE);
    relativeLayoutNoResultsFound.setVisibility(View.GONE);
    resultsList.setAdapter(new RecyclerViewBanksCustomAdapter(banks));
  }

  private void performSearch() {
    // The error dialog is only prepared here and is shown only if a check below fails.
    MaterialDialog.Builder errorBuilder =
        new MaterialDialog.Builder(getContext()).canceledOnTouchOutside(true).title("Error").neutralText("OK");

    String bankName = bankNameInput.getText().toString();
    String branchName = branchNameInput.getText().toString();
    // The first field is required in both modes and is named by mode; for example, an empty field
    // in IFSC mode reports "IFSC Code is required!". The branch field is required only in bank
    // mode, so with IFSC mode and input "X" the request becomes searchBankDetails("X", "").
    if (bankName.isEmpty()) {
      String hint = searchType.equals("SEARCH_BY_BANK") ? "Bank Name" : "IFSC Code";
      bankNameInput.requestFocus();
      errorBuilder.content(hint + " is required!").show();
      return;
    }
    if (branchName.isEmpty() && searchType.equals("SEARCH_BY_BANK")) {
      errorBuilder.content("Branch Name is required!").show();
      branchNameInput.requestFocus();
      return;
    }

    // Touching outside cannot close this dialog, so it stays until the success handler, the error
    // handler or disposal dismisses it.
    MaterialDialog progressDialog =
        new MaterialDialog.Builder(getContext()).title("Please wait").content("Searching...")
            .progress(true, 0).canceledOnTouchOutside(false).show();

    searchDisposable = dataManager
        .searchBankDetails(bankName, branchName)
        .doOnDispose(progressDialog::dismiss)
        .subscribe(response -> onSearchResponse(progressDialog, response), error -> {
          // On error the dialog closes and the throwable goes to Util.reportError; no message is
          // shown here and the list keeps its previous contents.
          progressDialog.dismiss();
          Util.reportError(error);
        });
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_search_banks_result;
  }

  class RecyclerViewBanksCustomAdapter
      extends RecyclerView.Adapter<RecyclerViewBanksCustomAdapter.SearchBankItemsViewHolder> {

    List<DbtResponse.BankDetails> banks;

    RecyclerViewBanksCustomAdapter(List<DbtResponse.BankDetails> banks) {
      this.banks = banks;
    }

    /**
     * Wraps the chosen BankDetails with Parceler under EXTRA_BANK_SELECTED, sets RESULT_OK on the
     * host activity and finishes it, so the caller that started SearchBanksActivity receives the
     * selection.
     */
    private void onBankClicked(int position, View view) {
      Intent intent = new Intent();
      intent.putExtra("EXTRA_BANK_SELECTED", Parcels.wrap(banks.get(position)));
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
    }

    @Override
    public void onBindViewHolder(SearchBankItemsViewHolder holder, final int position) {

      holder.titleText.setText(banks.get(position).getBankName());
      holder.subtitleText.setText("Branch: " + banks.get(position).getBranchName());
      holder.subtitleTwoText.setText("IFSC: " + StringUtil.formatValue(banks.get(position).getIfscCode()));

      // The listener captures the position at bind time; this adapter never changes its list after
      // construction, so that index stays valid.
      holder.itemView.setOnClickListener(view -> onBankClicked(position, view));

    }

    @Override
    public SearchBankItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.search_results, parent, false);
      return new SearchBankItemsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
      return banks.size();
    }

    class SearchBankItemsViewHolder extends RecyclerView.ViewHolder {

      ImageView icon;
      TextView subtitleText;
      TextView subtitleTwoText;
      TextView titleText;

      SearchBankItemsViewHolder(View view) {
        super(view);
        titleText = view.findViewById(R.id.result_title);
        subtitleText = view.findViewById(R.id.result_subtitle);
        subtitleTwoText = view.findViewById(R.id.result_subtitle_2);
        icon = view.findViewById(R.id.person_icon);
        // Every row gets the same bank icon as its background.
        icon.setBackgroundResource(R.drawable.ic_account_balance_black_24dp);

      }
    }
  }

}
