/*
 * Base class for the app's activities. setContentView wraps each layout in a shared root frame, so
 * an error view with a retry button can replace the content. A connectivity receiver is registered
 * in onResume and unregistered in onPause, and it shows a bottom sheet while offline. Notification
 * intents are routed to their target screen on every resume. The class also installs a
 * process-wide RxJava error handler, saves and restores Icepick state, records the activity and
 * its extras in Crashlytics in onStart, and disposes Rx work in onDestroy.
 */
package org.belneren.mobile99dots.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.rxbinding4.view.RxView;

import icepick.Icepick;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import kotlin.Unit;

import org.belneren.mobile99dots.M99Application;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.injection.M99Component;
import org.belneren.mobile99dots.notification.M99FirebaseMessagingService;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.ManagePermissions;
import org.belneren.mobile99dots.utils.Util;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.MatomoApplication;
import org.rntcp.nikshay.R;

public class BaseActivity extends AppCompatActivity implements ConnectivityReceiver.OnConnectivityChangeListener {
    /**
     * Extra keys read by handleNotificationIntent. EXTRA_CLASS_NAME and EXTRA_NIKSHAY_UPDATE
     * choose the destination, and GOOGLE_MESSAGE_ID marks a notification tap.
     */
    public static String EXTRA_CLASS_NAME = "class_name";
    public static String EXTRA_INTENT_EXTRAS = "intent_extras";
    public static String EXTRA_NIKSHAY_UPDATE = "nikshay_new_update";
    public static String SPLASH_ACTIVITY_NAME = "SPLASH ACTIVITY";
    public static String GOOGLE_MESSAGE_ID = "google.message_id";

    /**
     * Shared by all activities. It is set in initBaseComponents, so it stays null until the first
     * activity is created.
     */
    private static Context appContext;

    /**
     * rootFrame and contentView are set in setContentView. errorView and retryButton are inflated
     * on the first showError.
     */
    private FrameLayout rootFrame;
    private View contentView;
    private View errorView;
    private Button retryButton;

    private BroadcastReceiver connectivityReceiver;

    /**
     * Built in initBaseComponents as non-cancelable, so the offline sheet stays up until a
     * connectivity change replaces or dismisses it.
     */
    BottomSheetDialog connectivityDialog;

    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * An optional single subscription for subclasses. It is disposed in onDestroy if set.
     */
    public Disposable pendingDisposable;

    FirebaseCrashlytics crashlytics;

    @Inject
    UserManager userManager;

    @Inject
    MatomoHelper matomoHelper;

