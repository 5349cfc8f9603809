package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.belneren.mobile99dots.stubs.backend.BackendServer;
import org.belneren.mobile99dots.ui.NewLoginActivity;
import org.belneren.mobile99dots.ui.SplashActivity;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.belneren.mobile99dots.ui.security.PatternPinActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.rntcp.nikshay.R;

/**
 * The app started from its launcher as a user would, against the stand-in backend (stubs/backend)
 * on the port the app's server_url names (8099). Prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT, null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void launcherSignInHomeAndAppLockOnTheNextStart() {
        Activity login = launch();
        assertTrue(login instanceof NewLoginActivity);
        Activity main = signIn(login, "facility.user", "Facility@123");
        assertTrue(main instanceof MainActivity);
        ExpandableListView drawer = main.findViewById(R.id.expandableListView);
        waitFor(() -> drawer.getExpandableListAdapter() != null && drawer.getExpandableListAdapter().getGroupCount() > 0);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        show(main);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);

        // The patient summary: its item in the home grid, a date range, and the tables it fills.
        GridView grid = main.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (((TextView) item.findViewById(R.id.text_title)).getText().toString().equals("Patient\nSummary")) {
                item.performClick();
            }
        }
        Activity dates = next(main);
        pickDate(dates, R.id.etFromDate, -30);
        pickDate(dates, R.id.etTillDate, 0);
        dates.findViewById(R.id.btnSubmit).performClick();
        TableLayout summary = main.findViewById(R.id.homepage_presumptive_data);
        waitFor(() -> summary.getChildCount() > 0);
        show(main);

        // Started again while signed in: the app lock first. On a phone with no screen lock and no
        // biometrics it asks for the app's own PIN; a new PIN, confirmed, opens the home.
        ShadowBiometricManager biometrics =
                Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(false);
        Activity pin = launch();
        assertTrue(pin instanceof PatternPinActivity);
        ViewFlipper pages = pin.findViewById(R.id.pinViewFlipper);
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertTrue(pages.getCurrentView().findViewById(R.id.newPinView) != null);
        ((TextView) pin.findViewById(R.id.newPinView)).setText("2580");
        pin.findViewById(R.id.saveNewPinButton).performClick();
        ((TextView) pin.findViewById(R.id.confirmPinView)).setText("2580");
        pin.findViewById(R.id.confirmPinButton).performClick();
        assertTrue(next(pin) instanceof MainActivity);
    }

    @Test
    public void wrongPasswordShowsTheBackendsErrorUnderThePassword() {
        Activity login = launch();
        TextInputLayout passwordLayout = login.findViewById(R.id.text_input_layout_password);
        TextView password = login.findViewById(R.id.password);
        ((TextView) login.findViewById(R.id.username)).setText("facility.user");
        password.setText("Wrong@123");
        login.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> passwordLayout.getError() != null || password.getError() != null);
        CharSequence error = passwordLayout.getError() != null ? passwordLayout.getError() : password.getError();
        System.out.println("== " + login.getClass().getSimpleName() + ": password error \"" + error + "\"");
        assertEquals("The user name or password is incorrect.", error.toString());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    /** The launcher's activity, started as the launcher starts it, then the screen it hands on to. */
    private Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        show(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash);
    }

    private static void pickDate(Activity activity, int field, int daysFromToday) {
        activity.findViewById(field).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity signIn(Activity login, String username, String password) {
        ((TextView) login.findViewById(R.id.username)).setText(username);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        return next(login);
    }

    /** Waits for the activity that {@code from} starts, starts it and prints what it shows. */
    @SuppressWarnings("unchecked")
    private Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, started[0]).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            show(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void show(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ":");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                texts(adapter.getView(i, null, (ViewGroup) view), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
