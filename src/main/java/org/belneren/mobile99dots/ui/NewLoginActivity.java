/*
 * Sign-in screen built on BaseAbstractLoginActivity, which supplies progressDialog, requestToken
 * and initBaseComponents. A sign-in tap checks both fields and encrypts the password with
 * Util.encryptAes, using an algorithm and key read from string resources. It then passes the
 * username and encrypted password to requestToken with response and error callbacks. A successful
 * token opens MainActivity and finishes; a failure shows the server's text or the exception
 * message at the password. A help button opens a dialog that can send the user to a support page
 * in a browser.
 */
package org.belneren.mobile99dots.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;

import org.belneren.mobile99dots.api.M99Service;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class NewLoginActivity extends BaseAbstractLoginActivity {

  @BindView(R.id.username) AutoCompleteTextView usernameView;
  @BindView(R.id.password) EditText passwordView;
  @BindView(R.id.text_input_layout_username) TextInputLayout textInputLayoutUsername;
  @BindView(R.id.text_input_layout_password) TextInputLayout textInputLayoutPassword;

  private void validateFields() {
    textInputLayoutPassword.setErrorEnabled(StringUtil.isEmpty(textInputLayoutPassword.getEditText().getText().toString()));
    textInputLayoutPassword.setError(textInputLayoutPassword.isErrorEnabled() ? getString(R.string.error_field_required) : null);

    textInputLayoutUsername.setErrorEnabled(StringUtil.isEmpty(textInputLayoutUsername.getEditText().getText().toString()));
    textInputLayoutUsername.setError(textInputLayoutUsername.isErrorEnabled() ? getString(R.string.error_field_required) : null);
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, NewLoginActivity.class);
  }

  /**
   * The message is stored under the same extra key that LoginActivity reads for its toast.
   */
  public static Intent createIntentWithToast(Context context, String toastMessage) {
    Intent intent = createIntent(context);
    intent.putExtra("org.belneren.mobile99dots.ui.LoginActivity.EXTRA_TOAST", toastMessage);
    return intent;
  }

  private void onHelpDialogAction(MaterialDialog materialDialog, DialogAction dialogAction) {
    openHelpPage();
  }

  private void openHelpPage() {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/servicedesk/customer/portal/1"));
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      new EWToast(this).showMessage("No Browser Found!", Toast.LENGTH_LONG);
    }
  }

  private void setupFieldValidation() {
    Util.addEditTextListeners(this::validateFields, textInputLayoutPassword.getEditText(), textInputLayoutUsername.getEditText());
  }

  @OnClick(R.id.sign_in_button)
  void doLogin() {
    // Validation listeners are registered only here, so live field errors start after the first
    // sign-in tap.
    setupFieldValidation();

    String username = usernameView.getText().toString();
    String password = passwordView.getText().toString();

    // The password is checked first. With both fields empty, validateFields marks both and focus
    // goes to the password field.
    if (TextUtils.isEmpty(password)) {
      validateFields();
      passwordView.requestFocus();
    } else if (TextUtils.isEmpty(username)) {
      validateFields();
      usernameView.requestFocus();
    } else {
      progressDialog.show();
      // Only the encrypted password is sent; the plain text stays in the field.
      requestToken(username,
              Util.encryptAes(password, getString(R.string.password_encryption_algo), getString(R.string.aes_encryption_key)),
              this::onLoginResponse,
              this::onLoginError
      );
    }
  }

  void onLoginError(Throwable t) {
    progressDialog.dismiss();
    passwordView.setError(t.getMessage());
    passwordView.requestFocus();
  }

  void onLoginResponse(M99Service.TokenResponse tokenResponse) {
    // Dismissed before branching, so neither outcome leaves the dialog up.
    progressDialog.dismiss();
    if (tokenResponse.isSuccessful()) {
      startActivity(MainActivity.createIntent(this));
      this.finish();
    } else {
      textInputLayoutPassword.setEnabled(true);
      textInputLayoutPassword.setError(tokenResponse.errorDescription);
      passwordView.requestFocus();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // The layout is set before super.onCreate, so the views exist when the base onCreate and
    // initBaseComponents run.
    setContentView(R.layout.activity_login);
    super.onCreate(savedInstanceState);
    initBaseComponents();
  }

  @OnClick(R.id.btn_help)
  protected void showHelpDialogue() {
    // Only the positive button has an action, which leads to openHelpPage. Cancel has no callback.
    new MaterialDialog.Builder(this)
            .title("How to get username & password?")
            .content("Step 1: Click on Ask For Help!\n\nStep 2: Click on service request link\n\nStep 3: After that you can create request as per your need!")
            .onPositive(this::onHelpDialogAction)
            .positiveText("Ask For Help!")
            .negativeText("Cancel")
            .show();
  }
}
