package org.belneren.mobile99dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.belneren.mobile99dots.AppDriver.clickDrawerItem;
import static org.belneren.mobile99dots.AppDriver.launch;
import static org.belneren.mobile99dots.AppDriver.screenAfter;
import static org.belneren.mobile99dots.AppDriver.show;
import static org.belneren.mobile99dots.AppDriver.signIn;
import static org.belneren.mobile99dots.AppDriver.start;
import static org.belneren.mobile99dots.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.List;

import org.belneren.mobile99dots.AppDriver.Backend;
import org.belneren.mobile99dots.notification.M99FirebaseMessagingService;
import org.belneren.mobile99dots.services.PhoneListenerService;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.belneren.mobile99dots.ui.evrimedmetrics.EvrimedMetricsActivity;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.belneren.mobile99dots.ui.vot.VotOptionsActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.rntcp.nikshay.R;

/**
 * Jobs 37 and 38: VOT videos reviewed and evriMed metrics, from the drawer; a push message's
 * notification and the screen it names, a new messaging token registered, and the patient's
 * details after a call. Each from the launcher and sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Jobs37and38Test {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Job 37: "Review VOT" lists the unreviewed videos; confirming with none chosen is refused,
     * one confirmed is counted as reviewed and saved, and the reviewed list then holds it. "evriMed
     * Metrics": an empty IMEI is refused, one of no box in the area gets the backend's message, a
     * patient's box shows its figures.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void job37VotVideosReviewedAndEvrimedMetricsShown() {
        Activity main = signIn(launch(), "vot.user", "Vot@12345");
        assertTrue(main instanceof MainActivity);

        clickDrawerItem(main, "Review VOT");
        Activity options = screenAfter(main);
        assertTrue(options instanceof VotOptionsActivity);
        options.findViewById(R.id.vot_option_unreviewed).performClick();
        Activity videos = screenAfter(options);
        RecyclerView list = videos.findViewById(R.id.video_list_recycler);
        waitFor(() -> list.getChildCount() == 3);
        show(videos);
        assertEquals("3", text(videos, R.id.vot_total_count));
        assertEquals("0", text(videos, R.id.vot_reviewed_count));

        videos.findViewById(R.id.layout_confirmed).performClick();
        assertEquals("Select a video first", toast());
        View row = rowWith(list, "Episode 5011");
        row.performClick();
        videos.findViewById(R.id.layout_confirmed).performClick();
        waitFor(() -> "Confirmed".equals(toast()));
        show(videos);
        assertEquals("1", text(videos, R.id.vot_reviewed_count));
        assertEquals("2", text(videos, R.id.vot_remaining_count));
        assertEquals("CONFIRMED", backend.store.byId("Videos", 2).get("VideoReviewStatus").getAsString());

        options.findViewById(R.id.vot_option_reviewed).performClick();
        Activity reviewed = screenAfter(options);
        RecyclerView reviewedList = reviewed.findViewById(R.id.video_list_recycler);
        waitFor(() -> reviewedList.getChildCount() == 2);
        show(reviewed);
        assertEquals(View.GONE, reviewed.findViewById(R.id.unreviewed_count_layout).getVisibility());
        assertEquals("2", text(reviewed, R.id.vot_reviewed_count));

        clickDrawerItem(main, "evriMed Metrics");
        Activity metrics = screenAfter(main);
        assertTrue(metrics instanceof EvrimedMetricsActivity);
        TextView imei = metrics.findViewById(R.id.evrimed_imei);
        metrics.findViewById(R.id.evrimed_search).performClick();
        assertEquals("Enter the IMEI", String.valueOf(imei.getError()));
        imei.setText("860000000009999");
        metrics.findViewById(R.id.evrimed_search).performClick();
        waitFor(() -> "MERM box not found".equals(toast()));
        imei.setText("860000000004003");
        metrics.findViewById(R.id.evrimed_search).performClick();
        TableLayout table = metrics.findViewById(R.id.evrimed_metrics_table);
        waitFor(() -> table.getChildCount() == 5);
        show(metrics);
        StringBuilder shown = new StringBuilder();
        AppDriver.texts(table, shown);
        assertTrue(shown.toString(), shown.toString().contains("[Patient Id] [5004]"));
    }

    /**
     * Job 38: a push message naming the patient hub with the patient's id posts its notification
     * and its tap opens that patient, a second one another patient; one whose extras cannot be read opens the home;
     * in the background the launcher routes the message data the same way. A new token
     * goes with the sign-in and is kept by the backend. A call to the patient, once it ends, opens
     * the patient's details.
     */
    @Test
    public void job38PushMessageNewTokenAndDetailsAfterCall() {
        // The token the messaging service is handed on the first start goes with the sign-in.
        Activity login = launch();
        M99FirebaseMessagingService messaging = Robolectric.setupService(M99FirebaseMessagingService.class);
        messaging.onNewToken("device-token-0001");
        assertTrue(signIn(login, "facility.user", "Facility@123") instanceof MainActivity);
        waitFor(() -> !backend.store.table("DeviceTokens").isEmpty());
        JsonObject token = backend.store.table("DeviceTokens").get(0);
        System.out.println("== backend DeviceTokens: " + backend.store.table("DeviceTokens"));
        assertEquals("facility.user", token.get("Username").getAsString());
        assertEquals("device-token-0001", token.get("Token").getAsString());

        Notification note = push(messaging, PatientDetailsActivity.class.getName(), "EXTRA_PATIENT_ID:integer#5007");
        assertEquals("Patient update", note.extras.getString(Notification.EXTRA_TITLE));
        Activity hub = open(note);
        assertTrue(hub instanceof PatientDetailsActivity);
        waitFor(() -> screen(hub).contains("Gopal Kale"));
        show(hub);
        Activity other = open(push(messaging, PatientDetailsActivity.class.getName(), "EXTRA_PATIENT_ID:integer#5013"));
        waitFor(() -> screen(other).contains("Manav Rao"));
        show(other);
        Activity home = open(push(messaging, PatientDetailsActivity.class.getName(), "EXTRA_PATIENT_ID:integer#seven"));
        assertTrue(home instanceof MainActivity);
        // In the background the system shows the message and its tap starts the launcher with the message data.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launcher.putExtra("google.message_id", "0:1").putExtra("class_name", PatientDetailsActivity.class.getName())
                .putExtra("intent_extras", "EXTRA_PATIENT_ID:integer#5019");
        Activity splash = start(launcher);
        Intent routed = shadowOf(splash).getNextStartedActivity();
        assertEquals(PatientDetailsActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals(5019, routed.getIntExtra("EXTRA_PATIENT_ID", 0));

        // The call: the number picked, the listener started as the system starts it, the call off-hook then ended.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        hub.findViewById(R.id.call_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent start = shadowOf(hub).getNextStartedService();
        ServiceController<PhoneListenerService> controller = Robolectric.buildService(PhoneListenerService.class, start);
        PhoneListenerService listener = controller.create().startCommand(0, 1).get();
        TelephonyManager phone = listener.getSystemService(TelephonyManager.class);
        while (shadowOf(listener).getNextStartedActivity() != null) {
            // the call itself and the screens started before it
        }
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(null, shadowOf(listener).getNextStartedActivity());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Intent details = shadowOf(listener).getNextStartedActivity();
        assertTrue(shadowOf(listener).isStoppedBySelf());
        Activity after = start(details);
        waitFor(() -> screen(after).contains("Gopal Kale"));
        show(after);
        assertEquals(5007, details.getIntExtra("EXTRA_PATIENT_ID", 0));
    }

    // ---- helpers ----

    /** Delivers a push message naming a screen, as the messaging service gets it; returns its notification. */
    private static Notification push(M99FirebaseMessagingService service, String className, String extras) {
        Bundle data = new Bundle();
        data.putString("class_name", className);
        data.putString("intent_extras", extras);
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Patient update");
        data.putString("gcm.n.body", "A patient needs attention");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.get(all.size() - 1);
    }

    /** The notification's tap: starts the screen its intent names. */
    private static Activity open(Notification notification) {
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        System.out.println("== notification \"" + notification.extras.getString(Notification.EXTRA_TITLE) + "\" opens "
                + tap.getComponent().getShortClassName() + " " + tap.getExtras());
        Activity activity = start(tap);
        show(activity);
        return activity;
    }

    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            AppDriver.texts(list.getChildAt(i), shown);
            if (shown.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String screen(Activity activity) {
        StringBuilder text = new StringBuilder();
        AppDriver.texts(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast last = ShadowToast.getLatestToast();
        if (last == null) {
            return null;
        }
        return last.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) last.getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
