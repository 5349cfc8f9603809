/*
 * Shows a paged list of DBT benefits for one scheme code and list type, lets the user pick an
 * action for each benefit with a spinner in its row, and sends the collected choices to the server
 * as one update. onCreate reads the arguments and loads filter options. onFilterLoaded stores them
 * in the hosting DbtTabActivity and loads the first page, and scrolling near the end appends later
 * pages to the same DbtBenefit object that the adapter reads. RxBus events reload the list, submit
 * it, or deliver an action completed in a dialog; each handler acts only when the event's list
 * type equals this tab's. pendingActions, keyed by benefit id, is shared by the spinner listener,
 * the bus handlers and the submit path.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.encryption.Encrypt;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.DbtBenefit;
import org.belneren.mobile99dots.models.DbtFilterOption;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.belneren.mobile99dots.ui.dialogs.MainDialogActivity;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

/**
 * One list tab for a scheme code and list type. Per-benefit choices collect in pendingActions and
 * are sent together as one update. District users on any list other than "PAID" must enter an OTP
 * first.
 */
public class DbtBenefitFragment extends BaseFragment {

  /**
   * Set through getInjectionComponent().inject(this) in onCreate, before loadFilterOptions first
   * uses it.
   */
  @Inject
  DataManager dataManager;
  @Inject
  UserManager userManager;

