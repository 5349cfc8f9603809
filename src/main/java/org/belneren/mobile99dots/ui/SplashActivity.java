/*
 * Splash screen that waits 2000 ms after each onStart, then asks ActivityHelper to launch the auth
 * screen and finishes. onStop removes the pending callback. Leaving before the delay cancels
 * navigation, and coming back starts a new full wait.
 */
package org.belneren.mobile99dots.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.helper.ActivityHelper;

public class SplashActivity extends BaseActivity {

    private Handler handler;

    /**
     * A single stored instance, so removeCallbacks in onStop matches what postDelayed queued.
     */
    private Runnable navigateRunnable = this::navigateToNext;

    @Inject
    UserManager userManager;
    @Inject
    ActivityHelper activityHelper;

    public static Intent createIntent(Context context) {
        final Intent intent = new Intent(context, SplashActivity.class);
        // Clears the existing task, so the splash becomes the only activity in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    private void navigateToNext() {
        activityHelper.launchAuthScreen(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getComponent().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The no-argument Handler binds to the calling thread's looper, which here is the main
        // thread.
        handler = new Handler();
        handler.postDelayed(navigateRunnable, 2000);
    }

    @Override
    protected void onStop() {
        if (handler != null) {
            handler.removeCallbacks(navigateRunnable);
        }
        super.onStop();
    }
}