    /**
     * Registered as a field initializer, that is during construction, because
     * registerForActivityResult must be called before the activity is started.
     */
    private ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> onPermissionResult(isGranted));

    /**
     * getAppContext and getContext return the same static application context.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Only a refusal leads to further action: the denied-permission dialog.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (!isGranted) {
            ManagePermissions.INSTANCE
                    .showPermissionDeniedDialog(this);
        }
    }

    // Global Rx error handler: errors that reach it are swallowed
    private static void ignoreUndeliverable(Throwable e) throws Throwable {
        if (e instanceof UndeliverableException) {
            e = e.getCause();
            if (!(e instanceof IOException) && !(e instanceof InterruptedException)) {
                return;
            }
        }
    }

    /**
     * The parameters match the button callback signature. Only the action is run.
     */
    private static void runAndDismiss(Runnable action, MaterialDialog dialog, DialogAction which) {
        action.run();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Turns each retry click into a one-item Observable of the same value, so flatMap emits once
     * per click.
     */
    private static ObservableSource emptyRetrySource(Unit aVoid) throws Throwable {
        return Observable.just(aVoid);
    }

    /**
     * Each retry click brings the content view back before downstream subscribers see the click.
     */
    private void onRetryResult(Object aVoid) throws Throwable {
        showContent();
    }

    /**
     * Paired with unregisterConnectivityReceiver in onPause, so the receiver is active only while
     * the activity is resumed.
     */
    private void registerConnectivityReceiver() {
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The RxJavaPlugins handler is global, so each activity's onCreate installs the same handler
     * again.
     */
    private void setupRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(e -> ignoreUndeliverable(e));
    }

    /**
     * Swaps the offline layout for the connected one and dismisses the sheet 750 ms later. The
     * timer cancels itself after its single run, so its thread ends.
     */
    private void showConnectedMessage() {
        connectivityDialog.setContentView(R.layout.connected_internet_layout);
        connectivityDialog.show();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                connectivityDialog.dismiss();
                timer.cancel();
            }
        }, 750);
    }

    /**
     * Called from onCreate. The receiver is created here but registered only in onResume.
     */
    private void initBaseComponents() {
        appContext = getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        crashlytics = FirebaseCrashlytics.getInstance();

        connectivityReceiver = new ConnectivityReceiver();
        ((ConnectivityReceiver) connectivityReceiver).setConnectivityListener(this);

        connectivityDialog = new BottomSheetDialog(this);
        connectivityDialog.setCancelable(false);
    }

    /**
     * A null permission means there is nothing to request. Otherwise the launcher runs only when
     * the permission is not yet held, and the answer goes to onPermissionResult.
     */
    protected void requestPermission() {
        String notificationPermission = ManagePermissions.INSTANCE.getNotificationPermission();

        if (notificationPermission != null) {
            ArrayList<String> listPermissionsNeeded = new ArrayList<>();
            listPermissionsNeeded.add(notificationPermission);
            if (!ManagePermissions.INSTANCE.hasAllPermissions(this, listPermissionsNeeded)) {
                permissionLauncher.launch(notificationPermission);
            }
        }



    }

    /**
     * Runs on each onResume with the current intent. Handled extras are removed, so a later resume
     * does not repeat the action. A notification tap (google.message_id present, no class_name)
     * with a logged-in user is tracked under the splash name. With class_name, a logged-in user is
     * sent to the screen built from the class name, the extras and the user's hierarchy id, and
     * the click is tracked. Without class_name, the update extra opens the store intent from Util.
     */
    public void handleNotificationIntent(Intent intent) {

        boolean userPresent = false;
        if (userManager != null && userManager.getUser() != null)
            userPresent = true;

        // if firebase notification click
        if (intent != null && intent.getExtras() != null && intent.getExtras().keySet().contains(GOOGLE_MESSAGE_ID)
                && !intent.hasExtra(EXTRA_CLASS_NAME) && userPresent) {
            matomoHelper.trackNotificationClicked(userManager.getUser().username, SPLASH_ACTIVITY_NAME);
            intent.removeExtra(GOOGLE_MESSAGE_ID);
        }

        if (intent.hasExtra(EXTRA_CLASS_NAME)) {
            String className = intent.getStringExtra(EXTRA_CLASS_NAME);
            // With no logged-in user, no intent is built and nothing starts, but the class-name
            // extra is still removed below.
            Intent patientListIntent = userPresent ? M99FirebaseMessagingService.buildIntent(intent.getStringExtra(EXTRA_CLASS_NAME), intent.getStringExtra(EXTRA_INTENT_EXTRAS), this, userManager.getUser().hierarchy.id) : null;
            if (patientListIntent != null) {
                startActivity(patientListIntent);
            }

            // track notification click
            if(userPresent)
                matomoHelper.trackNotificationClicked(userManager.getUser().username, className);
            // remove extra
            intent.removeExtra(EXTRA_CLASS_NAME);
        }

        else if(intent.hasExtra(EXTRA_NIKSHAY_UPDATE)) {

            Intent playStoreIntent = Util.createNikshayPlayStoreIntent();

            startActivity(playStoreIntent);

            intent.removeExtra(EXTRA_NIKSHAY_UPDATE);
        }

    }

    public M99Application getM99Application() {
        return (M99Application) getApplication();
    }

    /**
     * getActivityComponent returns this same application-wide component.
     */
    public M99Component getComponent() {
        return ((M99Application) getApplication()).getComponent();
    }

    public M99Component getActivityComponent() {
        return getComponent();
    }

    public Tracker getTracker() {
        return ((MatomoApplication) getApplication()).getTracker();
    }

    /**
     * With no focused view there is no window token, so nothing is hidden.
     */
    public final void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus == null)
            return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    /**
     * Assumes showError has already created errorView.
     */
    public void showContent() {
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * The positive button runs onConfirm, and the negative button only dismisses.
     */
    protected void confirmDiscard(Runnable onConfirm) {
        new MaterialDialog.Builder(this)
                .title("Discard?")
                .content("Exiting the form will discard your input. Are you sure you want to go back?")
                .positiveText("Discard")
                .onPositive((dialog, which) -> runAndDismiss(onConfirm, dialog, which))

                .negativeText("Cancel")
                .onNegative((dialog, which) -> dismissDialog(dialog, which))

                .show();
    }

    public Observable<Object> showDefaultError() {
        return showError("Sorry, something went wrong");
    }

    /**
     * The error view is inflated once and then reused, so later calls only change the text. The
     * returned Observable emits on each retry click, after showing the content again.
     * RxView.clicks attaches its listener only on subscription, so retry does nothing until a
     * caller subscribes.
     */
    public Observable<Object> showError(String message) {
        if (errorView == null) {
            // Inflated against rootFrame for its layout params but not attached, then added once
            // by hand.
            errorView = LayoutInflater.from(this).inflate(R.layout.include_error, rootFrame, false);
            rootFrame.addView(errorView);


            retryButton = errorView.findViewById(R.id.retry_button);

        }

        TextView errorMessage = errorView.findViewById(R.id.error_message);
        errorMessage.setText(message);

        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        return RxView.clicks(retryButton).flatMap(aVoid -> emptyRetrySource(aVoid)).doOnNext(this::onRetryResult);
    }

    public Observable<Object> showErrorFor(Throwable throwable) {
        // A timeout, an unknown host or a refused connection gets a fixed connect message and is
        // not reported. Any other error is reported through Util.reportError, and its text comes
        // from Util.getNetworkError.
        if (throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException ||
                throwable instanceof ConnectException) {
            return showError("Could not connect to Nikshay");
        } else {
            Util.reportError(throwable);
            return showError(Util.getNetworkError(this, throwable).getMessage());

        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered. That
     * exception is caught here.
     */
    protected void unregisterConnectivityReceiver() {
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            // Receiver was not registered
        }
    }

    /**
     * Going offline shows the sheet unless it is already up. Coming online acts only while the
     * sheet is showing, meaning an offline notice was up, so a connected broadcast with no prior
     * outage shows nothing.
     */
    @Override
    public void onConnectivityChanged(Boolean isConnected) {
        try {
            if (isConnected) {
                if (connectivityDialog.isShowing()) {
                    showConnectedMessage();
                }
            } else {
                if (!connectivityDialog.isShowing()) {
                    connectivityDialog.setContentView(R.layout.not_connected_internet_layout);
                    connectivityDialog.show();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores Icepick-saved fields before subclass onCreate code runs.
        Icepick.restoreInstanceState(this, savedInstanceState);
        setupRxErrorHandler();

        initBaseComponents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pendingDisposable != null) {
            pendingDisposable.dispose();
        }

        // clear disposes all held subscriptions and leaves the container usable.
        disposables.clear();

        if (connectivityDialog != null) {
            connectivityDialog.dismiss();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home: // On tapping back button in action bar
                // The parent comes from the activity's declared parent in the manifest.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    // This activity is NOT part of this app's task, so create a new task
                    // when navigating up, with a synthesized back stack.
                    TaskStackBuilder.create(this)
                            // Add all of this activity's parents to the back stack
                            .addNextIntentWithParentStack(upIntent)
                            // Navigate up to the closest parent
                            .startActivities();

                } else {
                    // This activity is part of this app's task, so simply
                    // navigate up to the logical parent activity.
                    NavUtils.navigateUpFromSameTask(this);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterConnectivityReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handled before registering the receiver. Because handled extras are removed, each
        // notification action runs only once per intent.
        handleNotificationIntent(getIntent());
        registerConnectivityReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // getCanonicalName returns null for anonymous and local classes, so a placeholder is
        // stored instead.
        crashlytics.setCustomKey("current_activity", this.getClass().getCanonicalName() == null ? "class not found" : this.getClass().getCanonicalName());
        crashlytics.setCustomKey("activity_intent_extras", Util.intentExtrasToString(this.getIntent()));

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Every subclass layout goes inside root_container's root_frame, so showError can add the
     * error view as its sibling. If a toolbar is present, it becomes the action bar with an up
     * arrow, and the status bar is coloured on API 21 and above.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.root_container);

        rootFrame = findViewById(R.id.root_frame);
        // Inflated without a parent, so it is added to rootFrame with the frame's default layout
        // params, not those in its root element.
        contentView = LayoutInflater.from(this).inflate(layoutResID, null);

        rootFrame.addView(contentView);

        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        }
    }
}
