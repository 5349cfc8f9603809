package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.belneren.mobile99dots.models.ExpandableMenuItemsModel;
import org.belneren.mobile99dots.stubs.backend.BackendServer;
import org.belneren.mobile99dots.stubs.backend.Store;
import org.belneren.mobile99dots.ui.SplashActivity;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.rntcp.nikshay.R;

/**
 * Drives the app as a user would, for the job tests: the launcher, sign-in, the screen an action
 * starts, waiting for network answers, and printing what a screen shows (`== Screen: [text] ...`).
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** The stand-in backend on the port that the app's strings name, started before each test and stopped after it. */
    public static final class Backend extends ExternalResource {
        public BackendServer server;
        public Store store;

        @Override
        protected void before() throws IOException {
            server = BackendServer.start(BackendServer.DEFAULT_PORT, null);
            store = server.store;
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** The launcher's activity, started as the launcher starts it, then the screen it hands on to. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        show(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash);
    }

    public static void pickDate(Activity activity, int field, int daysFromToday) {
        activity.findViewById(field).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in from the launcher and waits for the home's drawer. */
    public static Activity home(String user, String password) {
        Activity main = signIn(launch(), user, password);
        assertTrue(main instanceof MainActivity);
        ExpandableListView drawer = main.findViewById(R.id.expandableListView);
        waitFor(() -> drawer.getExpandableListAdapter() != null && drawer.getExpandableListAdapter().getGroupCount() > 0);
        return main;
    }

    public static Activity signIn(Activity login, String username, String password) {
        ((TextView) login.findViewById(R.id.username)).setText(username);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        return next(login);
    }

    /** Waits for the activity that {@code from} starts, starts it and prints what it shows. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Activity activity = start(started[0]);
        show(activity);
        return activity;
    }

    /** Starts the screen that the intent names (created, started and resumed) and runs what it posts. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The resumed screen that {@code old} was rebuilt into (after a result or a turn), printed. */
    public static Activity rebuilt(Activity old) {
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a.getClass() == old.getClass() && a != old && !a.isFinishing()) {
                show(a);
                return a;
            }
        }
        throw new AssertionError("not rebuilt: " + old);
    }

    /**
     * The screen of that name (any but the daily slider, for null) that {@code from} starts, passing over the
     * others started meanwhile (the slider and the system's permission screen come at times of their own).
     */
    public static Activity nextOf(Activity from, String name) {
        waitFor(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            return started != null && (started.getComponent() != null && (name == null
                    ? !started.getComponent().getClassName().endsWith(".SliderActivity")
                    : started.getComponent().getClassName().endsWith("." + name))
                    || shadowOf(from).getNextStartedActivity() == null);
        });
        return next(from);
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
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

    public static void show(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ":");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    public static void texts(View view, StringBuilder out) {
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

    /**
     * The screen that {@code from} starts next. Intents without a component (outside apps, such as
     * the permission dialog) and the home's daily slider, which the home starts on its own, are
     * passed over.
     */
    public static Activity screenAfter(Activity from) {
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && (i.getComponent() == null || i.getComponent().getClassName().endsWith(".SliderActivity"))) {
                System.out.println("== (outside the app: " + shadowOf(from).getNextStartedActivity() + ")");
                return false;
            }
            return i != null;
        });
        return next(from);
    }

    /** Clicks the hub's card of that title and returns the screen it opens. */
    public static Activity card(Activity hub, String title) {
        ViewGroup cards = hub.findViewById(R.id.details_gridlayout);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if (((TextView) card.findViewById(R.id.card_main_text)).getText().toString().equals(title)) {
                card.performClick();
                return screenAfter(hub);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** The toolbar's search, a patient's id, and the hub that the one hit opens. */
    public static Activity patientHub(Activity main, String id) {
        shadowOf(main).clickMenuItem(R.id.action_search);
        Activity search = screenAfter(main);
        ((TextView) search.findViewById(R.id.edit_search_text)).setText(id);
        search.findViewById(R.id.text_search_button).performClick();
        Activity hub = screenAfter(search);
        assertTrue(hub instanceof PatientDetailsActivity);
        ViewGroup cards = hub.findViewById(R.id.details_gridlayout);
        waitFor(() -> cards.getChildCount() > 0);
        show(hub);
        return hub;
    }

    /** Clicks the home grid's item of that title and returns the screen it opens. */
    public static Activity gridItem(Activity main, String title) {
        GridView grid = main.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (((TextView) item.findViewById(R.id.text_title)).getText().toString().equals(title)) {
                item.performClick();
                return screenAfter(main);
            }
        }
        throw new AssertionError("no grid item " + title);
    }

    /** The drawer's top-level item names. */
    public static List<String> drawerItems(Activity main) {
        List<String> items = new ArrayList<>();
        ExpandableListAdapter adapter = ((ExpandableListView) main.findViewById(R.id.expandableListView)).getExpandableListAdapter();
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            items.add(((ExpandableMenuItemsModel) adapter.getGroup(i)).menuName);
        }
        return items;
    }

    /** Clicks the drawer's top-level item of that name, once it is listed. */
    public static void clickDrawerItem(Activity main, String name) {
        waitFor(() -> drawerItems(main).contains(name));
        ExpandableListView drawer = main.findViewById(R.id.expandableListView);
        int group = drawerItems(main).indexOf(name);
        int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        drawer.performItemClick(drawer.getExpandableListAdapter().getGroupView(group, false, null, drawer), flat, group);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
