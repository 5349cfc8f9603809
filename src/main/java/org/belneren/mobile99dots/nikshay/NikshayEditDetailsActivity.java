/*
 * Lets the user type a patient's Nikshay ID, checks its format, and looks it up through
 * DataManager. The format check runs from a listener on the field and again when Search is
 * clicked, and only a valid ID leads to a progress dialog and the lookup request. The lookup
 * result picks one of three paths: open the comparison screen with the returned details, show an
 * error on the field, or, when Nikshay could not be reached, offer to save the ID unvalidated
 * through updateNikshayId. progressDialog is shared by the lookup and save flows, and each of
 * their callbacks dismisses it.
 */
package org.belneren.mobile99dots.nikshay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.LookUpNikshayIdResponse;
import org.belneren.mobile99dots.models.NikshayIdValidationResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class NikshayEditDetailsActivity extends BaseActivity {
    @BindView(R.id.edit_search_nikshay)
    TextInputLayout nikshayIDText;

    @Inject
    DataManager dataManager;
    MaterialDialog progressDialog;

    private final static String EXTRA_PATIENT_ID = "NikshayDetailsComparisionActivity.EXTRA_PATIENT_ID";
    private final static String EXTRA_NIKSHAY_ID = "NikshayDetailsComparisionActivity.EXTRA_NIKSHAY_ID";

    private int patientId;

    /**
     * ID passed in by the caller; it only seeds the text field in onCreate, and lookups read the
     * field instead.
     */
    private String nikshayId;
    NikshayIdValidationResponse validationResponse;

    /**
     * The ID may be null or empty, in which case the field starts blank.
     */
    public static Intent createIntent(Context context, int patientId, String nikshayId) {
        Intent intent = new Intent(context, NikshayEditDetailsActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_NIKSHAY_ID, nikshayId);
        return intent;
    }
        /**
         * Only sets or clears the format error on the field; it starts no request.
         */
        private void validateInput() {
            if (!isValidNikshayId(nikshayIDText.getEditText().getText().toString())) {
                nikshayIDText.setErrorEnabled(true);
                nikshayIDText.setError("Invalid Nikshay ID Format");
                return;
            } else {
                nikshayIDText.setError(null);
                nikshayIDText.setErrorEnabled(false);
            }
        }

    /**
     * Throwing-signature wrapper for the field listener; it only runs validateInput.
     */
    private void runValidation() throws Throwable {
        validateInput();

    }

    /**
     * True means the ID was stored without Nikshay validation; the details screen opens on top
     * while this one stays on the back stack.
     */
    private void onSaveResult(Boolean response) throws Throwable {
        if (response) {
            progressDialog.dismiss();
            new EWToast(this).showMessage("Saved Nikshay ID, but validation pending!", Toast.LENGTH_LONG);
            // open the details activity
            startActivity(NikshayIdDetailsActivity.createIntent(this, patientId));
        } else {
            progressDialog.dismiss();
            new EWToast(this).showMessage("Something went wrong. Please try again!", Toast.LENGTH_LONG);
        }
    }

    private void onSaveError(Throwable throwable) throws Throwable {
        progressDialog.dismiss();
        new EWToast(this).showMessage("Something went wrong. Please try again!", Toast.LENGTH_LONG);
    }

    /**
     * The dialog arguments are unused and only match the button callback shape. The ID is sent as
     * a one-entry map under the key nikshayId.
     */
    private void saveWithoutValidation(String nikshayId, MaterialDialog dialog, DialogAction which) {
        progressDialog = new MaterialDialog.Builder(this)
                .title("Please Wait")
                .content("Submitting...")
                .progress(true, 0)
                .cancelable(false)
                .show();
        HashMap<String, String> map = new HashMap<>();
        map.put("nikshayId", nikshayId);
        dataManager.updateNikshayId(patientId, map)
                .subscribe(response -> onSaveResult(response),
                        throwable ->
                                onSaveError(throwable));

    }

    /**
     * Cancel on the unreachable-service dialog closes this whole screen rather than returning to
     * the field.
     */
    private void exitScreen(MaterialDialog dialog, DialogAction which) {
        finish();
    }

    /**
     * Every path dismisses the progress dialog first. A failed response puts the server's message
     * on the field.
     */
    private void onLookupResult(String nikshayId, LookUpNikshayIdResponse response) throws Throwable {
        progressDialog.dismiss();
        if (!response.isSuccess()) {
            nikshayIDText.setError(response.getMessage());
            return;
        }

        // case when nikshay is no response
        if (!response.getData().successApiCall) {
            // successApiCall false means Nikshay did not answer, so the user chooses: Yes saves
            // the looked-up ID for later validation, Cancel closes the screen, and tapping outside
            // does not dismiss the dialog.
            new MaterialDialog.Builder(this)
                    .content("Unable to validate Nikshay ID from Nikshay, do you still want to save Nikshay ID and validate later?")
                    .positiveText("Yes")
                    .onPositive((dialog, which) -> saveWithoutValidation(nikshayId, dialog, which))
                    .canceledOnTouchOutside(false)
                    .negativeText("Cancel")
                    .onNegative((dialog, which) -> exitScreen(dialog, which))
                    .show();
        } else if (response.getData().successApiCall && !response.getData().nikshayIdFoundInNikshayDb) {
            // Nikshay answered but has no record of this ID, so the user stays on the field to
            // correct it.
            nikshayIDText.setError("Cannot Find this Nikshay ID in Nikshay. Please check again!");
        } else {
            // go the validation screen
            validationResponse = response.getData();
            // Only when the call succeeded and the ID was found does the returned data go to the
            // comparison screen.
            openComparison(validationResponse);
            return;
        }
    }

    /**
     * A request error leaves the user on this screen with a retry message on the field.
     */
    private void onLookupError(Throwable throwable) throws Throwable {
        progressDialog.dismiss();
        nikshayIDText.setError("Something went wrong! Please Try Again!");
    }

    private void openComparison(NikshayIdValidationResponse response ) {
        startActivity(NikshayDetailsComparisionActivity.createIntent(this, patientId, response));
    }

    @OnClick(R.id.button_search_nikshay)
    void getNikshayDetails() {
        // Reads the field at click time, so the current text is checked even if the listener
        // already flagged it.
        String nikshayId = nikshayIDText.getEditText().getText().toString();
        if (!isValidNikshayId(nikshayId)) {
            nikshayIDText.setErrorEnabled(false);
            nikshayIDText.setError("Invalid Nikshay ID Format");
            return;
        }
        // Non-cancelable, so only the lookup callbacks close it.
        progressDialog = new MaterialDialog.Builder(this)
                .title("Please wait")
                .content("Searching...")
                .progress(true, 0)
                .cancelable(false)
                .show();
        lookupNikshayId(nikshayId);
    }

    public void lookupNikshayId(String nikshayId) {
        // The result callback receives the ID that was looked up, so a save offered from it uses
        // that value even if the field has changed since.
        dataManager.lookUpNikshayId(patientId,nikshayId)
                .subscribe(response -> onLookupResult(nikshayId, response),
                        throwable -> onLookupError(throwable));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nikshay_edit_details);
        ButterKnife.bind(this);
        getComponent().inject(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Enter Nikshay ID");
        }
        // -1 when the caller gave no patient id.
        patientId = getIntent().getIntExtra(EXTRA_PATIENT_ID, -1);
        nikshayId = getIntent().getStringExtra(EXTRA_NIKSHAY_ID);
        if (!StringUtil.isNullOrEmpty(nikshayId)) {
            nikshayIDText.getEditText().setText(nikshayId);
        }

        // Hooks runValidation to the ID field through Util.addEditTextListeners; runValidation
        // only updates the field's error state.
        Util.addEditTextListeners(() -> runValidation(), nikshayIDText.getEditText());



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:

                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Accepts two hyphen-separated shapes: two letters, three letters, then three or two two-digit
     * groups, ending in one or more digits. For example AB-CDE-12-34-56-7 matches the first
     * pattern and AB-CDE-12-34-7 the second. Letters may be lowercase, and Pattern.matches needs
     * the whole string to match, so surrounding spaces make the ID invalid.
     */
    public boolean isValidNikshayId(String nikshayId) {
        boolean status = Pattern.matches("([a-zA-Z]{2})-([a-zA-Z]{3})-(\\d{2})-(\\d{2})-(\\d{2})-(\\d+)", nikshayId);
        if (!status) {
            status = Pattern.matches("([a-zA-Z]{2})-([a-zA-Z]{3})-(\\d{2})-(\\d{2})-(\\d+)", nikshayId);
        }
        return status;
    }
}
