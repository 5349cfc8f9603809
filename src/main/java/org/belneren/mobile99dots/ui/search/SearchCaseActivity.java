/*
 * Looks up one patient by an entered id and opens that patient's details. Tapping the search
 * button shows a blocking progress dialog and calls searchPatientById. The response handler closes
 * the dialog and then either starts PatientDetailsActivity or shows a not-found dialog. The error
 * handler reports the error and closes the dialog.
 */
package org.belneren.mobile99dots.ui.search;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.SearchPatientResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class SearchCaseActivity extends BaseActivity {

  @BindView(R.id.edit_search)
  EditText editTextSearch;

  MaterialDialog progressDialog;

  @Inject DataManager dataManager;
  @Inject
  UserManager userManager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_case);
    getComponent().inject(this);
    ButterKnife.bind(this);
    setTitle(getResources().getString(R.string._search)+" "+ getString(R.string._patient));
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // This ID represents the Home or Up button.
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.button_search)
  void searchPatient() {
    // Empty input returns early, so no dialog is shown and no request is sent.
    if (editTextSearch.getText().length() == 0) {
      return;
    }
    // The dialog is not cancelable, so it stays up until one of the two callbacks dismisses it.
    progressDialog = new MaterialDialog.Builder(this)
        .title(getString(R.string._please_wait))
        .content(getString(R.string._searching) + "...")
        .progress(true, 0)
        .cancelable(false)
        .show();
    // The subscription is held in the inherited pendingDisposable field.
    pendingDisposable = dataManager.searchPatientById(editTextSearch.getText().toString())
        .subscribe(this::onSearchResponse,
            this::onSearchError);
  }

  private void onSearchResponse(SearchPatientResponse response) throws Throwable {
    progressDialog.dismiss();
    // A reply that is not a success, such as no match for the id, shows the not-found dialog
    // instead.
    if (response.isSuccess()) {
      startActivity(PatientDetailsActivity.createIntent(this, response.getPatientId()));
    } else {
      new MaterialDialog.Builder(this)
          .title(getString(R.string.activity_search_case_not_found_title))
          .content(getString(R.string.activity_search_case_not_found_message))
          .positiveText(R.string._OK)
          .onPositive((dialog, action) -> {
            dialog.dismiss();
          })
          .show();
    }
  }

  private void onSearchError(Throwable throwable) throws Throwable {
    Util.reportError(throwable);
    progressDialog.dismiss();
  }
}
