/*
 * Shows a patient's DBT beneficiary record: bank rows, an optional photo-proof link, the benefit
 * list and a switch for foregoing benefits. onCreate reads the patient id, then loadDbtDetails
 * starts two independent requests, one for details and one for the proof URL, which share one
 * progress dialog. Whichever arrives second redraws the bank table, so the photo row appears once
 * both have arrived. Toggling the switch asks for confirmation, calls activate or deactivate, and
 * reloads the details, reverting the switch on rejection. Editing starts DbtEditDetailsActivity
 * with request code 101 and redraws from the beneficiary it returns.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.DbtResponse;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class DbtDetailsActivity
        extends BaseActivity {

    @BindView(R.id.table_dbt_details) TableLayout tableDbtDetails;
    @BindView(R.id.table_dbt_benefit_details) TableLayout tableDbtBenefitDetails;
    @BindView(R.id.benefit_details_view) RecyclerView benefitDetailsView;
    @BindView(R.id.benefit_detail_heading) TextView benefitDetailHeading;
    @BindView(R.id.fab_edit_dbt_details) View fabEditDbtDetails;
    @BindView(R.id.forego_benefits_switch) Switch foregoBenefitsSwitch;
    /**
     * Last beneficiary shown; set from the details response or from the edit screen's result, and
     * passed to the editor.
     */
    DbtResponse.Beneficiary beneficiary;
    @Inject DataManager dataManager;
    @Inject UserManager userManager;
    @Inject PatientRepository patientRepository;
    /**
     * Read from the launching intent, -1 when absent; a value of zero or below makes onCreate log
     * the user out.
     */
    int patientId;
    DbtResponse dbtResponse;
    /**
     * Proof URL from getProofUrl; while it is null, showBeneficiaryDetails adds no photo row.
     */
    String photoUrl;
    /**
     * Copied from the beneficiary; a value of zero or below after loading logs the user out.
     */
    int beneficiaryId;
    private DbtBenefitDetailsAdapter benefitDetailsAdapter;
    /**
     * Holds both load subscriptions so onDestroy can dispose them; forego updates are kept in
     * pendingDisposable instead.
     */
    private final CompositeDisposable dbtDisposables = new CompositeDisposable();

    /**
     * Inflates one label/value row against tableDbtDetails without attaching it, and the caller
     * adds it. When imagelink is true, value is ignored and the cell shows a span built from
     * photoUrl and the view-photo string. LinkMovementMethod is what makes that span respond to
     * taps.
     */
    private View addDetailRow(String label, String value, Boolean imagelink) {
        TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.dbt_table_rows, tableDbtDetails, false);
        TextView category = row.findViewById(R.id.dbt_category);
        TextView info = row.findViewById(R.id.dbt_info);
        if(imagelink) {
            info.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence html = Util.createImageLinkSpan(this, photoUrl, getString(R.string.view_photo));
            info.setText(html);
        }
        category.setText(label);
        if(!imagelink)
            info.setText(value);
        return row;
    }

    /**
     * The extra key must match the one onCreate reads back, otherwise the id arrives as -1.
     */
    public static Intent newIntent(Context context, int patientId) {
        Intent intent = new Intent(context, DbtDetailsActivity.class);
        intent.putExtra("EXTRA_PATIENT_ID", patientId);
        return intent;
    }

    /**
     * markRemoved is the state the user chose. On success the details are reloaded and a toast
     * names the new state. On failure the switch is set back to !markRemoved, so a rejected
     * activation unchecks it again, and the server's message is shown.
     */
    private void handleForegoResponse(boolean markRemoved, ApiResponse apiresponse) throws Throwable {
        if (apiresponse.success) {
            loadDbtDetails();
            new EWToast(this).showMessage(markRemoved ? "Activated" : "Deactivated", 1);
        } else {
            foregoBenefitsSwitch.setChecked(!markRemoved);
            new EWToast(this).showMessage(apiresponse.message, 1);
        }
    }

    /**
     * The switch is not reset here; reloading the details sets it from the server's forego flag in
     * onDbtDetailsLoaded.
     */
    private void handleForegoError(Throwable throwable) throws Throwable {
        Util.reportError(throwable);
        loadDbtDetails();
    }

    /**
     * Used by retryWhen: each error from the details request is mapped through showErrorFor, and
     * what that returns decides whether the request is subscribed again.
     */
    private ObservableSource retryDbtDetails(Observable observable) throws Throwable {
        return observable.flatMap((Function<Throwable, Observable>) this::showErrorFor);
    }

    /**
     * Stores the response, redraws the bank table and fills the benefit list. A beneficiary id of
     * zero or below logs the user out, yet the table is still drawn. The heading and adapter are
     * set only for a non-empty benefit list, so an empty list leaves the heading as the layout has
     * it. The switch finally mirrors the server's forego flag, which is what corrects it after a
     * failed toggle.
     */
    private void onDbtDetailsLoaded(final MaterialDialog materialDialog, DbtResponse dbtResponse) throws Throwable {
        materialDialog.dismiss();
        this.dbtResponse = dbtResponse;
        beneficiary = this.dbtResponse.getData().getPatientBeneficiary();
        beneficiaryId = beneficiary.getBeneficiaryId();
        if (beneficiaryId <= 0)
            userManager.logout();
        showBeneficiaryDetails(this.dbtResponse.getData().getPatientBeneficiary());

        if (dbtResponse.getData().getBenefitList().size() > 0) {
            benefitDetailHeading.setVisibility(View.VISIBLE);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            benefitDetailsView.setLayoutManager(llm);
            benefitDetailsAdapter = new DbtBenefitDetailsAdapter(this, dbtResponse.getData().getBenefitList());
            benefitDetailsView.setAdapter(benefitDetailsAdapter);
        }
        foregoBenefitsSwitch.setChecked(this.dbtResponse.getData().getForegoBenefits());
    }

    /**
     * Same retry mapping as retryDbtDetails, applied to the proof URL request.
     */
    private ObservableSource retryPhotoDetails(Observable observable) throws Throwable {
        return observable.flatMap((Function<Throwable, Observable>) this::showErrorFor);
    }

    /**
     * photoUrl is read by showBeneficiaryDetails, which is called again here if the details have
     * already arrived. The details and photo responses dismiss the same dialog.
     */
    private void onPhotoLoaded(final MaterialDialog materialDialog, RestResponse dbtProof) throws Throwable {
        materialDialog.dismiss();
        photoUrl = (String) dbtProof.getData();
        if (beneficiary != null)
            showBeneficiaryDetails(beneficiary);
    }

    /**
     * Replaces the recent-log container with a new DbtRecentLogFragment and adds the transaction
     * to the back stack, so Back removes the log view before leaving the activity.
     */
    public void showRecentLogs(List<DbtResponse.RecentLog> recentLogs) {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment_recent_log, DbtRecentLogFragment.newInstance(recentLogs))
                .commit();
    }

    /**
     * The switch has already flipped when the click arrives, so isChecked gives the requested
     * state, not the previous one.
     */
    private void onForegoSwitchClick(View switchView) {
        boolean markRemoved = foregoBenefitsSwitch.isChecked();
        showForegoConfirmation(markRemoved);
    }

    /**
     * Sends the requested state to the server; the switch stays in its flipped position until the
     * response handlers run.
     */
    private void onConfirmForego(boolean markRemoved, MaterialDialog dialog, DialogAction which) {
        updateForegoBenefits(markRemoved);
        dialog.dismiss();
    }

    /**
     * Undoes the flip made by the click, since no request is sent.
     */
    private void onCancelForego(boolean markRemoved, MaterialDialog dialog, DialogAction which) {
        foregoBenefitsSwitch.setChecked(!markRemoved);
        dialog.dismiss();
    }

    /**
     * markRemoved true calls activate, false calls deactivate. The subscription goes to
     * pendingDisposable rather than dbtDisposables.
     */
    private void updateForegoBenefits(boolean markRemoved) {
        Observable<ApiResponse> observable = null;
        if (markRemoved) {
            observable = dataManager.activateForegoBenefit(patientId);
        } else {
            observable = dataManager.deactivateForegoBenefit(patientId);
        }
        pendingDisposable = observable
                .subscribe(apiResponse -> handleForegoResponse(markRemoved, apiResponse),
                        throwable -> handleForegoError(throwable));
    }

    /**
     * Opens a progress dialog that outside taps can't close and hides the edit button when the
     * patient lacks DBT tab access. It then starts the details and proof requests in parallel,
     * giving both handlers the same dialog. Errors that the retry mapping lets through go to
     * Util.reportError. Called from onCreate and after every forego outcome, so each call opens a
     * fresh dialog and adds two more subscriptions.
     */
    private void loadDbtDetails() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .title("Please wait...")
                .content("Getting DBT Details")
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .show();
        if (!TabAccessUtility.hasAccess(patientRepository.getPatient(patientId), TabAccessUtility.DBT_TAB)) {
            fabEditDbtDetails.setVisibility(View.GONE);
        }
        dbtDisposables.add(dataManager.getDbtDetails(patientId)
                .retryWhen(this::retryDbtDetails)
                .subscribe(response -> onDbtDetailsLoaded(materialDialog, response),
                           Util::reportError));
        dbtDisposables.add(dataManager.getProofUrl(patientId)
                .retryWhen(this::retryPhotoDetails)
                .subscribe(response -> onPhotoLoaded(materialDialog, response),
                        Util::reportError));
    }

    /**
     * Without DBT tab access the switch is disabled and gets no listener. With access, a click
     * leads to the confirmation dialog.
     */
    private void setupForegoSwitch() {
        if (!TabAccessUtility.hasAccess(patientRepository.getPatient(patientId), TabAccessUtility.DBT_TAB)) {
            foregoBenefitsSwitch.setEnabled(false);
        } else {
            foregoBenefitsSwitch.setOnClickListener(this::onForegoSwitchClick);
        }
    }

    /**
     * markRemoved picks which warning is shown. The dialog ignores Back and outside taps, so the
     * user must choose Yes, which sends the request, or No, which restores the switch.
     */
    private void showForegoConfirmation(boolean markRemoved) {
        String message = markRemoved
                ? "On clicking 'Yes', all the current benefits that are in 'Maker Pending', 'Approver Pending' and 'Deferred' will be removed. " +
                        "Future benefits will be created as per existing rules but will automatically marked as 'Removed'. However any benefits " +
                        "already paid via Nikshay or externally (only if updated in Nikshay) and those already sent to PFMS will have no impact. " +
                        "Do you want to continue?"
                : "On clicking 'Yes' any future benefit that is created by Nikshay will not be removed automatically. However any benefit that " +
                        "was removed previously will need unremoved manually if needed.";
        new MaterialDialog.Builder(this)
                .content(message)
                .positiveText("Yes")
                .onPositive((dialog, which) -> onConfirmForego(markRemoved, dialog, which))
                .neutralText("No")
                .onNeutral((dialog, which) -> onCancelForego(markRemoved, dialog, which))
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    /**
     * Request code 101 must match the check in onActivityResult.
     */
    @OnClick(R.id.fab_edit_dbt_details)
    public void editDbtDetails() {
        Intent intent = DbtEditDetailsActivity.newIntent(this, patientId, beneficiaryId, beneficiary);
        startActivityForResult(intent, 101);
    }

    /**
     * Clears the table first, so repeated calls from the details, photo and edit results never
     * duplicate rows. Bank name, branch and IFSC fall back to "-" when bank details are null. A
     * separator goes between rows, and the photo row is added only when photoUrl is set.
     */
    void showBeneficiaryDetails(DbtResponse.Beneficiary beneficiary) {
        tableDbtDetails.removeAllViews();
        tableDbtDetails.addView(addDetailRow("Bank", beneficiary.getBankDetails() == null ? "-" : beneficiary.getBankDetails().getBankName(), false));
        tableDbtDetails.addView(getLayoutInflater().inflate(R.layout.horizontal_line, tableDbtDetails, false));
        tableDbtDetails.addView(addDetailRow("Branch", beneficiary.getBankDetails() == null ? "-" : beneficiary.getBankDetails().getBranchName(), false));
        tableDbtDetails.addView(getLayoutInflater().inflate(R.layout.horizontal_line, tableDbtDetails, false));
        tableDbtDetails.addView(addDetailRow("IFSC Code", beneficiary.getBankDetails() == null ? "-" : beneficiary.getBankDetails().getIfscCode(), false));
        tableDbtDetails.addView(getLayoutInflater().inflate(R.layout.horizontal_line, tableDbtDetails, false));
        tableDbtDetails.addView(addDetailRow("Account No.", StringUtil.toDisplayText(beneficiary.getBankAccountNumber()), false));
        if (photoUrl != null) {
            tableDbtDetails.addView(getLayoutInflater().inflate(R.layout.horizontal_line, tableDbtDetails, false));
            tableDbtDetails.addView(addDetailRow("Photo Proof", getString(R.string.view_photo), true));
        }
    }

    /**
     * Only a successful result from the edit screen is handled. The returned beneficiary replaces
     * the stored one and the table is redrawn without a new request, leaving the benefit list and
     * switch as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            DbtResponse.Beneficiary beneficiary = Parcels.unwrap(data.getParcelableExtra("EXTRA_DBT_DETAILS"));
            this.beneficiary = beneficiary;
            beneficiaryId = beneficiary.getBeneficiaryId();
            showBeneficiaryDetails(beneficiary);
        }
    }

    /**
     * Injection and ButterKnife.bind must come before loadDbtDetails and setupForegoSwitch, which
     * use dataManager, patientRepository and the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbt_details);
        getComponent().inject(this);
        ButterKnife.bind(this);
        patientId = getIntent().getIntExtra("EXTRA_PATIENT_ID", -1);
        if (patientId <= 0)
            userManager.logout();
        loadDbtDetails();
        setupForegoSwitch();
    }

    /**
     * Disposing the load subscriptions stops their handlers from running after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        dbtDisposables.clear();
        super.onDestroy();
    }

    /**
     * The toolbar's home button behaves like Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
