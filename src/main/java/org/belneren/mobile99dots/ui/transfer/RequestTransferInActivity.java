/*
 * Lets a user search for a patient's transfers by patient id, mobile number or both, and show the
 * results in place of the search form. A click on search validates the two fields into patientId
 * and mobileNumber, shows a wait dialog and subscribes to the helper's transfer lookup. A
 * non-empty result replaces the form with a PatientTransferFragment in request mode, added to the
 * back stack. Going back pops that fragment and shows the form again.
 */
package org.belneren.mobile99dots.ui.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.rxjava3.disposables.Disposable;

import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.TransferInOutObject;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class RequestTransferInActivity extends BaseActivity implements PatientTransferFragment.UpdateActionCount {

    @BindView(R.id.et_patient_id)
    EditText etPatientId;
    @BindView(R.id.et_mobile_number)
    EditText etMobileNumber;
    @BindView(R.id.button_search)
    Button buttonSearch;
    @BindView(R.id.fl_request_transfer_in)
    FrameLayout flRequestTransferIn;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.layout_request_transfer_input)
    LinearLayout layoutRequestTransferIn;

    @Inject
    PatientTransferHelper transferHelper;

    MaterialDialog loadingDialog;
    /**
     * Written by validateInput and read by performSearch and showTransferList, so they always
     * match the input as last validated.
     */
    private String patientId, mobileNumber;
    /**
     * Held so onDestroy can dispose the last search; a new search overwrites the previous handle.
     */
    private Disposable searchDisposable;

    /**
     * On success the data is cast to TransferInOutObject; a non-empty list opens the results
     * fragment and an empty one shows a toast. Either way the wait dialog is dismissed.
     */
    private void onSearchResponse(ApiResponse response) throws Throwable {
        if (response.isSuccess()) {
            if (((TransferInOutObject) response.getData()).getTransferList().size() > 0)
                showTransferList(((TransferInOutObject) response.getData()).getTransferList());
            else
                new EWToast(BaseActivity.getAppContext()).showMessage("No results found", Toast.LENGTH_SHORT);
            loadingDialog.dismiss();
        } else {
            new EWToast(BaseActivity.getAppContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
            loadingDialog.dismiss();
        }

    }

    /**
     * Only closes the wait dialog; the search form stays as it was and no message is shown.
     */
    private void onSearchError(Throwable throwable) throws Throwable {
        loadingDialog.dismiss();
    }

    /**
     * A failed validation shows the error text and sends no request.
     */
    private void onSearchClicked(View view) {
        if (validateInput())
            performSearch();
    }

    /**
     * The response and error handling live in doOnNext and doOnError, so subscribe() is called
     * with no consumers of its own.
     */
    private void performSearch() {
        loadingDialog.show();
        searchDisposable = transferHelper.getTransferInOut(patientId, mobileNumber)
                .doOnNext(this::onSearchResponse)
                .doOnError(this::onSearchError)
                .subscribe();
    }

    /**
     * Hides the form and shows the container first, then replaces its content with the results
     * fragment. Adding to the back stack lets Back pop the results and return to the form.
     */
    private void showTransferList(List<TransferInOutObject.TransferList> list) {
        layoutRequestTransferIn.setVisibility(View.GONE);
        flRequestTransferIn.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_request_transfer_in, PatientTransferFragment.newInstance("",
                        "Request", list, true, mobileNumber,
                        patientId))
                .addToBackStack(null)
                .commit();
    }

    /**
     * This screen has no submit button, so counts reported by the results fragment are ignored.
     */
    @Override
    public void updatePendingCount(int count) {

    }

    public static Intent createIntent(Context context) {
        return new Intent(context, RequestTransferInActivity.class);
    }

    private void setupSearchButton() {
        buttonSearch.setOnClickListener(this::onSearchClicked);
    }

    private void showSearchForm() {
        flRequestTransferIn.setVisibility(View.GONE);
        layoutRequestTransferIn.setVisibility(View.VISIBLE);
    }

    private boolean validateInput() {
        // An empty field is sent as "0"; at least one of the two must be filled in
        patientId = StringUtil.isNullOrEmpty(etPatientId.getText().toString()) ? "0" : etPatientId.getText().toString();
        mobileNumber = StringUtil.isNullOrEmpty(etMobileNumber.getText().toString()) ? "0" : etMobileNumber.getText().toString();

        // Example: both fields empty give "0" and "0", so validated is false and the error text
        // shows; patient id 12 with no mobile gives "12" and "0", which passes. A typed 0 counts
        // the same as an empty field.
        boolean validated = !(patientId.equals("0") && mobileNumber.equals("0"));

        tvErrorMessage.setVisibility(validated ? View.GONE : View.VISIBLE);

        return validated;
    }

    /**
     * super pops the results fragment from the back stack if one is shown, or finishes the
     * activity if not; the form is then made visible in both cases.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showSearchForm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_transfer_in);
        getComponent().inject(this);
        ButterKnife.bind(this);

        setupSearchButton();

        // Kept in a field because every search shows it and each response path dismisses it.
        loadingDialog = Util.createPleaseWaitDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a search that is still running from calling back into an activity that
        // is being torn down.
        if (searchDisposable != null)
            searchDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Shows the form, then goes back; onBackPressed shows the form again after popping the
            // results.
            showSearchForm();
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
