/*
 * Connects LoginActivity's ButterKnife annotations to real views and listeners. It keeps the two
 * views that received listeners so that unbind can detach them.
 */
package org.belneren.mobile99dots.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import org.rntcp.nikshay.R;

/**
 * Copies views from the decor view, or a given root, into LoginActivity fields and wires the
 * password action and the sign-in tap. unbind() undoes every binding.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewPassword;

  private View viewSignIn;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // An activity binds against its decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or has another type, so a layout
    // missing one of these views fails at bind time.
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameView'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordView' and method 'onEnterKey'");
    target.passwordView = Utils.castView(view, R.id.password, "field 'passwordView'", EditText.class);
    viewPassword = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The editor action id becomes onEnterKey's first argument, and onEnterKey's boolean
        // decides whether the action is consumed.
        return target.onEnterKey(actionId, event);
      }
    });
    target.textInputLayoutUsername = Utils.findRequiredViewAsType(source, R.id.text_input_layout_username, "field 'textInputLayoutUsername'", TextInputLayout.class);
    target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.text_input_layout_password, "field 'textInputLayoutPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.sign_in_button, "method 'attemptLogin'");
    viewSignIn = view;
    // The debouncing listener drops taps that arrive before an earlier one is handled, which
    // limits repeat sign-in calls from fast tapping.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.attemptLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // unbind() can run only once. A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameView = null;
    target.passwordView = null;
    target.textInputLayoutUsername = null;
    target.textInputLayoutPassword = null;

    ((TextView) viewPassword).setOnEditorActionListener(null);
    viewPassword = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
