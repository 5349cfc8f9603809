/*
 * Shows a patient's Nikshay ID details as a table of label and value rows and opens the edit
 * screen from it. onCreate binds the views, injects dataManager and reads the patient id from the
 * launch intent. Each onStart calls loadDetails, which clears the table, shows a blocking progress
 * dialog and subscribes to dataManager.getNikshayDetails. On success showDetails fills the rows,
 * shows the edit button and keeps the Nikshay ID for clickEditInfo; on error showError closes the
 * dialog and shows a toast.
 */
package org.belneren.mobile99dots.nikshay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.rxjava3.disposables.Disposable;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.NikshayDetails;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.StringUtil;
import org.rntcp.nikshay.R;

public class NikshayIdDetailsActivity extends BaseActivity {

  @Inject
  DataManager dataManager;

  @BindView(R.id.table_layout)
  TableLayout table;

  @BindView(R.id.fab_edit_nikshay_details)
  FloatingActionButton fab_icon;

  MaterialDialog progressDialog;

  private Disposable loadSubscription;

  private int patientId;
  private String nikshayId;

  /**
   * The extra key here must match the one onCreate reads, because the patient id reaches the
   * activity only through this extra.
   */
  public static Intent createIntent(Context context, int patientId) {
    Intent intent = new Intent(context, NikshayIdDetailsActivity.class);
    intent.putExtra("NikshayDetailsComparisionActivity.EXTRA_PATIENT_ID", patientId);
    return intent;
  }

  /**
   * The row is inflated with the table as parent for its layout params but is not attached, so the
   * caller must add it.
   */
  private View addInfoRow(String label, String value) {
    TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.table_row_basic_info,
        table, false);
    TextView text1 = row.findViewById(R.id.label);
    TextView text2 = row.findViewById(R.id.value);
    text1.setText(label);
    text2.setText(value);
    return row;
  }

  private void loadDetails() {
    // Disposing the previous request stops a load started by an earlier onStart from adding rows
    // to the table after it has been cleared.
    if (loadSubscription != null) {
      loadSubscription.dispose();
    }
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    // Clearing first stops rows from piling up, because onStart runs again each time the screen
    // comes back to the foreground.
    table.removeAllViews();
    // Because cancelable is false, the dialog stays up until showDetails or showError dismisses
    // it.
    progressDialog = new MaterialDialog.Builder(this)
        .title("Please wait")
        .content("Loading...")
        .progress(true, 0)
        .cancelable(false)
        .show();

    // The Disposable is kept so that the next loadDetails call can cancel this request.
    loadSubscription = dataManager.getNikshayDetails(patientId)
        .subscribe(this::showDetails, this::showError);
  }

  private void showError(Throwable throwable) throws Throwable {
    progressDialog.dismiss();
    new EWToast(this).showMessage(
        "Something went wrong! Try Again!",
        Toast.LENGTH_LONG
    );
  }

  /**
   * Adds five rows in a fixed order, using StringUtil to turn each field into display text, and
   * keeps nikshayId for the edit screen.
   */
  private void showDetails(NikshayDetails details) throws Throwable {
    fab_icon.setVisibility(View.VISIBLE);
    nikshayId = details.getNikshayId();
    table.addView(addInfoRow("Nikshay ID ", StringUtil.formatValue(nikshayId)));
    table.addView(addInfoRow("Validated ", StringUtil.formatBoolean(details.isValidated())));
    table.addView(addInfoRow("Patient Details\n(Nikshay) ", StringUtil.formatValue(details.getValidatedPatientDetails())));
    table.addView(addInfoRow("Validated By ", StringUtil.formatValue(details.getValidatedBy())));
    table.addView(addInfoRow("Validated On ", StringUtil.formatValue(details.getValidatedOn())));

    progressDialog.dismiss();
  }

  /**
   * Reached from the floating button and from the action_edit menu item; nikshayId is still null
   * if no load has finished.
   */
  @OnClick({R.id.fab_edit_nikshay_details})
  protected void clickEditInfo() {
    startActivity(NikshayEditDetailsActivity.createIntent(this, patientId, nikshayId));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nikshay_id_details);
    // Binding must follow setContentView so that the table and the button can be found by id.
    ButterKnife.bind(this);
    getComponent().inject(this);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle("Nikshay ID Details");
    }

    // The value is -1 when the extra is missing.
    patientId = getIntent().getIntExtra("NikshayDetailsComparisionActivity.EXTRA_PATIENT_ID",
        -1);
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.nikshay_id_details_actions, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case R.id.action_edit:
        clickEditInfo();
        return true;

      case android.R.id.home:
        super.onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Loading here rather than in onCreate refreshes the table each time the activity becomes
   * visible, for example after returning from the edit screen.
   */
  @Override
  protected void onStart() {
    super.onStart();
    loadDetails();
  }

}
