/*
 * Robolectric tests that drive the app's screens against a Backend rule: each test starts at the
 * launcher, signs in through AppDriver and then follows the intents the app starts. The app's own
 * starts are only queued, so the helpers read the application's started-activity queue, build the
 * matching activity with Robolectric and idle the main looper so posted work runs. That queue is
 * shared state: opened(), started(), relaunch() and signInAgain() all drain it. A test must drain
 * it before looking for a later screen, or it may match an earlier intent. Token and flags are
 * checked in the Mobile99_PREF preferences.
 */
package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.clickDrawerItem;
import static org.belneren.mobile99dots.AppDriver.drawerItems;
import static org.belneren.mobile99dots.AppDriver.launch;
import static org.belneren.mobile99dots.AppDriver.pickDate;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.signIn;
import static org.belneren.mobile99dots.AppDriver.texts;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.belneren.mobile99dots.AppDriver.Backend;
import org.belneren.mobile99dots.notification.M99FirebaseMessagingService;
import org.belneren.mobile99dots.ui.NewLoginActivity;
import org.belneren.mobile99dots.ui.info.TrainingMaterialsActivity;
import org.belneren.mobile99dots.ui.intro.IntroActivity;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.belneren.mobile99dots.ui.resetpassword.ResetPasswordActivity;
import org.belneren.mobile99dots.ui.roles.RolesActivity;
import org.belneren.mobile99dots.ui.security.PatternPinActivity;
import org.belneren.mobile99dots.ui.slider.SliderActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.rntcp.nikshay.R;

