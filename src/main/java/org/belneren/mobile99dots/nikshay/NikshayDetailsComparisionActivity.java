/*
 * Shows a table comparing a patient's details as Nikshay reports them with those held in 99DOTS,
 * and lets the user confirm or cancel saving the Nikshay ID. The caller builds the launching
 * Intent with createIntent, which parcels a NikshayIdValidationResponse; onCreate unwraps it and
 * fills the table with a header row and five data rows, each followed by a divider. Confirm shows
 * a blocking progress dialog and sends the Nikshay-side patient details through DataManager. The
 * result or error callback dismisses that dialog and shows a toast, and on success opens the
 * Nikshay ID details screen.
 */
package org.belneren.mobile99dots.nikshay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.NikshayIdValidationResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.StringUtil;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class NikshayDetailsComparisionActivity extends BaseActivity {
    @BindView(R.id.table_layout_for_comparison)
    TableLayout table;
    @BindView(R.id.nikshay_fixed_footer)
    LinearLayout footer;
    @BindView(R.id.nikshay_note)
    TextView showNote;
    @Inject
    DataManager dataManager;
    /**
     * Created in confirmNikshayId and dismissed by both callbacks, so those callbacks expect a
     * confirm click to have set it first.
     */
    MaterialDialog progressDialog;

    /**
     * Keys for the Intent extras written by createIntent and read back in onCreate.
     */
    private final static String EXTRA_PATIENT_ID = "NikshayDetailsComparisionActivity.EXTRA_PATIENT_ID";
    private final static String EXTRA_NIKSHAY_ID = "NikshayDetailsComparisionActivity.EXTRA_NIKSHAY_ID";
    private final static String EXTRA_NIKSHAY_DATA ="NikshayDetailsComparisionActivity.EXTRA_NIKSHAY_DATA";

    private int patientId;
    NikshayIdValidationResponse validationResponse;

    /**
     * Inflates one row without attaching it, since the caller adds it to the table. Odd row
     * numbers get a light blue background for striping, and only row 0, the header, has its three
     * texts wrapped in bold markup. For example row 1 (Name) is tinted and row 2 (Age) is not.
     */
    private View addRow(int row, String info, String nikshay, String dots) {
        TableRow v = (TableRow) getLayoutInflater().inflate(R.layout.nikshay_row_details, table, false);
        if (row % 2 != 0) {
            v.setBackgroundColor(getResources().getColor( R.color.light_blue));
        }

        TextView infoView, nikshayView, dotsView;
        infoView = v.findViewById(R.id.nikshay_info_text);
        nikshayView = v.findViewById(R.id.nikshay_nikshay_info_text);
        dotsView = v.findViewById(R.id.nikshay_99dots_info_text);
        if (row == 0) {
            infoView.setText(Html.fromHtml("<b>" + info + "<b>"));
            nikshayView.setText(Html.fromHtml("<b>" + nikshay + "<b>"));
            dotsView.setText(Html.fromHtml("<b>" + dots + "<b>"));
        } else {
            infoView.setText(info);
            nikshayView.setText(nikshay);
            dotsView.setText(dots);
        }
        return v;
    }

    /**
     * The response is wrapped with Parceler so it can travel as a Parcelable extra; onCreate
     * reverses this with Parcels.unwrap.
     */
    public static Intent createIntent(Context context, int patientId, NikshayIdValidationResponse response) {
        Intent intent = new Intent(context, NikshayDetailsComparisionActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_NIKSHAY_ID, patientId);
        intent.putExtra(EXTRA_NIKSHAY_DATA, Parcels.wrap(response));
        return intent;

    }

    /**
     * True means the server saved the ID; both branches dismiss the progress dialog before showing
     * their message.
     */
    private void onValidationResult(Boolean response) throws Throwable {
        if (response) {
            progressDialog.dismiss();
            new EWToast(NikshayDetailsComparisionActivity.this).showMessage("Validated and Saved Nikshay ID!", Toast.LENGTH_LONG);
            // open the details activity
            startActivity(NikshayIdDetailsActivity.createIntent(this, patientId));


        } else {
            progressDialog.dismiss();
            new EWToast(NikshayDetailsComparisionActivity.this).showMessage("Something went wrong. Please try again!", Toast.LENGTH_LONG);
        }
    }

    /**
     * Any error from the confirm request ends like a false result: the dialog is dismissed, a
     * retry message is shown and the screen stays open.
     */
    private void onValidationError(Throwable throwable) throws Throwable {
        progressDialog.dismiss();
        new EWToast(NikshayDetailsComparisionActivity.this).showMessage("Something went wrong. Please try again!", Toast.LENGTH_LONG);
    }

    @OnClick(R.id.nikshay_btn_cancel)
    public void cancelAction() {
        finish();
    }

    @OnClick(R.id.nikshay_btn_confirm)
    void confirmNikshayId() {
        // Non-cancelable, so the user cannot dismiss it or click again while the request runs;
        // only the two callbacks close it.
        progressDialog = new MaterialDialog.Builder(this)
                .title("Please Wait")
                .content("Submitting...")
                .progress(true, 0)
                .cancelable(false)
                .show();
        // Sends the Nikshay side of the comparison, not the 99DOTS side, as the details to store
        // for patientId.
        dataManager.confirmNikshayId(patientId, validationResponse.nikshayPatientDetails)
                .subscribe(response -> onValidationResult(response),
                        throwable -> onValidationError(throwable));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nikshay_details_comparision);
        ButterKnife.bind(this);
        getComponent().inject(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Validate Nikshay ID");
        }
        // -1 stands for a missing patient id extra.
        patientId = getIntent().getIntExtra(EXTRA_PATIENT_ID, -1);
        // onCreate needs this extra: the note and every table row dereference validationResponse
        // and both of its detail objects.
        validationResponse = (NikshayIdValidationResponse) Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_NIKSHAY_DATA));

        // The note names the Nikshay ID from the response. The table is then built in a fixed
        // order: header as row 0, then Name, Age, Gender, Contact No. and Address as rows 1 to 5,
        // each followed by a divider, with Nikshay values in the middle column and 99DOTS values
        // in the last. Ages become text by concatenation with an empty string before
        // toDisplayString.
        showNote.setText("If you click on confirm then Nikshay ID: " +  validationResponse .getNikshayId() +  " will be saved for this patient. Cancel to go back!");

        // adding header row
        table.addView(addRow(0, "Info", "Nikshay", "99DOTS"));
        // adding horizontal line
        table.addView(getLayoutInflater().inflate(R.layout.horizontal_line, table, false));
        // row 1 name
        table.addView(addRow(1, "Name ", StringUtil.toDisplayString(validationResponse.getNikshayPatientDetails().getPatientName()), StringUtil.toDisplayString(validationResponse.getNNDotsPatientDetails().getPatientName())));
        // adding horizontal line
        table.addView(getLayoutInflater().inflate(R.layout.horizontal_line, table, false));
        // row 2 Age
        table.addView(addRow(2, "Age ", StringUtil.toDisplayString(validationResponse.getNikshayPatientDetails().getAge() + ""), StringUtil.toDisplayString(validationResponse.getNNDotsPatientDetails().getAge() + "")));
        // adding horizontal line
        table.addView(getLayoutInflater().inflate(R.layout.horizontal_line, table, false));
        // row 3 Gender
        table.addView(addRow(3, "Gender ", StringUtil.toDisplayString(validationResponse.getNikshayPatientDetails().getGender()), StringUtil.toDisplayString(validationResponse.getNNDotsPatientDetails().getGender())));
        // adding horizontal line
        table.addView(getLayoutInflater().inflate(R.layout.horizontal_line, table, false));
        // row 4 Contact No
        table.addView(addRow(4, "Contact No. ", StringUtil.toDisplayString(validationResponse.getNikshayPatientDetails().getContactNo()), StringUtil.toDisplayString(validationResponse.getNNDotsPatientDetails().getContactNo())));
        // adding horizontal line
        table.addView(getLayoutInflater().inflate(R.layout.horizontal_line, table, false));
        // row 5 Address
        table.addView(addRow(5, "Address ", StringUtil.toDisplayString(validationResponse.getNikshayPatientDetails().getAddress()), StringUtil.toDisplayString(validationResponse.getNNDotsPatientDetails().getAddress())));
        // adding horizontal line
        table.addView(getLayoutInflater().inflate(R.layout.horizontal_line, table, false));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/Home acts as Back and consumes the event; any other item goes to the base class.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
