/*
 * Handles sign-in with username and password. It validates the fields, calls DataManager.signIn,
 * and on a successful token response opens MainActivity and closes itself. Both fields are
 * re-validated as the user types. A failed attempt shows the server's error text or the exception
 * message on the password field, and a progress dialog built in onCreate stays up while the
 * request runs.
 */
package org.belneren.mobile99dots.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.api.M99Service;
import org.belneren.mobile99dots.data.M99Preferences;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class LoginActivity extends BaseActivity {

  @Inject
  DataManager dataManager;
  @Inject
  UserManager userManager;
  @Inject
  M99Preferences preferences;

  @BindView(R.id.username) AutoCompleteTextView usernameView;
  @BindView(R.id.password) EditText passwordView;
  @BindView(R.id.text_input_layout_username) TextInputLayout textInputLayoutUsername;
  @BindView(R.id.text_input_layout_password) TextInputLayout textInputLayoutPassword;

  MaterialDialog progressDialog;

  /**
   * Marks each layout in error only while its field is empty. It runs through
   * Util.addEditTextListeners for both fields.
   */
  private void validateFields() {
    textInputLayoutPassword.setErrorEnabled(StringUtil.isEmpty(textInputLayoutPassword.getEditText().getText().toString()));
    textInputLayoutPassword.setError(textInputLayoutPassword.isErrorEnabled() ? getString(R.string.error_field_required) : null);

    textInputLayoutUsername.setErrorEnabled(StringUtil.isEmpty(textInputLayoutUsername.getEditText().getText().toString()));
    textInputLayoutUsername.setError(textInputLayoutUsername.isErrorEnabled() ? getString(R.string.error_field_required) : null);
  }

  /**
   * The failure path re-enables the password layout and puts the server's errorDescription on it.
   * The success path leaves the dialog alone because the activity finishes.
   */
  private void handleLoginResponse(M99Service.TokenResponse t) throws Throwable {
    if (t.isSuccessful()) {
      startActivity(MainActivity.createIntent(this));
      this.finish();
    } else {
      showProgress(false);
      textInputLayoutPassword.setEnabled(true);
      textInputLayoutPassword.setError(t.errorDescription);
      passwordView.requestFocus();
    }
  }

  /**
   * The exception message goes on the password field itself, not on its layout.
   */
  private void handleLoginError(Throwable t) throws Throwable {
    showProgress(false);
    passwordView.setError(t.getMessage());
    passwordView.requestFocus();
  }

  private void showProgress(final boolean show) {
    if (show)
      progressDialog.show();
    else
      progressDialog.dismiss();
  }

  @OnClick(R.id.sign_in_button)
  void attemptLogin() {
    hideKeyboard();
    usernameView.setError(null);
    passwordView.setError(null);
    String username = usernameView.getText().toString();
    String password = passwordView.getText().toString();
    View focusView = null;
    boolean cancel = false;
    // Checks run in the order password, username, blocked name, and each failure overwrites
    // focusView, so focus lands on the last one. Example: if both fields are empty, the username
    // field gets focus.
    if (TextUtils.isEmpty(password)) {
      textInputLayoutPassword.setEnabled(true);
      textInputLayoutPassword.setError(getString(R.string.error_field_required));
      focusView = passwordView;
      cancel = true;
    }
    if (TextUtils.isEmpty(username)) {
      usernameView.setError(getString(R.string.error_field_required));
      focusView = usernameView;
      cancel = true;
    }
    if (!StringUtil.isEmpty(username)) {
      // This is a case-insensitive match anywhere in the name, so "sva_master01" is rejected
      // before any request is sent.
      if (username.toLowerCase().contains("SVA_Master".toLowerCase())) {
        usernameView.setError("username not supported currently!");
        focusView = usernameView;
        cancel = true;
      }
    }
    if (cancel) {
      // cancel is only set together with focusView, so focusView is never null here.
      focusView.requestFocus();
    } else {
      showProgress(true);

      pendingDisposable = dataManager.signIn(username, password, this)
          .subscribe(
              this::handleLoginResponse,
              this::handleLoginError
          );
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which looks up views in the window.
    setContentView(R.layout.activity_login);
    getComponent().inject(this);
    ButterKnife.bind(this);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
      actionBar.setDisplayHomeAsUpEnabled(false);

    String toastMessage = getIntent().getStringExtra("org.belneren.mobile99dots.ui.LoginActivity.EXTRA_TOAST");
    // Messages over 30 characters get the long duration; 30 or fewer get the short one.
    if (toastMessage != null) {
      new EWToast(this)
          .showMessage(toastMessage,
              toastMessage.length() > 30 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    // The dialog is indeterminate and not cancelable, so the user cannot dismiss it while the
    // request runs.
    progressDialog = new MaterialDialog.Builder(this)
        .content(getString(R.string._please_wait) + "...")
        .progress(true, 0).cancelable(false)
        .build();

    Util.addEditTextListeners(this::validateFields, textInputLayoutPassword.getEditText(), textInputLayoutUsername.getEditText());
  }

  @OnEditorAction(R.id.password)
  boolean onEnterKey(int keyCode, KeyEvent keyEvent) {
    // keyCode receives the editor action id from the binding. R.id.login or IME_NULL (plain Enter)
    // starts login, and returning true consumes the action.
    if (keyCode == R.id.login || keyCode == EditorInfo.IME_NULL) {
      attemptLogin();
      return true;
    }

    return false;
  }
}
