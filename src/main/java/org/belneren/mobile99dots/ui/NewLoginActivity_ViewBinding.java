/*
 * Ties NewLoginActivity's four view fields to the layout and routes help and sign-in taps to
 * showHelpDialogue and doLogin. The two tapped views are remembered so that unbind can remove
 * their listeners.
 */
package org.belneren.mobile99dots.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import org.rntcp.nikshay.R;

/**
 * Binds the two input layouts and both text fields, and wires the help and sign-in taps. unbind()
 * clears all of these.
 */
public class NewLoginActivity_ViewBinding implements Unbinder {
  private NewLoginActivity target;

  private View viewHelp;

  private View viewSignIn;

  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // This uses the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has another type, so a layout that drops
    // one of these views fails when binding.
    target.textInputLayoutUsername = Utils.findRequiredViewAsType(source, R.id.text_input_layout_username, "field 'textInputLayoutUsername'", TextInputLayout.class);
    target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.text_input_layout_password, "field 'textInputLayoutPassword'", TextInputLayout.class);
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameView'", AutoCompleteTextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'showHelpDialogue'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showHelpDialogue();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_button, "method 'doLogin'");
    viewSignIn = view;
    // Like the help button, this is debounced: taps arriving before the first is handled are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doLogin();
      }
    });
  }

  @Override
  public void unbind() {
    NewLoginActivity target = this.target;
    // Clearing is one-shot. Calling unbind() again throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputLayoutUsername = null;
    target.textInputLayoutPassword = null;
    target.usernameView = null;
    target.passwordView = null;

    // Detaching both listeners stops taps from reaching the released activity.
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
