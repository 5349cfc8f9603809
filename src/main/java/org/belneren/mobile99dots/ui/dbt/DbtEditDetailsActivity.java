/*
 * Lets the user enter or change a beneficiary's bank and account number and saves them for a
 * patient. The launching intent supplies the patient id, beneficiary id and current beneficiary,
 * and existing bank details prefill a DbtEditObject, the table and the account field. Choosing a
 * bank opens SearchBanksActivity with request code 101, and its result sets the bank id. Saving
 * checks the entries, sends the object and, on success, returns the updated beneficiary under
 * EXTRA_DBT_DETAILS before finishing.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.models.DbtEditObject;
import org.belneren.mobile99dots.models.DbtResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class DbtEditDetailsActivity
        extends BaseActivity {

    @Inject DataManager dataManager;
    @Inject PatientRepository patientRepository;
    @BindView(R.id.button_save_details) Button btnSaveDetails;
    @BindView(R.id.button_select_bank) Button btnSelectBank;
    @BindView(R.id.text_account_number) EditText editAccountNumber;
    @BindView(R.id.text_input_layout_confirm) TextInputLayout inputLayoutConfirm;
    @BindView(R.id.table_bank_details) TableLayout tableBankDetails;
    /**
     * Collects what is sent on save: the bank id from prefill or the bank search, the account
     * number from prefill or the field, and patientId as entity id at save time. A bank id of 0 is
     * treated as no bank chosen.
     */
    DbtEditObject editObject;
    DbtResponse.Beneficiary beneficiary;
    int patientId;
    /**
     * -1 when the launching intent has none; used as the target of the save request.
     */
    int beneficiaryId;

    /**
     * Inflates a label/value row against tableBankDetails without attaching it; showBankDetails
     * adds it.
     */
    private View createDetailRow(String label,
                                 String text) {
        TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.table_row_basic_info, tableBankDetails, false);
        TextView labelView = row.findViewById(R.id.label);
        TextView valueView = row.findViewById(R.id.value);
        labelView.setText(label);
        valueView.setText(text);
        return row;
    }

    /**
     * The extra keys must match those read in onCreate. The beneficiary is wrapped with Parcels so
     * onCreate can unwrap it.
     */
    public static Intent newIntent(Context context, int patientId, int beneficiaryId, DbtResponse.Beneficiary dbtDetails) {
        Intent newIntent = new Intent(context, DbtEditDetailsActivity.class);
        newIntent.putExtra("EXTRA_PATIENT_ID", patientId);
        newIntent.putExtra("EXTRA_BENEFICIARY_ID", beneficiaryId);
        newIntent.putExtra("EXTRA_DBT_DETAILS", Parcels.wrap(dbtDetails));
        return newIntent;
    }

    /**
     * On success the beneficiary from the response goes back under the key DbtDetailsActivity
     * reads in onActivityResult, and the screen closes. On failure the error message is shown and
     * the user stays on the screen to try again.
     */
    private void onUpdateResponse(MaterialDialog dialog, DbtResponse response) throws Throwable {
        dialog.dismiss();
        if (response.isSuccess()) {
            Intent data = new Intent();
            data.putExtra("EXTRA_DBT_DETAILS", Parcels.wrap(response.getData().getBeneficiary()));
            setResult(RESULT_OK, data);
            finish();
        } else {
            new EWToast(getAppContext()).showMessage(response.getError().getMessage(), 1);
        }
    }

    /**
     * Dismisses the progress dialog first so the screen is usable again; the error is reported,
     * not shown to the user.
     */
    private static void onUpdateError(MaterialDialog dialog, Throwable throwable) throws Throwable {
        dialog.dismiss();
        Util.reportError(throwable);
    }

    /**
     * Only the bank id goes into editObject; the name, branch and IFSC are just displayed.
     */
    private void onBankSelected(DbtResponse.BankDetails bank) {
        editObject.setBankId(bank.getBankId());
        showBankDetails(bank);
    }

    /**
     * Makes the table visible and clears it, so choosing another bank replaces the earlier rows.
     * Separators sit above, between and below the three rows.
     */
    void showBankDetails(DbtResponse.BankDetails bankDetails) {
        tableBankDetails.setVisibility(View.VISIBLE);
        tableBankDetails.removeAllViews();
        tableBankDetails.addView(getLayoutInflater().inflate(R.layout.horizontal_line, tableBankDetails, false));
        tableBankDetails.addView(createDetailRow("Bank Name",    StringUtil.toDisplayText(bankDetails.getBankName())));
        tableBankDetails.addView(getLayoutInflater().inflate(R.layout.horizontal_line, tableBankDetails, false));
        tableBankDetails.addView(createDetailRow("Branch Name",  StringUtil.toDisplayText(bankDetails.getBranchName())));
        tableBankDetails.addView(getLayoutInflater().inflate(R.layout.horizontal_line, tableBankDetails, false));
        tableBankDetails.addView(createDetailRow("IFSC Code",    StringUtil.toDisplayText(bankDetails.getIfscCode())));
        tableBankDetails.addView(getLayoutInflater().inflate(R.layout.horizontal_line, tableBankDetails, false));
    }

    /**
     * Handles only a successful bank search; a cancelled search leaves the current bank and table
     * as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            DbtResponse.BankDetails bankDetails = Parcels.unwrap(data.getParcelableExtra("EXTRA_BANK_SELECTED"));
            onBankSelected(bankDetails);
        }
    }

    private void setAccountNumber(String accountNumber) {
        editAccountNumber.setText(accountNumber);
    }

    /**
     * Injection and binding come before prefill because prefill writes to bound views. Without
     * bank details, editObject stays empty and the buttons keep their layout text, so saving then
     * needs both a chosen bank and a typed account number.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbt_edit_details);
        getComponent().inject(this);
        ButterKnife.bind(this);
        patientId = getIntent().getIntExtra("EXTRA_PATIENT_ID", -1);
        beneficiaryId = getIntent().getIntExtra("EXTRA_BENEFICIARY_ID", -1);
        beneficiary = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_DBT_DETAILS"));
        editObject = new DbtEditObject();
        if (beneficiary != null && beneficiary.getBankDetails() != null) {
            editObject.setBankId(beneficiary.getBankDetails().getBankId());
            editObject.setBankAccountNo(beneficiary.getBankAccountNumber());
            showBankDetails(beneficiary.getBankDetails());
            setAccountNumber(beneficiary.getBankAccountNumber());
            btnSelectBank.setText("CLICK TO EDIT BANK");
            btnSaveDetails.setText("UPDATE DETAILS");
        }
    }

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

    /**
     * Checks run in order and the first failure returns: the entry and confirmation differ, then
     * no account number, then no bank. An empty entry keeps the prefilled number, so both fields
     * blank with a prefilled account still passes the first two checks. Error text shows on the
     * confirmation layout and is cleared when a check passes.
     */
    @OnClick(R.id.button_save_details)
    public void saveDetails() {
        String accountNumber = editAccountNumber.getText().toString();
        String confirmNumber = inputLayoutConfirm.getEditText().getText().toString();
        editObject.setEntityId(patientId);
        if (!accountNumber.equals(confirmNumber)) {
            inputLayoutConfirm.setErrorEnabled(true);
            inputLayoutConfirm.setError("Account numbers do not match!");
            return;
        } else {
            inputLayoutConfirm.setErrorEnabled(false);
        }
        if(!accountNumber.isEmpty())
            editObject.setBankAccountNo(accountNumber);
        if(StringUtil.isNullOrEmpty(editObject.getBankAccountNo())) {
            inputLayoutConfirm.setErrorEnabled(true);
            inputLayoutConfirm.setError("Account number required!");
            return;
        } else {
            inputLayoutConfirm.setErrorEnabled(false);
        }
        if (editObject.getBankId() == 0) {
            new MaterialDialog.Builder(this)
                    .title("Bank Details Required!")
                    .content("Bank details are required")
                    .canceledOnTouchOutside(true)
                    .neutralText("OK")
                    .show();
            return;
        }
        if (editObject != null) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title("Please wait...")
                    .content("Updating DBT Details!")
                    .progress(true, 0)
                    .canceledOnTouchOutside(false)
                    .show();
            // The dialog is passed to both handlers so it closes on success and on failure.
            pendingDisposable = dataManager.saveDbtDetails(beneficiaryId, editObject)
                    .subscribe(response -> onUpdateResponse(dialog, response),
                            throwable -> onUpdateError(dialog, throwable));
        } else {
            new MaterialDialog.Builder(this)
                    .title("Error")
                    .content("Please enter account number or bank details to update!")
                    .canceledOnTouchOutside(true)
                    .neutralText("OK")
                    .show();
        }

    }

    /**
     * Request code 101 is the value onActivityResult checks for the bank search result.
     */
    @OnClick(R.id.button_select_bank)
    public void selectBank() {
        Intent intent = SearchBanksActivity.createIntent(this);
        startActivityForResult(intent, 101);
    }

}
