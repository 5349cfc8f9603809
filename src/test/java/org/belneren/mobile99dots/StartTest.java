/*
 * Drives the app end to end under Robolectric through its launcher, sign-in, home screen and app
 * lock, and prints or asserts what each screen shows. The first test is one long sequence. It
 * signs in, fills the side drawer, opens the patient summary through a date-range screen, then
 * launches again in the same test so the app lock appears. The second test checks that a rejected
 * sign-in leaves the login screen in place with an error shown.
 */
package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.launch;
import static org.belneren.mobile99dots.AppDriver.next;
import static org.belneren.mobile99dots.AppDriver.pickDate;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.signIn;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.textfield.TextInputLayout;

import org.belneren.mobile99dots.AppDriver.Backend;
import org.belneren.mobile99dots.ui.NewLoginActivity;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.belneren.mobile99dots.ui.security.PatternPinActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.rntcp.nikshay.R;

/**
 * The app started from its launcher as a user would, against the stand-in backend (stubs/backend)
 * on the port the app's server_url names (8099). Prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * As a JUnit rule, the backend is applied around each test method separately, so both tests
     * run against it.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void launcherSignInHomeAndAppLockOnTheNextStart() {
        Activity login = launch();
        assertTrue(login instanceof NewLoginActivity);
        Activity main = signIn(login, "facility.user", "Facility@123");
        assertTrue(main instanceof MainActivity);
        ExpandableListView drawer = main.findViewById(R.id.expandableListView);
        // The adapter is checked for null before its group count because the drawer may not have
        // one yet when waiting starts.
        waitFor(() -> drawer.getExpandableListAdapter() != null && drawer.getExpandableListAdapter().getGroupCount() > 0);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Idling the main looper runs the queued drawer work before show captures the screen.
        shadowOf(Looper.getMainLooper()).idle();
        show(main);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);

        // The patient summary: its item in the home grid, a date range, and the tables it fills.
        GridView grid = main.findViewById(R.id.grid_view);
        // Each grid item is built fresh with no recycled view. The loop does not stop at a match,
        // so every item titled "Patient\nSummary" is clicked.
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
        // The summary table is looked up in the home activity, not the date screen, because the
        // submitted range fills tables there.
        TableLayout summary = main.findViewById(R.id.homepage_presumptive_data);
        waitFor(() -> summary.getChildCount() > 0);
        show(main);

        // Started again while signed in: the app lock first. On a phone with no screen lock and no
        // biometrics it asks for the app's own PIN; a new PIN, confirmed, opens the home.
        ShadowBiometricManager biometrics =
                Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // With biometrics reported unavailable, the lock has to fall back to the app's own PIN.
        biometrics.setCanAuthenticate(false);
        // This second launch comes after sign-in in the same test, so it finds a signed-in session
        // and opens the lock instead of the login screen.
        Activity pin = launch();
        assertTrue(pin instanceof PatternPinActivity);
        ViewFlipper pages = pin.findViewById(R.id.pinViewFlipper);
        assertEquals(View.VISIBLE, pages.getVisibility());
        // The flipper's first shown page must hold the new-PIN field, which means no PIN is stored
        // yet.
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
        // The test accepts an error on either the layout or the field itself, since either can
        // carry it.
        waitFor(() -> passwordLayout.getError() != null || password.getError() != null);
        CharSequence error = passwordLayout.getError() != null ? passwordLayout.getError() : password.getError();
        System.out.println("== " + login.getClass().getSimpleName() + ": password error \"" + error + "\"");
        assertEquals("The user name or password is incorrect.", error.toString());
        // No activity is started, so a rejected sign-in stays on the login screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
