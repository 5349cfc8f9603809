/*
 * Base for login-style screens. It gives subclasses an injected DataManager and UserManager, a
 * progress dialog, and a sign-in helper that routes the token or the error to callbacks. onCreate
 * binds views, injects dependencies and hides the action-bar up arrow. Subclasses call
 * initBaseComponents themselves to build the dialog and to show any toast text passed in the
 * intent.
 */
package org.belneren.mobile99dots.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.rxjava3.functions.Consumer;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.api.M99Service;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.rntcp.nikshay.R;

public abstract class BaseAbstractLoginActivity extends BaseActivity {

    @Inject
    protected DataManager dataManager;

    @Inject
    protected UserManager userManager2;

    /**
     * Null until initBaseComponents runs. It is indeterminate and not cancelable, so the subclass
     * must dismiss it itself.
     */
    protected MaterialDialog progressDialog;

    /**
     * Subscribes immediately and does not keep the returned Disposable. onSuccess receives the
     * token response, and onError receives any failure.
     */
    void requestToken(String username, String password, Consumer<M99Service.TokenResponse> onSuccess, Consumer<Throwable> onError) {
        dataManager.signIn(username, password, this).subscribe(onSuccess, onError);
    }

    protected void initBaseComponents() {
        progressDialog = new MaterialDialog.Builder(this)
                .content(getString(R.string._please_wait) + "...")
                .progress(true, 0)
                .cancelable(false)
                .build();

        String toastText = getIntent().getStringExtra("org.belneren.mobile99dots.ui.LoginActivity.EXTRA_TOAST");
        if (toastText != null) {
            EWToast ewToast = new EWToast(this);
            // Text of 30 characters or fewer gets the short duration, longer text the long one.
            // For example, 30 characters shows briefly and 31 shows long.
            ewToast.showMessage(toastText, (toastText.length() <= 30) ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getComponent().inject(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Runs after super.onCreate, so it overrides the up arrow that
            // BaseActivity.initBaseComponents turned on.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }


    }
}
