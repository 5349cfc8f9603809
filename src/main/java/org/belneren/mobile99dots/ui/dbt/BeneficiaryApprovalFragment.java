/*
 * Shows one tab of unvalidated beneficiaries for a list type ("PATIENTS", "PRIVATE SECTOR",
 * "TREATMENT SUPPORTER" or "INFORMANTS"), loads them page by page from DataManager and lets the
 * user pick an action per row. Each row's spinner choice is stored in the selectedActions map
 * under the beneficiary id, and the host activity's submit button shows the map's size. A
 * SubmitBeneficiaryAction event on RxBus starts the submit. For a DISTRICT user it asks for an
 * OTP, shows an OTP prompt, and sends the selections with the code. Any other user's selections go
 * straight to the maker endpoint. A successful submit or a swipe-to-refresh clears the list and
 * selections and reloads from offset zero.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.BeneficiaryApprovalResponse;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

/**
 * Loading starts in onCreate, but the adapter, scroll listener and bus subscription are only set
 * up in onViewCreated. Every request handler runs against the shared list, map and counters below.
 */
public class BeneficiaryApprovalFragment extends BaseFragment {

    @BindView(R.id.beneficiary_approval_recyclerview)
    RecyclerView beneficiaryApprovalRecyclerview;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @Inject
    DataManager dataManager;

    @BindView(R.id.beneficiary_approval_pb)
    ProgressBar beneficiaryApprovalPb;
    @Inject
    UserManager userManager;
    /**
     * Created in setupRecyclerView. The scroll listener reads positions from it to decide when to
     * fetch the next page.
     */
    LinearLayoutManager layoutManager;
    /**
     * Inner adapter that reads straight from unvalidatedBeneficiaries, so it has to be notified
     * after every change to that list.
     */
    BeneficiaryApprovalAdapter beneficiaryAdapter;
    /**
     * Accumulates rows across pages: showBeneficiaries appends to it and reloadList empties it.
     */
    List<BeneficiaryApprovalResponse.UnvalidatedBeneficiaries> unvalidatedBeneficiaries;
    /**
     * Chosen actions keyed by beneficiary id. Choosing again for the same beneficiary replaces its
     * entry, and DO_NOTHING removes it. Submits send the values in ascending id order.
     */
    TreeMap<Integer, BeneficiaryApprovalResponse.BeneficiaryAction> selectedActions;
    /**
     * Latest page response. It supplies the server's total (getNoOfResults) for paging and the
     * action list that spinner positions index into.
     */
    BeneficiaryApprovalResponse approvalResponse;
    /**
     * Spinner labels built from the latest response's available actions and shared by every row.
     */
    List<String> availableActions;
    /**
     * Holds only the most recent request. Each load or submit overwrites it, so cancelRequests
     * disposes just that one.
     */
    Disposable subscription;
    private String listType;
    /**
     * Set when the user starts dragging and cleared when a page request fires, so one drag asks
     * for at most one new page.
     */
    private boolean scrolledToEnd = false;
    /**
     * loadedCount is the number of rows held and is sent as the offset of the next page request.
     * The other three are scratch values refreshed on every scroll callback.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount = 0, loadedCount = 0;
    /**
     * Holds the RxBus submit subscription, which lives until onDestroy.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Input callback for the OTP field. The code is read from the edit text when OK is pressed, so
     * nothing needs to happen as the user types.
     */
    private static void ignoreOtpInput(@NonNull MaterialDialog dialog, CharSequence input) {
        // Do Nothing
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_beneficiary_approval;
    }