/**
 * Jobs 1 to 6 beyond StartTest's path: the app lock on a later start, password reset, sign-out and
 * an expired token, the daily slider, the intro with the training materials, the roles slides, the
 * drawer by module access, the patient summary and the update prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class Jobs1to6Test {

    /**
     * JUnit rule giving each test its backend; tests use its store field to read saved users and
     * its server field to revoke a token.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Runs before each test, so every test sees a device whose biometric manager reports that it
     * cannot authenticate.
     */
    @Before
    public void noBiometrics() {
        // Shadow.extract returns Robolectric's shadow of the system BiometricManager, whose answer
        // the test can then set.
        ShadowBiometricManager biometrics =
                Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(false);
    }

    /** Job 2: empty fields are refused before any call; the help dialog opens the help desk. */
    @Test
    public void signInRefusesEmptyFieldsAndOffersHelp() {
        // No user is signed in yet, so the launcher gives the login screen with its sign-in
        // button.
        Activity login = launch();
        login.findViewById(R.id.sign_in_button).performClick();
        // Idling runs the work the click posted before the field errors are read.
        shadowOf(Looper.getMainLooper()).idle();
        // With both fields empty the password layout carries the error; the username error is
        // checked only after the password is filled, so each field is refused on its own.
        assertEquals("This field is required",
                String.valueOf(((TextInputLayout) login.findViewById(R.id.text_input_layout_password)).getError()));
        ((TextView) login.findViewById(R.id.password)).setText("Facility@123");
        login.findViewById(R.id.sign_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This field is required",
                String.valueOf(((TextInputLayout) login.findViewById(R.id.text_input_layout_username)).getError()));
        // started() drains the queue and finds nothing, so no screen or link was opened for the
        // refused input.
        assertTrue(started().isEmpty());

        login.findViewById(R.id.btn_help).performClick();
        // The help button's dialog is the latest dialog Robolectric has seen.
        MaterialDialog help = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("How to get username & password?", help.getTitleView().getText().toString());
        help.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // A started intent with no component is recorded by its data, so the single entry is the
        // help-desk address the positive button opened.
        assertEquals(java.util.Collections.singletonList("https://helpdesk.example/servicedesk/customer/portal/1"), started());
    }

    /** Job 3: a PIN set on one start is asked for on the next; a wrong one is refused. */
    @Test
    public void appLockAsksForTheSavedPinOnALaterStart() {
        signIn(launch(), "facility.user", "Facility@123");
        // relaunch() drains the sign-in's intents first; after a sign-in the launcher gives the
        // PIN screen on its new-PIN page.
        Activity pin = relaunch();
        ((TextView) pin.findViewById(R.id.newPinView)).setText("258");
        pin.findViewById(R.id.saveNewPinButton).performClick();
        ViewFlipper pages = pin.findViewById(R.id.pinViewFlipper);
        // A 3-digit PIN is refused: the flipper still shows the new-PIN page rather than the
        // confirm page.
        assertNotNull("a 3-digit PIN stays on the new-PIN page", pages.getCurrentView().findViewById(R.id.newPinView));
        ((TextView) pin.findViewById(R.id.newPinView)).setText("2580");
        // Four digits are accepted, so the confirm page follows and the same digits complete the
        // lock and open the home.
        pin.findViewById(R.id.saveNewPinButton).performClick();
        ((TextView) pin.findViewById(R.id.confirmPinView)).setText("2580");
        pin.findViewById(R.id.confirmPinButton).performClick();
        assertTrue(opened(MainActivity.class) instanceof MainActivity);

        // Second start in the same test: the PIN is saved now, so the lock shows the enter-PIN
        // page instead of the new-PIN page.
        Activity again = relaunch();
        assertTrue(again instanceof PatternPinActivity);
        ViewFlipper enter = again.findViewById(R.id.pinViewFlipper);
        assertNotNull("the saved PIN is asked for", enter.getCurrentView().findViewById(R.id.enterPinView));
        ((TextView) again.findViewById(R.id.enterPinView)).setText("1111");
        again.findViewById(R.id.verifyPinButton).performClick();
        // started() drains the queue; no MainActivity among the intents and the lock still open
        // means the wrong PIN was refused.
        assertFalse("a wrong PIN opens nothing", started().contains(MainActivity.class.getName()));
        assertFalse(again.isFinishing());
        ((TextView) again.findViewById(R.id.enterPinView)).setText("2580");
        again.findViewById(R.id.verifyPinButton).performClick();
        assertTrue(opened(MainActivity.class) instanceof MainActivity);
    }

    /** Job 4: the login answer asks for a new password; the rules are checked and the new one is needed. */
    @Test
    public void passwordResetWhenTheLoginAnswerAsksForIt() {
        // The backend's login answer for this user asks for a password reset, so the app goes to
        // the reset screen instead of the home.
        signIn(launch(), "reset.user", "Reset@123");
        Activity reset = opened(ResetPasswordActivity.class);
        assertEquals("Please reset password", toast());
        TextInputLayout password = reset.findViewById(R.id.passwordInputLayout);
        TextInputLayout confirm = reset.findViewById(R.id.confirmPasswordInputLayout);
        View submit = reset.findViewById(R.id.resetPasswordButton);
        // On opening, the empty password already shows the error and submit is disabled.
        assertEquals("This field is required", String.valueOf(password.getError()));
        assertFalse(submit.isEnabled());

        // type() puts the same text in both fields, so only the password rules decide; "Short@1"
        // has 7 characters and fails the length check.
        type(password, confirm, "Short@1");
        submit.performClick();
        // dialogText() idles, reads the latest dialog's message and dismisses it before the next
        // attempt.
        assertEquals("Enter 8 Digits!", dialogText());
        // 13 characters with no capital letter fail the next rule.
        type(password, confirm, "lowercase@123");
        submit.performClick();
        assertTrue(dialogText().startsWith("Password should contain at least One Caps Letter"));
        password.getEditText().setText("Better@2024");
        confirm.getEditText().setText("Better@2025");
        // Differing values mark the confirm field and disable submit as the text changes, with no
        // click needed.
        assertEquals("Passwords do not match!", String.valueOf(confirm.getError()));
        assertFalse(submit.isEnabled());

        type(password, confirm, "Better@2024");
        // A matching value that keeps the rules submits the reset; the app returns to the login
        // screen with a toast.
        submit.performClick();
        Activity login = opened(NewLoginActivity.class);
        assertEquals("Password changed successfully!", toast());
        com.google.gson.JsonObject saved = backend.store.find("Users", "Username", "reset.user");
        // The store keeps the new password and has dropped the reset flag, so the next sign-in is
        // not sent back to the reset screen.
        assertEquals("Better@2024", saved.get("Password").getAsString());
        assertFalse(saved.has("MustResetPassword"));

        ((TextView) login.findViewById(R.id.username)).setText("reset.user");
        ((TextView) login.findViewById(R.id.password)).setText("Reset@123");
        // The old password is now refused; the answer arrives asynchronously, hence the wait for
        // the error.
        login.findViewById(R.id.sign_in_button).performClick();
        TextInputLayout passwordLayout = login.findViewById(R.id.text_input_layout_password);
        waitFor(() -> passwordLayout.getError() != null);
        assertEquals("The user name or password is incorrect.", passwordLayout.getError().toString());
        // signInAgain() drains the earlier intents so the new home is not confused with a leftover
        // start.
        Activity main = signInAgain(login, "reset.user", "Better@2024");
        assertTrue(main instanceof MainActivity);
        waitFor(() -> drawerItems(main).contains("Logout"));
        // The default true makes the check fail if the key is absent; the flag must be stored as
        // false.
        assertFalse(prefs().getBoolean("KEY_FOR_PASSWORD_RESET", true));
    }

    /** Job 4: sign-out from the drawer forgets the user; the next start asks for sign-in. */
    @Test
    public void signOutFromTheDrawer() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        // A successful sign-in stores the OAuth token in the preferences.
        String token = prefs().getString("KEY_OAUTH_TOKEN", null);
        assertNotNull(token);
        clickDrawerItem(main, "Logout");
        assertTrue(opened(NewLoginActivity.class) instanceof NewLoginActivity);
        // Logout removes the token, and with no token the next start gives the login screen again.
        assertNull(prefs().getString("KEY_OAUTH_TOKEN", null));
        assertTrue(relaunch() instanceof NewLoginActivity);
    }

    /** Job 4: a call answered 401 (the token expired on the server) ends the session with a toast. */
    @Test
    public void anExpiredTokenSendsTheUserBackToSignIn() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        // The server forgets the stored token, so the next authorised call is answered 401.
        backend.server.revoke(prefs().getString("KEY_OAUTH_TOKEN", null));
        // Grid titles contain a line break, so the title is matched with it.
        clickGridItem(main, "Patient\nSummary");
        Activity dates = opened(org.belneren.mobile99dots.ui.dialogs.MainDialogActivity.class);
        // The two offsets passed to pickDate put the from date before the till date, so the range
        // passes the dialog's check and the call is made.
        pickDate(dates, R.id.etFromDate, -30);
        pickDate(dates, R.id.etTillDate, 0);
        // The call's 401 ends the session: login opens with a toast and the token is cleared.
        dates.findViewById(R.id.btnSubmit).performClick();
        Activity login = opened(NewLoginActivity.class);
        assertEquals("Sorry, please log in again.", toast());
        assertTrue(login instanceof NewLoginActivity);
        assertNull(prefs().getString("KEY_OAUTH_TOKEN", null));
        assertTrue(relaunch() instanceof NewLoginActivity);
    }

    /** Job 5: the home opens the backend's slider images once a day; Skip closes them; Latest Updates shows them. */
    @Test
    public void dailySliderShowsTheBackendsImagesOnce() {
        signIn(launch(), "facility.user", "Facility@123");
        Activity slider = opened(SliderActivity.class);
        // The slider view wraps its pages; its first child is the ViewPager the images go into.
        ViewPager pages = (ViewPager) ((ViewGroup) slider.findViewById(R.id.imageSlider)).getChildAt(0);
        // The adapter is set only once the backend's images arrive.
        waitFor(() -> pages.getAdapter() != null);
        // Three images come back from the backend; the progress bar is hidden once they are shown.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.GONE, slider.findViewById(R.id.sliderProgressBar).getVisibility());
        slider.findViewById(R.id.skipButton).performClick();
        assertTrue(slider.isFinishing());

        // Started again the same day (through the app lock): the home, and no slider.
        Activity pin = relaunch();
        ((TextView) pin.findViewById(R.id.newPinView)).setText("2580");
        // No PIN was saved in this test, so the lock is on its new-PIN page; the same four digits
        // are saved and confirmed.
        pin.findViewById(R.id.saveNewPinButton).performClick();
        ((TextView) pin.findViewById(R.id.confirmPinView)).setText("2580");
        pin.findViewById(R.id.confirmPinButton).performClick();
        Activity main = opened(MainActivity.class);
        waitFor(() -> drawerItems(main).contains("Logout"));
        // No SliderActivity among the intents started since the home was opened, so the slider is
        // not shown twice on one day.
        assertFalse(started().contains(SliderActivity.class.getName()));

        // The grid's "Latest Updates" shows the same images with no Skip.
        clickGridItem(main, "Latest\nUpdates");
        Activity latest = opened(SliderActivity.class);
        ViewPager latestPages = (ViewPager) ((ViewGroup) latest.findViewById(R.id.imageSlider)).getChildAt(0);
        waitFor(() -> latestPages.getAdapter() != null);
        assertEquals(3, latestPages.getAdapter().getCount());
        // Opened from the grid, the slider hides Skip.
        assertEquals(View.GONE, latest.findViewById(R.id.skipButton).getVisibility());
    }

    /** Job 5: the intro pages, the training materials and on to sign-in (a notification names the intro). */
    @Test
    public void introPagesTrainingMaterialsAndSignIn() {
        signIn(launch(), "facility.user", "Facility@123");
        // The intro is reached through a push message naming it rather than from the login flow.
        Activity intro = fromNotification(IntroActivity.class);
        ViewPager pager = intro.findViewById(R.id.pager_launcher);
        // Six intro pages; the skip button's text is taken on the first page for comparison.
        assertEquals(6, pager.getAdapter().getCount());
        TextView skip = intro.findViewById(R.id.button_skip_to_login);
        String first = skip.getText().toString();
        // Jumping straight to the last page (index 5) without animation changes the skip button's
        // text.
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        show(intro);
        assertFalse(first.equals(skip.getText().toString()));
        androidx.recyclerview.widget.RecyclerView partners = intro.findViewById(R.id.recycler_view_partners);
        // Sixteen partner entries are listed.
        assertEquals(16, partners.getAdapter().getItemCount());
        // Drains the queue so the next started() holds only what the partner tap opens.
        started();
        partners.getChildAt(0).findViewById(R.id.imageViewPartner).performClick();
        // The partner tap opens a web address, recorded by its data since it has no component.
        assertTrue(started().get(0).startsWith("http"));

        intro.findViewById(R.id.text_view_see_training_material).performClick();
        Activity training = opened(TrainingMaterialsActivity.class);
        // clickCard() taps a program card, then a material-type card, which fills the materials
        // list.
        clickCard(training, "RNTCP (TB only)");
        clickCard(training, "Documents");
        show(training);
        ViewGroup list = training.findViewById(R.id.materials_list);
        // The chosen program and type give one material, headed by the program and type names.
        assertEquals(1, list.getChildCount());
        assertEquals("RNTCP Document", ((TextView) training.findViewById(R.id.materials_heading)).getText().toString());
        list.getChildAt(0).performClick();
        MaterialDialog languages = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose Language", languages.getTitleView().getText().toString());
        // Index 1 picks the second language; the positive button then opens that language's
        // document address.
        languages.setSelectedIndex(1);
        languages.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertTrue(started().contains("https://training.example/rntcp/document/user-guide-hi"));
        // Two back presses step out of the two choices made above, so another program and type can
        // be picked.
        training.onBackPressed();
        training.onBackPressed();
        clickCard(training, "ART (TB-HIV Coinfected)");
        clickCard(training, "Video");
        show(training);
        assertEquals("ART Video", ((TextView) training.findViewById(R.id.materials_heading)).getText().toString());

        // The intro is still open beneath; its skip button leads to sign-in.
        skip.performClick();
        assertTrue(opened(NewLoginActivity.class) instanceof NewLoginActivity);
    }

    /** Job 5: the roles slides of the user's level; "don't show again" is kept. */
    @Test
    public void rolesSlidesFollowTheUsersLevel() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        Activity roles = fromNotification(RolesActivity.class);
        // This user's level gives six role slides; the TU user below gets five.
        assertEquals(6, ((ViewPager) roles.findViewById(R.id.pager_roles)).getAdapter().getCount());
        CheckBox dontShow = roles.findViewById(R.id.checkbox_dont_show_again);
        assertFalse(dontShow.isChecked());
        // Checking the box and pressing OK closes the screen and stores the choice.
        dontShow.performClick();
        roles.findViewById(R.id.button_ok).performClick();
        assertTrue(roles.isFinishing());
        // Default true, so the check passes only if the flag is stored as false.
        assertFalse(prefs().getBoolean("KEY_SHOW_ROLES_POPUP", true));
        Activity again = fromNotification(RolesActivity.class);
        // Opened again, the screen reads the stored choice and shows the box checked.
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_dont_show_again)).isChecked());

        clickDrawerItem(main, "Logout");
        // After logout the TU user signs in on the new login screen, with earlier intents drained
        // first.
        Activity tu = signInAgain(opened(NewLoginActivity.class), "tu.user", "Tu@12345");
        assertTrue(tu instanceof MainActivity);
        Activity tuRoles = fromNotification(RolesActivity.class);
        assertEquals(5, ((ViewPager) tuRoles.findViewById(R.id.pager_roles)).getAdapter().getCount());
        // The kept choice does not carry over to this user after sign-out and a new sign-in.
        assertFalse(((CheckBox) tuRoles.findViewById(R.id.checkbox_dont_show_again)).isChecked());
    }

    /** Job 6: the drawer and grid follow the user's module access; an optional update is offered. */
    @Test
    public void drawerAndGridFollowModuleAccess() {
        Activity main = signIn(launch(), "facility.user", "Facility@123");
        // The drawer is built after an asynchronous answer; "Logout" being present means it is
        // complete.
        waitFor(() -> drawerItems(main).contains("Logout"));
        List<String> full = drawerItems(main);
        assertTrue(full.containsAll(java.util.Arrays.asList("DBT", "Adherence Summary", "Patient Transfer",
                "Task List", "Ni-kshay Dashboard")));
        assertTrue(gridItems(main).contains("DBT"));
        clickDrawerItem(main, "Logout");

        // This user has fewer modules and is also offered an optional update.
        Activity limited = signInAgain(opened(NewLoginActivity.class), "limited.user", "Limited@123");
        // Waits for a MaterialDialog that is showing, since earlier dialogs stay the latest until
        // a new one appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update Available", update.getTitleView().getText().toString());
        // Declining an optional update leaves the home open.
        update.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).performClick();
        assertFalse(limited.isFinishing());
        List<String> fewer = drawerItems(limited);
        // Prints both drawer lists to the test output so a failure can be read against them.
        System.out.println("== drawer: " + full + " / " + fewer);
        // Each module this user lacks must be missing from the drawer, and DBT from the grid as
        // well.
        for (String gone : new String[] {"DBT", "Adherence Summary", "Patient Transfer", "Task List", "Ni-kshay Dashboard"}) {
            assertFalse(gone, fewer.contains(gone));
        }
        assertTrue(fewer.containsAll(java.util.Arrays.asList("New Enrollment", "Search", "Patient Management", "Logout")));
        assertFalse(gridItems(limited).contains("DBT"));
        // Grid titles carry a line break, so Patient Summary is matched with it.
        assertTrue(gridItems(limited).contains("Patient\nSummary"));
    }

    /** Job 6: a required update can only be taken (the store opens, the app closes) or the app closed. */
    @Test
    public void requiredUpdateSendsToTheStore() {
        // This user's login answer carries a required update.
        Activity main = signIn(launch(), "required.user", "Required@123");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update Required", update.getTitleView().getText().toString());
        assertTrue(update.getContentView().getText().toString().startsWith("A critical update is required"));
        assertTrue(update.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).getText().toString()
                .equalsIgnoreCase("Close app"));
        // The dialog cannot be cancelled, so only its two buttons close it.
        assertFalse(shadowOf(update).isCancelable());
        update.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // Taking the update opens the store page by its market address and closes the home.
        assertTrue(started().contains("market://details?id=org.belneren.mobile99dots"));
        assertTrue(main.isFinishing());
    }

    /** Job 6: the patient summary for two date ranges; untouched dates are refused. */
    @Test
    public void patientSummaryForADateRange() {
        Activity main = signIn(launch(), "tu.user", "Tu@12345");
        clickGridItem(main, "Patient\nSummary");
        Activity dates = opened(org.belneren.mobile99dots.ui.dialogs.MainDialogActivity.class);
        // Submitting with untouched dates gives a toast and keeps the dialog open.
        dates.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select valid dates!", toast());
        assertFalse(dates.isFinishing());

        // A wide range (offset -3650 to 0) covers every case: 2 presumptive and 12 notified.
        pickDate(dates, R.id.etFromDate, -3650);
        pickDate(dates, R.id.etTillDate, 0);
        dates.findViewById(R.id.btnSubmit).performClick();
        TableLayout presumptive = main.findViewById(R.id.homepage_presumptive_data);
        // Rows are added only when the answer arrives, so the wait is for the table to fill.
        waitFor(() -> presumptive.getChildCount() > 0);
        String all = tableText(main);
        // The checks expect each cell's text in brackets with spaces between cells; the joined
        // text is shown if the check fails.
        assertTrue(all, all.contains("[PRESUMPTIVE ( Total 2 )]") && all.contains("[NOTIFIED - DIAGNOSED TB ( Total 12 )]"));

        clickGridItem(main, "Patient\nSummary");
        Activity narrow = opened(org.belneren.mobile99dots.ui.dialogs.MainDialogActivity.class);
        pickDate(narrow, R.id.etFromDate, -30);
        pickDate(narrow, R.id.etTillDate, 0);
        narrow.findViewById(R.id.btnSubmit).performClick();
        // Waits until the text differs from the wide range's and the table has rows again, so the
        // old data is not read while the table refills.
        waitFor(() -> !tableText(main).equals(all) && presumptive.getChildCount() > 0);
        show(main);
        assertTrue(tableText(main).contains("[PRESUMPTIVE ( Total 0 )]"));
        // The 30-day range gives 0 presumptive and 3 notified, all 3 on treatment.
        assertTrue(tableText(main).contains("[NOTIFIED - DIAGNOSED TB ( Total 3 )] [Not Started Treatment] [0] [On Treatment] [3]"));
        assertTrue(((TextView) main.findViewById(R.id.text_date_range)).getText().toString().startsWith("Showing patient summary data from: "));
        // The outcome pie chart has data for the chosen range.
        assertNotNull(((com.github.mikephil.charting.charts.PieChart) main.findViewById(R.id.patient_outcomewise_pie_chart)).getData());
    }

    // ---- helpers ----

    private static SharedPreferences prefs() {
        // The same preferences file the app writes; tests read the token and flags from it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mobile99_PREF", Context.MODE_PRIVATE);
    }

    /** Waits for the app to start an activity of the given type (others started meanwhile are passed over). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T opened(Class<T> type) {
        // A one-element array lets the lambda hand back the intent it finds, since captured locals
        // must be effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Each polled intent leaves the queue, so intents for other screens are dropped for
            // good; the wait repeats until the type's intent appears.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The activity is built from the app's own intent so its extras reach it; setup() runs it
        // through create, start and resume.
        T activity = Robolectric.buildActivity(type, found[0]).setup().get();
        // Idling runs what the new screen posted while it started.
        shadowOf(Looper.getMainLooper()).idle();
        show(activity);
        return activity;
    }

    /** A push message naming the screen; its notification's tap opens it. */
    private static <T extends Activity> T fromNotification(Class<T> type) {
        // The messaging service is created directly and handed a message whose data names the
        // target screen in class_name.
        M99FirebaseMessagingService service = Robolectric.buildService(M99FirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@push").addData("class_name", type.getName()).build());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // The newest notification holds the message just handled; its tap intent is read from the
        // pending intent.
        Intent tap = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
        // Starting the tap intent puts it on the queue, where opened() finds it and builds the
        // screen.
        RuntimeEnvironment.getApplication().startActivity(tap);
        return opened(type);
    }

    /** The intents started so far (class names and data), taken off the queue. */
    private static List<String> started() {
        // Idling first puts starts posted by earlier clicks on the queue before it is drained.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> all = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // A start with a component is listed by class name, any other by its data address, or
            // "null" if it has none.
            all.add(i.getComponent() != null ? i.getComponent().getClassName() : String.valueOf(i.getData()));
        }
        return all;
    }

    /** The launcher again, past what the earlier screens started. */
    private static Activity relaunch() {
        // Drains intents left by earlier screens so they cannot be matched after the new launch.
        started();
        return launch();
    }

    /** Signs in on a later login screen, past what the earlier screens started. */
    private static Activity signInAgain(Activity login, String username, String password) {
        // Same draining as relaunch(), here before a sign-in on a login screen already open.
        started();
        return signIn(login, username, password);
    }

    private static String toast() {
        // Waits for a toast, then reads its text from the app's custom toast layout.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is dismissed after its message is read, before the next attempt.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String text = dialog.getContentView().getText().toString();
        dialog.dismiss();
        return text;
    }

    private static void type(TextInputLayout password, TextInputLayout confirm, String text) {
        // Both fields get the same text, so the match check passes and only the password rules are
        // tested.
        password.getEditText().setText(text);
        confirm.getEditText().setText(text);
    }

    private static List<String> gridItems(Activity main) {
        List<String> items = new ArrayList<>();
        GridView grid = main.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each grid cell is built fresh from the adapter and read by its title view, so titles
            // include their line breaks.
            View item = grid.getAdapter().getView(i, null, grid);
            items.add(((TextView) item.findViewById(R.id.text_title)).getText().toString());
        }
        return items;
    }

    private static void clickGridItem(Activity main, String title) {
        GridView grid = main.findViewById(R.id.grid_view);
        // Waits until the adapter is set and the title appears, since the grid fills after the
        // access answer arrives.
        waitFor(() -> grid.getAdapter() != null && gridItems(main).contains(title));
        // A fresh view for the title's position is built and clicked, so the cell's click handler
        // decides what opens.
        grid.getAdapter().getView(gridItems(main).indexOf(title), null, grid).performClick();
    }

    /** Taps the training-materials card with this title on the page shown. */
    private static void clickCard(Activity training, String title) {
        ViewPager pager = training.findViewById(R.id.view_pager);
        List<View> found = new ArrayList<>();
        ArrayList<View> views = new ArrayList<>();
        // Finds every view under the pager showing the title text.
        pager.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            View card = v;
            // Climbs from each match to the view whose parent is the choices container, or to the
            // top when there is none; that view is the card.
            while (card.getParent() instanceof View && ((View) card.getParent()).getId() != R.id.choices) {
                card = (View) card.getParent();
            }
            found.add(card);
        }
        // The last card found is tapped; with no match, get(-1) throws and the test fails.
        found.get(found.size() - 1).performClick();
        // Idling lets the tap's page change or list filling run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tableText(Activity main) {
        // Joins the cell texts of the presumptive, notified and outcome tables, in that order.
        StringBuilder out = new StringBuilder();
        texts(main.findViewById(R.id.homepage_presumptive_data), out);
        texts(main.findViewById(R.id.homepage_notified_data), out);
        texts(main.findViewById(R.id.table_treatment_outcome_wise), out);
        return out.toString();
    }
}