  /**
   * Request body for the next update. onOtpConfirmed sets its OTP and submitUpdate sets its
   * benefit list; it is replaced after every update response, so nothing carries over between
   * attempts.
   */
  DbtBenefit.UpdateBenefits updateRequest;
  /**
   * Keyed by benefit id, so a second choice for the same benefit replaces the first. Being a
   * TreeMap, values() yields the actions in ascending benefit id, and that is the order they are
   * sent.
   */
  TreeMap<Integer, DbtBenefit.AddBenefitAction> pendingActions;
  /**
   * RxBus subscriptions made in subscribeToBusEvents and disposed in onDestroyView; kept apart
   * from the network requests, which live until onDestroy.
   */
  CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Holds the latest request. Every request is also added to requests, so cancelRequests disposes
   * all of them.
   */
  Disposable requestDisposable;
  /**
   * Every network request goes in here so cancelRequests can stop them together.
   */
  CompositeDisposable requests = new CompositeDisposable();
  LinearLayoutManager layoutManager;
  /**
   * Rebuilt on each page load from the filter held by the activity.
   */
  DbtFilterOption.DefaultFilter appliedFilter;
  /**
   * All rows loaded so far. The adapter holds this same object, so in-place changes to its list
   * show up in the RecyclerView.
   */
  DbtBenefit benefits;
  DbtFilterOption filterOption;
  DbtBenefitAdapter benefitAdapter;
  /**
   * Set together with selectedBenefitId by the spinner listener. addBenefitAction and
   * onActionDetailsReceived read both, so they always refer to the row most recently given an
   * action.
   */
  DbtBenefitAdapter.DbtBenefitHolder selectedHolder;
  private String schemeCode;
  private String listType;
  /**
   * Page most recently requested, starting at 1. The scroll listener increments it before loading,
   * and a failed load rolls it back.
   */
  private int pageNumber = 1;
  /**
   * Recomputed from each page response and checked before the scroll listener loads another page.
   */
  private boolean hasMorePages = true;
  /**
   * Set when the user starts a touch scroll and cleared when a page load fires, so one drag
   * triggers at most one load.
   */
  private boolean userScrolling = false;
  private int firstVisibleItem;
  private int totalItemCount = 0, visibleItemCount;
  private int selectedBenefitId;
  @BindView(R.id.dbt_benefit_recyclerview)
  RecyclerView dbtBenefitRecyclerView;
  @BindView(R.id.dbt_progressbar)
  ProgressBar dbtProgressbar;
  @BindView(R.id.swipeContainer)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.tv_no_result)
  TextView tvNoresult;

  public DbtBenefitFragment() {
  }

  /**
   * Factory that packs scheme code and list type into the arguments, which onCreate reads back on
   * creation and after recreation.
   */
  public static DbtBenefitFragment newInstance(String schemeCode, String listType) {
    DbtBenefitFragment dbtBenefitFragment = new DbtBenefitFragment();

    Bundle args = new Bundle();
    // These keys must match the ones read back in onCreate.
    args.putString("SCHEME_CODE", schemeCode);
    args.putString("LIST_TYPE", listType);
    dbtBenefitFragment.setArguments(args);

    return dbtBenefitFragment;
  }

  /**
   * Loads the next page as the user nears the bottom of the list. Layout positions are read on
   * every scroll event, but a load needs both a user drag and hasMorePages.
   */
  private void setupScrollListener() {
    dbtBenefitRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The AbsListView touch-scroll constant has the same value as RecyclerView's dragging
        // state, so this matches a finger drag.
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
          userScrolling = true;
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        totalItemCount = layoutManager.getItemCount();
        visibleItemCount = layoutManager.getChildCount();

        if (userScrolling && hasMorePages) {

          // The load fires once the sum reaches four short of the total. With 20 items
          // loaded, firstVisibleItem + visibleItemCount must reach 16.
          if (firstVisibleItem + visibleItemCount >= totalItemCount - 4) {
            userScrolling = false;
            // The pre-increment leaves pageNumber equal to the page being requested, which
            // onBenefitsLoadFailed relies on to roll back.
            loadBenefits(++pageNumber);
          }
        }
      }
    });
  }

  /**
   * Sends every pending action in one update. A modal progress dialog stays up until
   * onUpdateResponse or onUpdateFailed dismisses it. Those handlers decide success and reset
   * state.
   */
  private void submitUpdate() {
    MaterialDialog waitingDialog = new MaterialDialog.Builder(getContext())
        .content("Please wait...")
        .progress(true, 0)
        .canceledOnTouchOutside(false)
        .show();

    // Copies the values into a new list, so clearing pendingActions later leaves the sent list
    // unchanged.
    updateRequest.setBenefits(new ArrayList<>(pendingActions.values()));
    requestDisposable = dataManager.updateBenefits(schemeCode, listType,
        updateRequest)
        .subscribe(apiResponse -> {
      onUpdateResponse(waitingDialog, apiResponse);
    }, throwable -> {
      onUpdateFailed(waitingDialog, throwable);
    });
    requests.add(requestDisposable);
  }

  /**
   * Conditions under which we submit update without OTP
   * User is TU
   * List shows paid entries
   */
  private void submitBenefitActions() {

    // TU users, or anyone on the "PAID" list, submit directly. District users on other lists
    // request an OTP first. Any other hierarchy type submits nothing.
    if (userManager.getCurrentUser().getHierarchy().getType().equals(Hierarchy.Type.TU.getType())
        || listType.equals("PAID")) {
      submitUpdate();
    } else if (userManager.getCurrentUser().getHierarchy().getType().equals(Hierarchy.Type.DISTRICT.getType())) {
      requestOtp();
    }
  }

  /**
   * Drops all pending choices and loaded rows, then requests page 1 with the current filter.
   * Callers that also need the selected count refreshed call updateSelectedCount themselves.
   */
  private void resetAndReload() {
    pendingActions.clear();
    if (benefits != null) {
      // Cleared in place rather than replaced, so the adapter keeps its reference and
      // onBenefitsLoaded appends the new page to an empty list.
      benefits.getBenefits().clear();
      benefitAdapter.notifyDataSetChanged();
    }
    pageNumber = 1;
    loadBenefits(pageNumber);
  }

  /**
   * Handles a completed update call. The toast text is built before resetAndReload clears
   * pendingActions, so it reports the sent count; for example 3 gives "Updated 3 records!" and 1
   * gives "Updated 1 record".
   */
  private void onUpdateResponse(MaterialDialog dialog, ApiResponse<Object> apiResponse)
      throws Throwable {
    // Success means either no data for a TU user or on the "PAID" list, or data present and
    // matching the hash of the entered OTP plus username. Anything else shows the generic error.
    if (apiResponse.getData() == null && (userManager.getCurrentUser().getHierarchy().getType()
        .equals(Hierarchy.Type.TU.getType()) || listType.equals("PAID"))
        || apiResponse.getData() != null && verifyOtp(
        String.valueOf(apiResponse.getData()))) {
      new EWToast(getContext()).showMessage(
          "Updated " + pendingActions.size() + (pendingActions.size() > 1 ? " records!" : " record"),
          Toast.LENGTH_LONG);
      resetAndReload();
    } else {
      new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
    }
    // A new request object drops the OTP and benefit list of this attempt, success or not.
    updateRequest = new DbtBenefit.UpdateBenefits();
    // Runs on the error branch too, so after a rejected update the user must choose the actions
    // again.
    pendingActions.clear();

    updateSelectedCount();
    benefitAdapter.notifyDataSetChanged();

    dialog.dismiss();
  }

  /**
   * Transport or server errors land here. Unlike onUpdateResponse, this path leaves pendingActions
   * and updateRequest in place.
   */
  private void onUpdateFailed(MaterialDialog dialog, Throwable throwable) throws Throwable {
    dialog.dismiss();

    // For District users off the "PAID" list, a failure is taken as a bad OTP. The OTP dialog
    // reopens and the pending choices are kept for another try.
    if (userManager.getCurrentUser().getHierarchy().getType().equals(Hierarchy.Type.DISTRICT.getType()) && !listType
        .equals("PAID")) {
      // A new OTP dialog reuses updateRequest and pendingActions, so confirming a new code
      // resubmits the same choices.
      showOtpDialog();
      new EWToast(getContext()).showMessage("Invalid or Expired OTP.", Toast.LENGTH_SHORT);
    } else {
      new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
    }
  }

  /**
   * Every tab receives the filter event, and only the tab with the same list type reloads.
   */
  private void onApplyFilter(RxEvent.ApplyDbtFilter event) throws Throwable {
    if (event.getListType().equals(listType)) {
      resetAndReload();
    }
  }

  /**
   * Error handler of the filter subscription: a toast plus an error report. After an error, RxJava
   * ends that subscription, so later filter events on it are not received.
   */
  private void onApplyFilterFailed(Throwable throwable) throws Throwable {

    new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
    Util.reportError(throwable);
  }

  /**
   * Started by the activity's submit control. Only the tab with the matching list type submits its
   * pending actions.
   */
  private void onSubmitAction(RxEvent.SubmitBenefitAction event) throws Throwable {

    if (event.getListType().equals(listType)) {
      submitBenefitActions();
    }
  }

  private void onSubmitActionFailed(Throwable throwable) throws Throwable {

    new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
    Util.reportError(throwable);
  }

  /**
   * Second half of the comment-required path started in addBenefitAction. The dialog sends back
   * the completed action, which is stored under selectedBenefitId, the benefit whose spinner last
   * chose an action.
   */
  private void onActionDetailsReceived(RxEvent.sendBenefitActionDetails event) throws Throwable {

    if (event.getListType().equals(listType)) {
      pendingActions.put(selectedBenefitId, event.getBenefitAction());
      selectedHolder.imgSelectedCheck.setVisibility(View.VISIBLE);
      benefitAdapter.notifyDataSetChanged();
      updateSelectedCount();
    }
  }

  private void onActionDetailsFailed(Throwable throwable) throws Throwable {

    new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
    Util.reportError(throwable);
  }

  /**
   * Builds an action for selectedBenefitId from the spinner's display text. If a comment is
   * required, the action goes to a dialog and is only stored when onActionDetailsReceived gets it
   * back. Otherwise it is stored at once and the row's checkmark shown.
   */
  private void addBenefitAction(String action, boolean commentRequired,
      boolean transactionRequired) {

    DbtBenefit.AddBenefitAction addBenefitAction = new DbtBenefit.AddBenefitAction();
    DbtBenefit.BenefitActionCommentPair comment = new DbtBenefit.BenefitActionCommentPair();
    comment.setAction(DbtBenefit.DbtAction.fromString(action));
    addBenefitAction.setBenefitId(selectedBenefitId);
    addBenefitAction.setPrimaryAction(comment);

    if (commentRequired) {
      postSelectedAction(addBenefitAction, transactionRequired);
      // Rebinding the row runs setupActionSpinner again. The new action is not yet in
      // pendingActions, so the spinner shows the earlier pending action or DO NOTHING until the
      // dialog returns.
      benefitAdapter.notifyItemChanged(selectedHolder.getAdapterPosition());
    } else {
      pendingActions.put(selectedBenefitId, addBenefitAction);
      selectedHolder.imgSelectedCheck.setVisibility(View.VISIBLE);

      updateSelectedCount();
    }
  }

  private void setupRefresh() {
    swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
  }

  /**
   * Pull-to-refresh: like resetAndReload, but it also stops the refresh indicator and tells the
   * activity the selected count is now zero.
   */
  private void onRefresh() {
    if (benefits != null) {
      benefits.getBenefits().clear();
      benefitAdapter.notifyDataSetChanged();
    }

    swipeRefreshLayout.setRefreshing(false);
    pageNumber = 1;
    pendingActions.clear();
    updateSelectedCount();

    loadBenefits(pageNumber);
  }

  /**
   * Each subscription is added to disposables so onDestroyView can end it. Each handler filters by
   * listType itself.
   */
  private void subscribeToBusEvents() {

    disposables.add(
        RxBus.INSTANCE.listen(RxEvent.ApplyDbtFilter.class).subscribe(this::onApplyFilter,
            this::onApplyFilterFailed));
    disposables.add(
        RxBus.INSTANCE.listen(RxEvent.SubmitBenefitAction.class).subscribe(this::onSubmitAction,
            this::onSubmitActionFailed));
    disposables.add(RxBus.INSTANCE.listen(RxEvent.sendBenefitActionDetails.class)
        .subscribe(this::onActionDetailsReceived, this::onActionDetailsFailed));
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_dbt_benefit;
  }

  /**
   * Creates the view-dependent state: layout manager, a fresh request object and an empty
   * pendingActions. It then attaches the bus, scroll and refresh listeners.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    layoutManager = new LinearLayoutManager(getContext());
    dbtBenefitRecyclerView.setLayoutManager(layoutManager);

    updateRequest = new DbtBenefit.UpdateBenefits();
    pendingActions = new TreeMap<>();

    subscribeToBusEvents();
    setupScrollListener();
    setupRefresh();
  }

  /**
   * Builds the request from the activity's stored filter: the menu entry at the active position
   * becomes the applied filter. Page, scheme and list type are then stamped onto it, and the
   * response goes to onBenefitsLoaded to be appended.
   */
  public void loadBenefits(int pageToLoad) {
    dbtProgressbar.setVisibility(View.VISIBLE);

    // The host must be a DbtTabActivity holding this list type's filter, which onFilterLoaded
    // stores there before the first call.
    filterOption = ((DbtTabActivity) getContext()).getFilter(listType, false);
    appliedFilter = DbtFilterOption.getAppliedFilters(
        filterOption.getFilter().get(filterOption.getActiveMenuPosition()));
    appliedFilter.setPageNumber(pageToLoad);
    appliedFilter.setScheme(schemeCode);
    appliedFilter.setStatus(listType);

    requestDisposable = dataManager.getDbtBenefit(appliedFilter)
        .subscribe(apiResponse -> {
      onBenefitsLoaded(apiResponse);
    }, throwable -> {
      onBenefitsLoadFailed(throwable);
    });
    requests.add(requestDisposable);
  }

  /**
   * The first response creates the adapter around the returned object. Later responses merge old
   * and new rows into a new list set on that same object, so the adapter's reference stays valid.
   */
  private void onBenefitsLoaded(ApiResponse<DbtBenefit> apiResponse) throws Throwable {

    if (benefits != null) {
      List<DbtBenefit.Benefit> list = new ArrayList<>();
      list.addAll(benefits.getBenefits());
      list.addAll(apiResponse.getData().getBenefits());
      benefits.setBenefits(list);
    } else {
      benefits = apiResponse.getData();
      benefitAdapter = new DbtBenefitAdapter(getContext(), benefits);
      dbtBenefitRecyclerView.setAdapter(benefitAdapter);
    }
    // With no rows at all, for example after a reload that returned nothing, the no-result text is
    // shown.
    if (benefits.getBenefits().size() < 1) {
      tvNoresult.setVisibility(View.VISIBLE);
    } else {
      tvNoresult.setVisibility(View.GONE);
    }
    // True when the rows loaded so far are fewer than getNoOfResults. For example, 10
    // loaded of 25 means more pages.
    hasMorePages =
        apiResponse.getData() != null && benefits.getBenefits().size() < apiResponse
            .getData().getNoOfResults();
    if (dbtProgressbar != null) {
      dbtProgressbar.setVisibility(View.GONE);
    }
    benefitAdapter.notifyDataSetChanged();
  }

  /**
   * Rolls pageNumber back so the next scroll asks for the same page again. For example, a failure
   * while loading page 3 leaves 2, and the next scroll increments to 3 again. Page 1 is never
   * rolled back.
   */
  private void onBenefitsLoadFailed(Throwable throwable) throws Throwable {
    if (dbtProgressbar != null) {
      dbtProgressbar.setVisibility(View.GONE);
    }
    if (pageNumber > 1) {
      pageNumber--;
    }
    new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
  }

  /**
   * First step of the loading chain: fetch this tab's filter options, then load the benefits once
   * they arrive.
   */
  public void loadFilterOptions() {

    requestDisposable = dataManager.getDbtFilter(schemeCode, listType)
        .subscribe(apiResponse -> {
      onFilterLoaded(apiResponse);
    }, throwable -> {
      onFilterLoadFailed(throwable);
    });
    requests.add(requestDisposable);
  }

  /**
   * Stores the filter in the activity first, because loadBenefits reads it back from there rather
   * than from filterOption.
   */
  private void onFilterLoaded(ApiResponse<DbtFilterOption> apiResponse) throws Throwable {

    filterOption = apiResponse.getData();
    ((DbtTabActivity) getContext()).setFilter(filterOption, listType);
    if (dbtProgressbar != null) {
      dbtProgressbar.setVisibility(View.GONE);
    }

    loadBenefits(pageNumber);
  }

  /**
   * Only hides the progress bar. No benefit load follows, so the list stays empty until a refresh
   * or an applied filter.
   */
  private void onFilterLoadFailed(Throwable throwable) throws Throwable {

    dbtProgressbar.setVisibility(View.GONE);
  }

  /**
   * Every request started by this fragment is disposed.
   */
  public void cancelRequests() {

    // requestDisposable is also inside requests, so clear would dispose it as well, and disposing
    // twice has no further effect.
    if (requestDisposable != null) {
      requestDisposable.dispose();
    }
    // clear disposes every contained request but leaves the composite usable for requests added
    // later.
    requests.clear();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must come before loadFilterOptions, which needs dataManager.
    getInjectionComponent().inject(this);
    // Without arguments, schemeCode and listType stay null and no load starts.
    if (getArguments() != null) {
      schemeCode = getArguments().getString("SCHEME_CODE");
      listType = getArguments().getString("LIST_TYPE");
      loadFilterOptions();
    }
  }

  /**
   * Stops all in-flight network requests before the fragment goes away, so their callbacks do not
   * run afterward.
   */
  @Override
  public void onDestroy() {
    cancelRequests();
    super.onDestroy();
  }

  /**
   * Clears the RxBus subscriptions.
   *
   * RxBus subscriptions are not auto-canceled since they correspond to events and not requests
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();

    disposables.dispose();
  }

  /**
   * First step of the District flow: ask the server to generate an OTP, then open the entry dialog
   * once it has been sent. onOtpConfirmed then submits with the code.
   */
  private void requestOtp() {
    MaterialDialog waitingDialog = new MaterialDialog.Builder(getContext())
        .content("Please wait...")
        .progress(true, 0)
        .canceledOnTouchOutside(false)
        .show();

    requestDisposable = dataManager.generateDbtOtp()
        .subscribe(apiResponse -> {
      onOtpSent(waitingDialog, apiResponse);
    }, throwable -> {
      onOtpRequestFailed(waitingDialog, throwable);
    });
    requests.add(requestDisposable);
  }

  /**
   * The response body is not read; a successful call is enough to prompt for the code.
   */
  private void onOtpSent(MaterialDialog dialog, ApiResponse<Object> apiResponse) throws Throwable {

    dialog.dismiss();
    showOtpDialog();
  }

  private void onOtpRequestFailed(MaterialDialog dialog, Throwable throwable) throws Throwable {

    dialog.dismiss();
    new EWToast(getContext()).showMessage("Please try again later.",
        Toast.LENGTH_SHORT);
  }

  /**
   * Called after every change to pendingActions so the activity's selected count matches the map
   * size.
   */
  private void updateSelectedCount() {
    // not the best way to communicate with activity but
    // whatever
    ((DbtTabActivity) getContext()).setSelectedCount(pendingActions.size());
  }

  /**
   * Asks for the 4-digit OTP before the pending actions are submitted.
   */
  private void showOtpDialog() {

    // Only Cancel or OK can close the dialog, since touching outside and back-cancel are both
    // turned off.
    new MaterialDialog.Builder(getContext())
        .title("Enter OTP")
        .content(
            "Please enter the OTP(sent to your Email/Registered Mobile No.) to continue")
        .widgetColor(getResources().getColor(R.color.material_grey))
        .inputType(InputType.TYPE_CLASS_NUMBER)
        .input("OTP", "", false, (dialog, input) -> onOtpTextInput(dialog, input))
        .negativeText("Cancel")
        .onNegative((dialog, which) -> onOtpDialogCancelled(dialog, which))
        .positiveText("OK")
        .onPositive((dialog, which) -> onOtpConfirmed(dialog, which))
        .canceledOnTouchOutside(false)
        .cancelable(false)
        .show();
  }

  /**
   * The typed text is read from the dialog in onOtpConfirmed, so the input callback does nothing.
   */
  private static void onOtpTextInput(MaterialDialog dialog, CharSequence charSequence) {
    // intentionally left blank
  }

  /**
   * Pending actions stay. The next submit event starts again with a new OTP request.
   */
  private static void onOtpDialogCancelled(MaterialDialog dialog, DialogAction dialogAction) {
    dialog.dismiss();
  }

  /**
   * Accepts exactly four characters. For example "4821" is stored in updateRequest and submitted,
   * while "482" reopens the dialog with an "Invalid OTP" toast and sends nothing.
   */
  private void onOtpConfirmed(MaterialDialog dialog, DialogAction dialogAction) {
    if (dialog.getInputEditText() != null) {
      if (!StringUtil
          .isNullOrEmpty(dialog.getInputEditText().getText().toString()) && dialog.getInputEditText().getText()
          .toString().length() == 4) {
        updateRequest.setOtp(dialog.getInputEditText().getText().toString());
        submitUpdate();
        dialog.dismiss();
      } else {
        showOtpDialog();
        new EWToast(getContext()).showMessage("Invalid OTP",
            Toast.LENGTH_SHORT);
      }
    }
  }

  /**
   * Publishes the partly built action, together with transactionRequired and the list type, for
   * the actions dialog. It then opens MainDialogActivity with the DBT actions type; the completed
   * action comes back through sendBenefitActionDetails.
   */
  private void postSelectedAction(DbtBenefit.AddBenefitAction addBenefitAction,
      boolean transactionRequired) {
    RxBus.INSTANCE.publish(
        new RxEvent.sendSelectedBenefitAction(addBenefitAction, transactionRequired, listType));

    startActivity(MainDialogActivity.Companion.newIntentWithFragmentType(getContext(),
        MainDialogActivity.Companion.getDbtActionsType()));
  }

  /**
   * Treats the response data as a hash and checks it with Encrypt.verifyHash against the entered
   * OTP followed directly by the username. For example, OTP "4821" with username "ab" gives
   * "4821ab".
   */
  private boolean verifyOtp(String ourOtpHash) {
    return Encrypt.verifyHash(
        ourOtpHash, updateRequest.getOtp() +
            userManager.getCurrentUser().getUsername());
  }

  /**
   * Inner class, so rows can read and change the fragment's pendingActions, selectedBenefitId and
   * selectedHolder and call its methods. It reads the same DbtBenefit object the fragment appends
   * to.
   */
  public class DbtBenefitAdapter extends
      RecyclerView.Adapter<DbtBenefitAdapter.DbtBenefitHolder> {

    private Context context;
    private DbtBenefit benefitList;

    public DbtBenefitAdapter(Context context,
        DbtBenefit benefitList) {
      this.context = context;
      this.benefitList = benefitList;
    }

    @Override
    public DbtBenefitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(context);
      View view = inflater.inflate(R.layout.dbt_benefit_cell, parent, false);
      return new DbtBenefitHolder(view);
    }

    /**
     * Binds one recycled row. The action choices are the list-wide set for the row's beneficiary
     * status followed by the benefit's own additional actions. The spinner, click listeners and
     * details table are all set again, since a holder may have shown another benefit before.
     */
    @Override
    public void onBindViewHolder(final DbtBenefitHolder holder,
        final int position) {
      List<DbtBenefit.AdditionalAction> actions = new ArrayList<>();

      final DbtBenefit.Benefit curBenefit = benefitList.getBenefits().get(position);

      holder.tvBenefitId.setText(curBenefit.getId().toString());
      holder.tvName.setText(curBenefit.getBeneficiaryName());
      holder.tvNikshayId.setText(curBenefit.getEpisodeId().toString());
      holder.tvPatientType.setText(curBenefit.getPatientDetails().getTypeOfPatient());
      holder.tvAmount.setText(curBenefit.getAmount().toString());

      holder.tvName.setOnClickListener(v -> {
        onBenefitClicked(curBenefit, v);
      });

      // A null or any non-"VALIDATED" status gets the unvalidated set.
      if (curBenefit.getBeneficiaryStatus() != null && curBenefit.getBeneficiaryStatus()
          .equals("VALIDATED")) {
        actions.addAll(benefitList.getActionsAvailableForValidatedBeneficiaries());
      } else {
        actions.addAll(benefitList.getActionsAvailableForUnvalidatedBeneficiaries());
      }

      actions.addAll(curBenefit.getAdditionalActions());

      // With no actions, the action row is hidden and its listener removed.
      if (actions.size() > 0) {
        setupActionSpinner(holder, actions, curBenefit);
      } else {
        holder.spinnerAction.setOnItemSelectedListener(null);
        holder.tableRowAction.setVisibility(View.GONE);
        holder.dividerBelowAction.setVisibility(View.GONE);
        holder.imgSelectedCheck.setVisibility(View.GONE);
      }

      holder.tvViewDetails.setOnClickListener(v -> {
        onViewDetailsClicked(holder, v);
      });
      holder.tableBenefitDetail.setOnClickListener(v -> {
        onDetailsToggleClicked(holder, v);
      });

      // Rebuilt on every bind so a recycled holder never shows the previous benefit's details.
      fillDetailsTable(holder.tableBenefitDetail, curBenefit);
    }

    /**
     * Tapping the name opens patient details by patient id, separate from the details toggle.
     */
    private void onBenefitClicked(DbtBenefit.Benefit benefit, View v) {
      startActivity(
          PatientDetailsActivity.createIntent(context, benefit.getPatientDetails().getId()));
    }

    private void onViewDetailsClicked(DbtBenefitHolder holder, View v) {
      toggleDetails(holder);
    }

    private void onDetailsToggleClicked(DbtBenefitHolder holder, View v) {
      toggleDetails(holder);
    }

    @Override
    public int getItemCount() {
      if (benefitList != null) {
        return benefitList.getBenefits().size();
      }
      return 0;
    }

    /**
     * Fills six label/value rows, each preceded by a divider line, with "-" for any null value.
     * removeAllViews comes first so that repeated binds do not pile up rows.
     */
    private void fillDetailsTable(TableLayout detailsTable,
        final DbtBenefit.Benefit curBenefit) {

      detailsTable.removeAllViews();

      detailsTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, detailsTable, false));
      detailsTable.addView(createDetailRow("Benefit Status",
          curBenefit.getBenefitStatus() == null ? "-" : curBenefit.getBenefitStatus(), detailsTable));

      detailsTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, detailsTable, false));
      detailsTable.addView(createDetailRow("Beneficiary\nStatus",
          curBenefit.getBeneficiaryStatus() == null ? "-" : curBenefit.getBeneficiaryStatus(), detailsTable));

      detailsTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, detailsTable, false));
      detailsTable.addView(createDetailRow("Account No.",
          curBenefit.getAccountNumber() == null ? "-" : curBenefit.getAccountNumber(), detailsTable));


      detailsTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, detailsTable, false));
      detailsTable.addView(createDetailRow("IFSC Code",
          curBenefit.getIfscCode() == null ? "-" : curBenefit.getIfscCode(), detailsTable));

      detailsTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, detailsTable, false));
      detailsTable.addView(createDetailRow("TU",
          curBenefit.getHierarchyName() == null ? "-" : curBenefit.getHierarchyName(), detailsTable));

      detailsTable.addView(getLayoutInflater().inflate(R.layout.horizontal_line, detailsTable, false));
      detailsTable.addView(createDetailRow("Incentive Number",
          curBenefit.getIncentiveNumber() != null ? curBenefit.getIncentiveNumber().toString() :
              "-", detailsTable));
    }

    /**
     * Inflates a row without attaching it; the caller adds it to the table, so it is added only
     * once.
     */
    private View createDetailRow(String category, String info,
        TableLayout container) {
      TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.dbt_details_item, container, false);
      TextView dbtCategoryTextView = row.findViewById(R.id.dbt_category);
      TextView dbtInfoTextView = row.findViewById(R.id.dbt_info);
      dbtCategoryTextView.setText(category);
      dbtInfoTextView.setText(info);
      return row;
    }

    /**
     * this overriding is done because to prevent spinner from executing any action on its first run this action
     * is done so that if some action is already done, we will try to load it (the action that is
     * done currently) otherwise we will load DO NOTHING
     *
     * @param holder               holder containing spinner
     * @param additionalActionList list of actions
     * @param curBenefit           current expanded benefit object
     */
    private void setupActionSpinner(DbtBenefitHolder holder,
        final List<DbtBenefit.AdditionalAction> additionalActionList,
        final DbtBenefit.Benefit curBenefit) {

      // The spinner shows display names, and DO NOTHING is always appended as the last entry.
      final List<String> actionList = benefitList.createActionsList(additionalActionList);

      actionList.add(DbtBenefit.DbtAction.DO_NOTHING.getDisplayName());

      holder.tableRowAction.setVisibility(View.VISIBLE);
      holder.dividerBelowAction.setVisibility(View.VISIBLE);

      final ArrayAdapter<String> spinnerAdapter =
          new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, actionList);
      spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      // The listener is removed before the adapter and selection change, so setting the initial
      // selection in code does not count as a user choice. It is attached again at the end.
      holder.spinnerAction.setOnItemSelectedListener(null);
      holder.spinnerAction.setAdapter(spinnerAdapter);

      // Restores a pending choice after rebinding or scrolling, so the spinner and checkmark match
      // pendingActions.
      if (pendingActions.containsKey(curBenefit.getId())) {
        holder.imgSelectedCheck.setVisibility(View.VISIBLE);
        // this will set the spinner to the prev selected action
        holder.spinnerAction.setSelection(spinnerAdapter.getPosition(
            pendingActions.get(curBenefit.getId()).getPrimaryAction().getAction()
                .getDisplayName()));
      } else {
        holder.spinnerAction.setSelection(spinnerAdapter.getPosition(DbtBenefit.DbtAction.DO_NOTHING.getDisplayName()));
      }

      holder.spinnerAction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          // Any entry other than DO NOTHING records the row as the current selection before the
          // action is built.
          if (position != spinnerAdapter.getPosition(DbtBenefit.DbtAction.DO_NOTHING.getDisplayName())) {
            selectedBenefitId = curBenefit.getId();
            selectedHolder = holder;

            // Choosing the action that is already pending returns early, so it is not rebuilt and
            // no dialog is reopened.
            if (pendingActions.containsKey(selectedBenefitId) && actionList.get(position)
                .equals(pendingActions.get(
                    selectedBenefitId).getPrimaryAction().getAction().getDisplayName())) {
              // do nothing; since this action has already been added and ui updated
              return;
            }

            // Whether a comment or a transaction is required is looked up by display name in this
            // row's action list.
            addBenefitAction(
                actionList.get(position),
                DbtBenefit.isCommentRequired(additionalActionList, actionList.get(position)),
                DbtBenefit.isTransactionRequired(additionalActionList, actionList.get(position))
            );
          } else {
            // Don't clear pending action if activity is starting filter
            if(!((DbtTabActivity) getContext()).isFilterShown()) {
              pendingActions.remove(curBenefit.getId());
              holder.imgSelectedCheck.setVisibility(View.GONE);
              updateSelectedCount();
            }
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
      });
    }

    /**
     * Flips the details table between VISIBLE and GONE and changes the link text to match. Any
     * other visibility leaves it unchanged.
     */
    private void toggleDetails(DbtBenefitHolder holder) {

      int visibility = holder.tableBenefitDetail.getVisibility();

      switch (visibility) {
        case View.VISIBLE:
          holder.tableBenefitDetail.setVisibility(View.GONE);
          holder.tvViewDetails.setText("VIEW ALL DETAILS");
          break;
        case View.GONE:
          holder.tableBenefitDetail.setVisibility(View.VISIBLE);
          holder.tvViewDetails.setText("HIDE DETAILS");
          break;
      }
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    class DbtBenefitHolder extends RecyclerView.ViewHolder {

      ImageView imgSelectedCheck;
      View dividerBelowAction;
      Spinner spinnerAction;
      TableRow tableRowAction;
      TableLayout tableBenefitDetail;
      TextView tvViewDetails;
      TextView tvBenefitId;
      TextView tvName;
      TextView tvPatientType;
      TextView tvAmount;
      TextView tvNikshayId;

      DbtBenefitHolder(View itemView) {
        super(itemView);

        tvBenefitId = itemView.findViewById(R.id.tv_benefit_id);
        tvName = itemView.findViewById(R.id.tv_name);
        tvPatientType = itemView.findViewById(R.id.tv_patient_type);
        tvAmount = itemView.findViewById(R.id.tv_amount);
        spinnerAction = itemView.findViewById(R.id.spinner_action);
        tableRowAction = itemView.findViewById(R.id.table_row_action);
        tableBenefitDetail = itemView.findViewById(R.id.table_dbt_benefit_detail);
        tvViewDetails = itemView.findViewById(R.id.tv_view_details);
        dividerBelowAction = itemView.findViewById(R.id.divider_below_action);
        tvNikshayId = itemView.findViewById(R.id.tv_nikshay_id);
        imgSelectedCheck = itemView.findViewById(R.id.img_selected_check);
      }
    }
  }
}