    /**
     * Cancel handler for the OTP prompt. It closes the dialog and sends nothing, so the selections
     * stay as they were.
     */
    private static void dismissOtpDialog(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Accepts only a non-empty code of exactly four characters. Anything else, such as "123",
     * opens a fresh OTP prompt with an "Invalid OTP" toast and sends nothing. A valid code is
     * submitted before this dialog is dismissed.
     */
    private void onOtpConfirmed(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        EditText metOtp = dialog.getInputEditText();
        if (metOtp != null) {
            if (StringUtil.isNullOrEmpty(metOtp.getText().toString()) ||
                    metOtp.getText().toString().length() != 4) {
                showOtpDialog();
                new EWToast(getContext()).showMessage("Invalid OTP", Toast.LENGTH_SHORT);
                return;
            }
            submitWithOtp(metOtp.getText().toString());
            dialog.dismiss();
        }
    }


    /**
     * Second step of the district flow, run after the OTP has been generated and entered. It sends
     * every selected action together with the OTP to the endpoint matching listType, and a
     * blocking "Please wait" dialog covers the request.
     */
    private void submitWithOtp(String otp) {
        final MaterialDialog pleaseWaitDialog = new MaterialDialog.Builder(getContext())
                .content("Please wait...")
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .show();

        BeneficiaryApprovalResponse.UpdateBeneficiary updateBeneficiary = new
                BeneficiaryApprovalResponse.UpdateBeneficiary();
        // Copies the map values into a list, so the request body keeps the ascending
        // beneficiary-id order of the TreeMap.
        List<BeneficiaryApprovalResponse.BeneficiaryAction> actionsList = new ArrayList<>(selectedActions.values());
        updateBeneficiary.setBeneficiariesValidationAction(actionsList);
        updateBeneficiary.setOtp(otp);

        subscription = submitUpdateForType(listType, updateBeneficiary)
                .subscribe(
                        response -> onOtpSubmitResponse(pleaseWaitDialog, response), error -> onOtpSubmitError(pleaseWaitDialog, error));
    }

    /**
     * Non-district submit: sends the selected actions with no OTP, behind a please-wait dialog
     * that both handlers dismiss.
     */
    private void submitMakerBeneficiaries() {
        MaterialDialog pleaseWaitdialog = Util.createPleaseWaitDialog(getContext());
        pleaseWaitdialog.show();
        BeneficiaryApprovalResponse.UpdateMakerBeneficiary updateBeneficiary
                = new BeneficiaryApprovalResponse.UpdateMakerBeneficiary();
        List<BeneficiaryApprovalResponse.BeneficiaryAction> actionsList = new ArrayList<>(selectedActions.values());
        updateBeneficiary.setBeneficiariesValidationAction(actionsList);
        subscription = dataManager.approveMakerBeneficiary(updateBeneficiary)
                .subscribe(response -> onMakerSubmitResponse(pleaseWaitdialog, response),
                        error -> onMakerSubmitError(pleaseWaitdialog, error));
    }

    /**
     * First step of the district flow. It asks the server to send an OTP for the role matching
     * this tab, and the response handler then opens the OTP prompt.
     */
    private void submitDistrictValidation() {
        final MaterialDialog pleaseWaitDialog = new MaterialDialog.Builder(getContext())
                .content("Please wait...")
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .show();

        subscription = dataManager.generateBeneficiaryValidationOtp(mapListTypeToRole(listType))
                .subscribe(response -> onDistrictSubmitResponse(pleaseWaitDialog, response),
                        error -> onDistrictSubmitError(pleaseWaitDialog, error));
    }

    /**
     * Converts the tab's list type into the role name the OTP request expects. Any unmatched type,
     * "PRIVATE SECTOR" included, falls to "PvtProvider".
     */
    private String mapListTypeToRole(String listType) {
        switch (listType) {
            case "INFORMANTS":
                return "Informant";
            case "TREATMENT SUPPORTER":
                return "Staff";
            case "PATIENTS":
                return "Patient";
            default:
                return "PvtProvider";
        }
    }

    /**
     * Informants and treatment supporters share one endpoint, and the flag picks between them:
     * loadForListType passes true for "INFORMANTS" and false for "TREATMENT SUPPORTER".
     */
    private void loadStaffBeneficiaries(Boolean informant) {
        setLoading(true);
        subscription = dataManager.getUnvalidatedSupporterBeneficiaries(loadedCount, informant)
                .subscribe(this::onStaffLoaded, this::onStaffLoadError);
    }

    /**
     * DISTRICT users get patients from the app-beneficiary endpoint with its own pair of handlers.
     * Everyone else uses the patient endpoint. Both start at the current loadedCount offset.
     */
    private void loadPatientBeneficiaries() {
        setLoading(true);
        if (userManager.getUser().getHierarchy().getType().equals("DISTRICT"))
            subscription = dataManager.getUnvalidatedAppBeneficiaries(loadedCount)
                    .subscribe(this::onDistrictPatientsLoaded, this::onDistrictPatientsError);
        else
            subscription = dataManager.getUnvalidatedPatientBeneficiaries(loadedCount)
                    .subscribe(this::onPatientsLoaded, this::onPatientsLoadError);
    }

    private void loadPrivateSectorBeneficiaries() {
        setLoading(true);
        subscription = dataManager.getUnvalidatedPrivateBeneficiary(loadedCount)
                .subscribe(this::onPrivateSectorLoaded, this::onPrivateSectorLoadError);
    }

    /**
     * Shared by the OTP submit's error path and its unsuccessful-response path. It closes the wait
     * dialog and reopens the OTP prompt, so the user can retry while the selections are kept.
     */
    private void showInvalidOtp(MaterialDialog pleaseWaitDialog) {
        pleaseWaitDialog.dismiss();
        showOtpDialog();
        new EWToast(getContext()).showMessage(getString(R.string.invalid_or_expired_otp), Toast.LENGTH_SHORT);
    }

    private void onOtpSubmitError(MaterialDialog pleaseWaitDialog,
                                  Throwable throwable) throws Throwable {
        showInvalidOtp(pleaseWaitDialog);
    }

    /**
     * On success the toast reports selectedActions.size() before reloadList empties the map. For
     * example, with 3 rows chosen it reports 3, then the map is cleared and the first page is
     * fetched again.
     */
    private void onOtpSubmitResponse(MaterialDialog pleaseWaitDialog, ApiResponse apiResponse)
            throws Throwable {
        if (apiResponse.success) {
            pleaseWaitDialog.dismiss();
            new EWToast(getContext()).showMessage(String.format(getString(R.string.updated_records), selectedActions.size()), Toast.LENGTH_LONG);
            reloadList();
        } else {
            showInvalidOtp(pleaseWaitDialog);
        }
    }

    /**
     * A delivered response counts as success only when apiResponse.success is set; otherwise, as
     * with an error signal, the failure toast is shown and the selections are kept.
     */
    private void onMakerSubmitResponse(MaterialDialog pleaseWaitDialog, ApiResponse apiResponse)
            throws Throwable {
        // The wait dialog is closed before the branch, so it disappears whether or not the server
        // reports success.
        pleaseWaitDialog.dismiss();
        if (!apiResponse.success) {
            new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
            return;
        }
        // The count is read before reloadList clears the selections. Reversing these two lines
        // would always report zero.
        new EWToast(getContext()).showMessage(String.format(getString(R.string.updated_records), selectedActions.size()), Toast.LENGTH_LONG);
        reloadList();
    }

    private void onMakerSubmitError(MaterialDialog pleaseWaitDialog, Throwable throwable)
            throws Throwable {
        pleaseWaitDialog.dismiss();
        new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
    }

    /**
     * Opens the OTP prompt whenever the OTP request delivers a response. The response's success
     * flag is not checked here.
     */
    private void onDistrictSubmitResponse(MaterialDialog pleaseWaitDialog, ApiResponse apiResponse)
            throws Throwable {
        pleaseWaitDialog.dismiss();
        showOtpDialog();
    }

    private void onDistrictSubmitError(MaterialDialog pleaseWaitDialog, Throwable throwable)
            throws Throwable {
        pleaseWaitDialog.dismiss();
        new EWToast(getContext()).showMessage("Please try again later.", Toast.LENGTH_SHORT);
    }

    /**
     * Each page handler appends the page through showBeneficiaries and then hides the progress
     * bar. Staff load failures also show a toast. The patient and private-sector error handlers
     * below only hide the bar.
     */
    private void onStaffLoaded(ApiResponse apiResponse) throws Throwable {
        showBeneficiaries((BeneficiaryApprovalResponse) apiResponse.getData());
        setLoading(false);
    }

    private void onStaffLoadError(Throwable throwable) throws Throwable {
        new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
        setLoading(false);
    }

    private void onDistrictPatientsLoaded(ApiResponse apiResponse) throws Throwable {
        showBeneficiaries((BeneficiaryApprovalResponse) apiResponse.getData());
        setLoading(false);
    }

    private void onDistrictPatientsError(Throwable throwable) throws Throwable {
        setLoading(false);
    }

    private void onPatientsLoaded(ApiResponse apiResponse) throws Throwable {
        showBeneficiaries((BeneficiaryApprovalResponse) apiResponse.getData());
        setLoading(false);
    }

    private void onPatientsLoadError(Throwable throwable) throws Throwable {
        setLoading(false);
    }

    private void onPrivateSectorLoaded(ApiResponse apiResponse) throws Throwable {
        showBeneficiaries((BeneficiaryApprovalResponse) apiResponse.getData());
        setLoading(false);
    }

    private void onPrivateSectorLoadError(Throwable throwable) throws Throwable {
        setLoading(false);
    }

    /**
     * Every fragment subscribed to the bus receives the event, so the list-type check makes only
     * the fragment for the matching tab act. DISTRICT users go through OTP generation first, while
     * other users submit directly.
     */
    private void onSubmitActionEvent(RxEvent.SubmitBeneficiaryAction action) throws Throwable {
        if (action.getListType().equals(listType)) {
            if (userManager.getUser().getHierarchy().getType().equals("DISTRICT")) {
                submitDistrictValidation();
            } else {
                submitMakerBeneficiaries();
            }
        }
    }

    /**
     * Error signal from the bus stream itself. It is reported through Util.reportError and shown
     * as a generic toast.
     */
    private void onSubmitActionError(Throwable throwable) throws Throwable {
        new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
        Util.reportError(throwable);
    }

    /**
     * Dispatches to the loader for the current tab, both for the first page and for each later
     * page requested from scrolling. A list type that matches none of the four strings loads
     * nothing.
     */
    private void loadForListType() {
        if (listType.equals("PRIVATE SECTOR")) {
            loadPrivateSectorBeneficiaries();
        } else if (listType.equals("PATIENTS")) {
            loadPatientBeneficiaries();
        } else if (listType.equals("TREATMENT SUPPORTER")) {
            loadStaffBeneficiaries(false);
        } else if (listType.equals("INFORMANTS")) {
            loadStaffBeneficiaries(true);
        }
    }


    /**
     * The list type travels in the "LIST_TYPE" argument, which onCreate reads back to choose what
     * to load.
     */
    public static BeneficiaryApprovalFragment newInstance(String listype) {
        BeneficiaryApprovalFragment fragment = new BeneficiaryApprovalFragment();
        Bundle args = new Bundle();
        args.putString("LIST_TYPE", listype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before loadForListType, which uses dataManager and userManager.
        getInjectionComponent().inject(this);
        if (getArguments() != null) {
            listType = getArguments().getString("LIST_TYPE");
            // The first page is requested here, before the view exists. Handlers that touch views
            // therefore depend on the view being created by the time they run.
            loadForListType();
        }
        unvalidatedBeneficiaries = new ArrayList<>();
        selectedActions = new TreeMap<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        setupRefreshListener();
        setupScrollListener();
        // Order matters: the adapter and layout manager must exist before the scroll listener
        // reads positions or a submit reloads the list.
        subscribeSubmitEvents();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        beneficiaryApprovalRecyclerview.setLayoutManager(layoutManager);
        beneficiaryAdapter = new BeneficiaryApprovalAdapter(getContext());
        beneficiaryApprovalRecyclerview.setAdapter(beneficiaryAdapter);
    }

    private void setupScrollListener() {
        beneficiaryApprovalRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    scrolledToEnd = true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.getChildCount();
                // The next page is requested only when the last visible row sits within four rows
                // of the end, and only while the server's total is above loadedCount. For
                // example, with 20 rows held and 50 in total, first visible 10 plus 6 visible
                // reaches 20 - 4, so the request starts at offset 20.
                if (scrolledToEnd && ((firstVisibleItem + visibleItemCount) >= totalItemCount - 4)
                        && (approvalResponse.getNoOfResults() > loadedCount)) {
                    scrolledToEnd = false;
                    //load more records from server
                    loadForListType();
                }
            }
        });
    }

    private void setupRefreshListener() {
        // Pull-to-refresh takes the same path as a successful submit: the list is cleared and
        // reloaded from offset zero.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh() {
        // The swipe indicator is stopped immediately, and the separate progress bar shows the
        // reload instead.
        swipeRefreshLayout.setRefreshing(false);
        reloadList();
    }

    /**
     * Clears the rows, resets the paging offset to 0 and empties the selections. It then updates
     * the submit button to zero and redraws the empty list before fetching the first page again.
     */
    private void reloadList() {
        unvalidatedBeneficiaries.clear();
        loadedCount = 0;
        selectedActions.clear();
        updateSelectedCount();
        beneficiaryAdapter.notifyDataSetChanged();
        loadForListType();
    }

    /**
     * Chooses the approval endpoint for the tab, and both staff tabs share the supporter endpoint.
     * For an unmatched type the empty observable completes without an item, so neither submit
     * handler runs.
     */
    private Observable<ApiResponse> submitUpdateForType(String listType, BeneficiaryApprovalResponse.UpdateBeneficiary updateBeneficiary) {
        switch (listType) {
            case "PATIENTS":
                return dataManager.approveBeneficiary(updateBeneficiary);
            case "PRIVATE SECTOR":
                return dataManager.approvePrivateBeneficiary(updateBeneficiary);
            case "TREATMENT SUPPORTER":
            case "INFORMANTS":
                return dataManager.approveSupporterBeneficiary(updateBeneficiary);
            default:
                return Observable.empty();
        }
    }

    private void subscribeSubmitEvents() {
        disposables.add(RxBus.INSTANCE.listen(
                RxEvent.SubmitBeneficiaryAction.class)
                .subscribe(this::onSubmitActionEvent, this::onSubmitActionError));
    }

    /**
     * Casts the context to the host activity, so this fragment must be attached to
     * DbtBeneficiaryApprovalActivity or the cast throws. Called after every selection change and
     * after reloadList.
     */
    private void updateSelectedCount() {
        ((DbtBeneficiaryApprovalActivity) getContext()).updateSubmitButton(selectedActions.size());
    }

    /**
     * The prompt can only be closed with OK or Cancel, because touching outside and back-cancel
     * are both turned off. The field accepts numbers only and cannot be left empty.
     */
    private void showOtpDialog() {
        new MaterialDialog.Builder(getContext())
                .title("Enter OTP")
                .content("Please enter the OTP(sent to your Email/Registered Mobile No.) to continue")
                .widgetColor(getResources().getColor(R.color.material_grey))
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("OTP", "", false, BeneficiaryApprovalFragment::ignoreOtpInput)
                .negativeText("Cancel")
                .onNegative(BeneficiaryApprovalFragment::dismissOtpDialog)
                .positiveText("OK")
                .onPositive(this::onOtpConfirmed)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    /**
     * The bar may not be bound yet, because the first load starts in onCreate before the view
     * exists, so a null bar is skipped.
     */
    private void setLoading(boolean loading) {
        if (beneficiaryApprovalPb != null) {
            if (loading)
                beneficiaryApprovalPb.setVisibility(View.VISIBLE);
            else
                beneficiaryApprovalPb.setVisibility(View.GONE);
        }
    }

    /**
     * Disposes only the latest request held in subscription. Earlier requests whose references
     * were overwritten are not reached from here.
     */
    public void cancelRequests() {
        if (subscription != null)
            subscription.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequests();
        // Ends the RxBus subscription, so a destroyed fragment no longer reacts to submit events.
        disposables.dispose();
    }

    /**
     * Appends a page rather than replacing the list, then sets loadedCount to the total held. For
     * example, a second page of 20 after 20 rows gives 40, which becomes the next offset. The
     * response and the action labels are replaced by the newest page's.
     */
    private void showBeneficiaries(BeneficiaryApprovalResponse beneficiaryApprovalResponse) {
        approvalResponse = beneficiaryApprovalResponse;
        availableActions = beneficiaryApprovalResponse.createActionsList(beneficiaryApprovalResponse.getAvailableActions());
        unvalidatedBeneficiaries.addAll(beneficiaryApprovalResponse.getUnvalidatedBeneficiaries());
        loadedCount = unvalidatedBeneficiaries.size();
        beneficiaryAdapter.notifyDataSetChanged();
        // The "no result" label shows only when the combined list is empty, not merely when the
        // latest page came back empty.
        if (unvalidatedBeneficiaries.size() > 0)
            tvNoResult.setVisibility(View.GONE);
        else
            tvNoResult.setVisibility(View.VISIBLE);
    }

    /**
     * Inner class that reads the fragment's list, selections, list type and latest response
     * directly, so rows always reflect the fragment's current state.
     */
    public class BeneficiaryApprovalAdapter extends RecyclerView.Adapter<BeneficiaryApprovalAdapter.BeneficiaryApprovalHolder> {

        private Context context;

        BeneficiaryApprovalAdapter(Context context) {
            this.context = context;
        }

        /**
         * Caches every view a row can show. The three tab layouts reuse the same fields with
         * different labels and hide the rows they don't need.
         */
        class BeneficiaryApprovalHolder extends RecyclerView.ViewHolder {
            TextView patientIdView;
            TextView patientNameView;
            TextView tuView;
            TextView phiView;
            TextView beneficiaryIdView;
            Spinner actionSpinner;
            ImageView selectedImage;
            TableLayout bankDetailTable;
            TextView viewBankDetailsView;
            TextView oldAccountNoView;
            TextView oldIfscView;
            TextView newAccountNoView;
            TextView newIfscView;
            TextView ifscLabelView;
            TextView accountLabelView;
            TableRow newIfscRow;
            TableRow newAccountRow;
            View dividerAboveIfsc;
            View dividerAboveAccount;
            TextView idLabelView;
            TextView nameLabelView;
            TextView typeLabelView;
            TextView proofView;
            TableRow proofRow;

            BeneficiaryApprovalHolder(View view) {
                super(view);
                patientIdView = view.findViewById(R.id.tv_patient_id);
                patientNameView = view.findViewById(R.id.tv_patient_name);
                tuView = view.findViewById(R.id.tv_tu);
                phiView = view.findViewById(R.id.tv_phi);
                beneficiaryIdView = view.findViewById(R.id.tv_beneficiary_id);
                actionSpinner = view.findViewById(R.id.spinner_action);
                selectedImage = view.findViewById(R.id.img_selected_beneficiary);
                bankDetailTable = view.findViewById(R.id.tl_bank_detail);
                viewBankDetailsView = view.findViewById(R.id.tv_view_bank_details);
                oldAccountNoView = view.findViewById(R.id.tv_old_account_no);
                oldIfscView = view.findViewById(R.id.tv_old_ifsc_code);
                newAccountNoView = view.findViewById(R.id.tv_new_account_no);
                newIfscView = view.findViewById(R.id.tv_new_ifsc_code);
                ifscLabelView = view.findViewById(R.id.tv_label_ifsc);
                accountLabelView = view.findViewById(R.id.tv_label_account);
                newIfscRow = view.findViewById(R.id.tr_new_ifsc);
                newAccountRow = view.findViewById(R.id.tr_new_account);
                dividerAboveIfsc = view.findViewById(R.id.divider_above_ifsc);
                dividerAboveAccount = view.findViewById(R.id.divider_above_account);
                idLabelView = view.findViewById(R.id.tv_label_id);
                nameLabelView = view.findViewById(R.id.tv_label_name);
                typeLabelView = view.findViewById(R.id.tv_label_type);
                proofView = view.findViewById(R.id.tv_proof);
                proofRow = view.findViewById(R.id.tr_proof);
            }
        }

        /**
         * Fills the row according to the tab. Patients show old and new bank details and an
         * optional proof link. Private sector shows facility ID, name and type. Staff tabs show
         * staff ID, name, designation and level-5 name. All tabs then set the level-4 name and the
         * bank-details toggle, and bind the action spinner.
         */
        @Override
        public void onBindViewHolder(@NonNull BeneficiaryApprovalHolder holder, int position) {
            if (listType.equals("PATIENTS")) {
                holder.phiView.setVisibility(View.GONE);
                holder.patientIdView.setText(String.valueOf(unvalidatedBeneficiaries.get(position).getPatientId()));
                holder.patientNameView.setText(unvalidatedBeneficiaries.get(position).getPatientName());
                holder.beneficiaryIdView.setText(String.valueOf(unvalidatedBeneficiaries.get(position).getBeneficiaryId()));
                holder.oldAccountNoView.setText(unvalidatedBeneficiaries.get(position).getOldBankAccountNo());
                holder.oldIfscView.setText(unvalidatedBeneficiaries.get(position).getOldBankIfsc());
                holder.newAccountNoView.setText(unvalidatedBeneficiaries.get(position).getNewBankAccountNo());
                holder.newIfscView.setText(unvalidatedBeneficiaries.get(position).getNewBankIfsc());
                // The proof link appears only when getHasProofUrl is Boolean true, and a null
                // value is treated as no proof.
                if (unvalidatedBeneficiaries.get(position).getHasProofUrl() != null &&
                        unvalidatedBeneficiaries.get(position).getHasProofUrl()) {
                    holder.proofRow.setVisibility(View.VISIBLE);
                    // LinkMovementMethod is needed for the ClickableSpan built below to receive
                    // taps.
                    holder.proofView.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.proofView.setText(buildPhotoLink(unvalidatedBeneficiaries
                            .get(position).getPatientId()));
                } else {
                    holder.proofRow.setVisibility(View.GONE);
                }
            }
            else if (listType.equals("PRIVATE SECTOR")) {
                holder.phiView.setVisibility(View.GONE);
                holder.dividerAboveIfsc.setVisibility(View.GONE);
                holder.dividerAboveAccount.setVisibility(View.GONE);
                holder.newAccountRow.setVisibility(View.GONE);
                holder.newIfscRow.setVisibility(View.GONE);
                holder.accountLabelView.setText("Account No");
                holder.oldAccountNoView.setText(unvalidatedBeneficiaries.get(position).getAccountNumber());
                holder.ifscLabelView.setText("IFSC Code");
                holder.oldIfscView.setText(unvalidatedBeneficiaries.get(position).getIfscCode());
                holder.idLabelView.setText("HF ID");
                holder.patientIdView.setText(unvalidatedBeneficiaries.get(position).getHfId());
                holder.nameLabelView.setText("HF Name");
                holder.patientNameView.setText(unvalidatedBeneficiaries.get(position).getHfName());
                holder.typeLabelView.setText("HF Type");
                holder.beneficiaryIdView.setText(unvalidatedBeneficiaries.get(position).getHfType());
            } else {
                holder.dividerAboveIfsc.setVisibility(View.GONE);
                holder.dividerAboveAccount.setVisibility(View.GONE);
                holder.newAccountRow.setVisibility(View.GONE);
                holder.newIfscRow.setVisibility(View.GONE);
                holder.phiView.setVisibility(View.VISIBLE);
                holder.phiView.setText(unvalidatedBeneficiaries.get(position).getLevel5Name());
                holder.accountLabelView.setText("Account No");
                holder.oldAccountNoView.setText(unvalidatedBeneficiaries.get(position).getAccountNumber());
                holder.ifscLabelView.setText("IFSC Code");
                holder.oldIfscView.setText(unvalidatedBeneficiaries.get(position).getIfscCode());
                holder.idLabelView.setText("Staff ID");
                holder.patientIdView.setText(String.valueOf(unvalidatedBeneficiaries.get(position).getId()));
                holder.nameLabelView.setText("Treatment Supporter Name");
                holder.patientNameView.setText(unvalidatedBeneficiaries.get(position).getName());
                holder.typeLabelView.setText("Designation");
                holder.beneficiaryIdView.setText(unvalidatedBeneficiaries.get(position).getDesignation());
            }
            holder.tuView.setText(unvalidatedBeneficiaries.get(position).getLevel4Name());
            holder.viewBankDetailsView.setOnClickListener((view) -> {
                onViewBankClick(holder, view);
            });
            bindStatusSpinner(holder);
            bindActionSpinner(holder, unvalidatedBeneficiaries.get(position));
        }

        /**
         * Builds the "view photo" text as a single clickable span. A tap requests the patient's
         * proof image and shows the returned string data in an image dialog, and failures are only
         * passed to Util.reportError.
         */
        private SpannableString buildPhotoLink(Integer patientId) {
            SpannableString link = new SpannableString(getString(R.string.view_photo));
            ClickableSpan clickableSpan = new ClickableSpan() {
                private void showPhoto(RestResponse response) throws Throwable {
                    Util.showImageDialog(getContext(), (String) response.getData());
                }

                @Override
                public void onClick(@NonNull View view) {
                    pendingDisposable = dataManager.getProofImage(patientId)
                            .subscribe(this::showPhoto, Util::reportError);
                }
            };
            link.setSpan(clickableSpan, 0, link.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return link;
        }

        private void onViewBankClick(BeneficiaryApprovalHolder holder, View view) {
            toggleBankDetails(holder);
        }

        /**
         * Every row gets the same labels from availableActions, with the last one preselected. The
         * adapter is skipped when the list is empty.
         */
        private void bindStatusSpinner(BeneficiaryApprovalHolder holder) {
            if (availableActions.size() > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                        android.R.layout.simple_list_item_1, availableActions);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder.actionSpinner.setAdapter(adapter);
                holder.actionSpinner.setSelection(availableActions.size() - 1);
            }
        }

        /**
         * The selected position indexes approvalResponse.getAvailableActions() directly, so the
         * spinner labels must stay in that list's order. Any choice other than DO_NOTHING records
         * an action for this beneficiary and shows the tick icon. DO_NOTHING removes the entry and
         * hides the icon.
         */
        private void bindActionSpinner(BeneficiaryApprovalHolder holder, BeneficiaryApprovalResponse.UnvalidatedBeneficiaries beneficiary) {
            holder.actionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (!approvalResponse.getAvailableActions().get(position).getValue().equals("DO_NOTHING")) {
                        BeneficiaryApprovalResponse.BeneficiaryAction beneficiaryAction =
                                new BeneficiaryApprovalResponse.BeneficiaryAction();
                        beneficiaryAction.setBeneficiaryId(beneficiary.getBeneficiaryId());
                        beneficiaryAction.setAction(approvalResponse.getAvailableActions().get(position).getValue());
                        holder.selectedImage.setVisibility(View.VISIBLE);
                        selectedActions.put(beneficiary.getBeneficiaryId(), beneficiaryAction);
                    } else {
                        holder.selectedImage.setVisibility(View.GONE);
                        selectedActions.remove(beneficiary.getBeneficiaryId());
                    }
                    // Runs for both branches, so the submit button count always matches the map
                    // after each choice.
                    updateSelectedCount();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }

        /**
         * Toggles only between VISIBLE and GONE and swaps the button text to match. A table left
         * INVISIBLE is not changed.
         */
        private void toggleBankDetails(BeneficiaryApprovalHolder holder) {
            switch (holder.bankDetailTable.getVisibility()) {
                case View.VISIBLE:
                    holder.bankDetailTable.setVisibility(View.GONE);
                    holder.viewBankDetailsView.setText("VIEW BANK DETAILS");
                    break;
                case View.GONE:
                    holder.bankDetailTable.setVisibility(View.VISIBLE);
                    holder.viewBankDetailsView.setText("HIDE BANK DETAILS");
                    break;
                default:
                    break;
            }
        }

        @NonNull
        @Override
        public BeneficiaryApprovalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.beneficiary_approval_cell, parent, false);
            return new BeneficiaryApprovalHolder(view);
        }

        @Override
        public int getItemCount() {
            // The row count is the combined size of all loaded pages, which is the same number as
            // loadedCount after each page arrives.
            return unvalidatedBeneficiaries.size();
        }
    }
}
