package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.launch;
import static org.belneren.mobile99dots.AppDriver.next;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.signIn;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.belneren.mobile99dots.stubs.backend.BackendServer;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.rntcp.nikshay.R;

/**
 * Jobs 33, 35 and 36: the TB Mukt Panchayat forms, counselling materials and event logs, the
 * adherence summary; each from the launcher and sign-in through the app's own clicks, against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class Jobs33to36Test {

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
    public void job36AdherenceSummaryCountsChartsFiltersAndWalkthrough() {
        Activity main = home("state.user", "State@123");
        Activity summary = gridItem(main, "Adherence\nSummary");

        // Counts of the state's patients on treatment, each chart's data.
        String shown = screenText(summary.getWindow().getDecorView());
        assertTrue(shown.contains("Data is among  24 patients on treatment supported by Sunvale State"));
        RecyclerView charts = summary.findViewById(R.id.rv_adherence_charts);
        assertEquals(5, charts.getAdapter().getItemCount());
        assertTrue(shown.contains("[Number of patients enrolled on DAT] [20] [(out of Total 24 patients)]"));
        assertTrue(shown.contains("[99DOTS] [12] [MERM] [4] [VOT] [4] [None] [4]"));

        // The first-time walkthrough: five steps, then gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int steps = 0;
        for (View next; (next = visibleWithId(summary.getWindow().getDecorView(), R.id.btn_next)) != null; steps++) {
            System.out.println("== Walkthrough:" + screenText((View) next.getParent().getParent()));
            next.performClick();
            idle();
        }
        assertEquals(5, steps);

        // Filter sheet: the MERM patients only; the technology chart gives way to digital adherence.
        Dialog sheet = filterSheet(summary);
        ((Spinner) sheet.findViewById(R.id.filter_spinner_adherence_type)).setSelection(3);
        sheet.findViewById(R.id.filter_apply_button).performClick();
        waitFor(() -> screenText(summary.getWindow().getDecorView()).contains("Data is among  4 patients"));
        waitFor(() -> loaded(summary));
        show(summary);
        shown = screenText(summary.getWindow().getDecorView());
        assertTrue(shown.contains("[Filters applied]"));
        assertTrue(shown.contains("[Pending Doses - MERM]"));
        assertTrue(shown.contains("[Digital Adherence]"));
        assertTrue(!shown.contains("enrolled on DAT"));

        // A disease no patient has: every chart says there is no data.
        sheet = filterSheet(summary);
        ((Spinner) sheet.findViewById(R.id.filter_spinner_disease_type)).setSelection(2);
        sheet.findViewById(R.id.filter_apply_button).performClick();
        waitFor(() -> screenText(summary.getWindow().getDecorView()).contains("Data is among  0 patients"));
        waitFor(() -> loaded(summary));
        show(summary);
        String noData = summary.getString(R.string.adherence_summary_no_data);
        assertEquals(4, screenText(summary.getWindow().getDecorView()).split(java.util.regex.Pattern.quote("[" + noData + "]"), -1).length - 1);
    }

    /** Whether every chart shown has drawn its data (the share action comes back then). */
    private static boolean loaded(Activity summary) {
        return shadowOf(summary).getOptionsMenu().findItem(R.id.adherence_summary_share).isVisible();
    }

    /** Opens the filter sheet once the charts have loaded and returns its dialog. */
    private static Dialog filterSheet(Activity summary) {
        waitFor(() -> loaded(summary));
        summary.findViewById(R.id.filter_floating_action_button).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) summary).getSupportFragmentManager().findFragmentByTag("filterfragment");
        idle();
        show(summary);
        return sheet.getDialog();
    }

    private static View visibleWithId(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = visibleWithId(((ViewGroup) root).getChildAt(i), id);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        AppDriver.texts(root, out);
        return out.toString();
    }

    private static Activity home(String user, String password) {
        Activity main = signIn(launch(), user, password);
        assertTrue(main instanceof MainActivity);
        ExpandableListView drawer = main.findViewById(R.id.expandableListView);
        waitFor(() -> drawer.getExpandableListAdapter() != null && drawer.getExpandableListAdapter().getGroupCount() > 0);
        return main;
    }

    /** Clicks the home grid's item of that title and returns the screen it opens. */
    private static Activity gridItem(Activity main, String title) {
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

    /**
     * The screen that {@code from} starts next. Intents without a component (outside apps, such as
     * the permission dialog) and the home's daily slider, which the home starts on its own, are
     * passed over.
     */
    private static Activity screenAfter(Activity from) {
        waitFor(() -> {
            android.content.Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && (i.getComponent() == null || i.getComponent().getClassName().endsWith(".SliderActivity"))) {
                System.out.println("== (outside the app: " + shadowOf(from).getNextStartedActivity() + ")");
                return false;
            }
            return i != null;
        });
        return next(from);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
