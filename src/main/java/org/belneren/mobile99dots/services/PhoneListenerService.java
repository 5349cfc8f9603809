/*
 * Waits for a phone call to go off-hook and then back to idle, and then opens the details screen
 * for the patient id carried in the start intent. A caller builds that intent with createIntent.
 * onStartCommand reads the id, replaces any earlier CallFinishedListener with one bound to this id
 * and start id, and registers it for call-state changes. When the listener sees the call end, it
 * runs startPatientDetails, which launches the activity and stops the service. onDestroy then
 * unregisters whatever listener is still held.
 */
package org.belneren.mobile99dots.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.concurrent.Callable;

import lombok.SneakyThrows;

import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;

public class PhoneListenerService extends Service {
    private static final String TAG = "PhoneListenerService";

    /**
     * Key under which createIntent stores the patient id and onStartCommand reads it back.
     */
    private static final String EXTRA_PATIENT_ID =
            "org.belneren.mobile99dots.PhoneListenerService.EXTRA_PATIENT_ID";

    private TelephonyManager telephonyManager;
    /**
     * The listener currently registered with the TelephonyManager. It is replaced on each start
     * command that has a patient id, and cleared in onDestroy.
     */
    private CallFinishedListener callFinishedListener;

    public PhoneListenerService() {
    }

    public static Intent createIntent(Context c, int patientId) {
        Intent serviceIntent = new Intent(c, PhoneListenerService.class);
        serviceIntent.putExtra(EXTRA_PATIENT_ID, patientId);

        return serviceIntent;
    }

    /**
     * Callback that CallFinishedListener runs once a call ends. It returns Void only to fit
     * Callable. FLAG_ACTIVITY_NEW_TASK is needed because a Service context has no task to start an
     * activity into.
     */
    private Void startPatientDetails(int patientId, int startId) throws Exception {

        Intent intent = PatientDetailsActivity.createIntent(this, patientId);

        // Call activity from service
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // Stopping the service unregisters the listener in onDestroy
        stopSelf(startId);

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (callFinishedListener != null) {
            telephonyManager.listen(callFinishedListener, PhoneStateListener.LISTEN_NONE);
            callFinishedListener = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // -1 is the default when the extra is absent. Such starts register nothing and return
        // START_NOT_STICKY, so the system does not restart the service for them.
        int patientId = intent.getIntExtra(EXTRA_PATIENT_ID, -1);
        if (patientId == -1) {
            return START_NOT_STICKY;
        }

        // Listen for call to phone stop
        if (callFinishedListener != null) {
            // Unregister the previous listener first, so two listeners cannot both open a screen
            // for the same call.
            telephonyManager.listen(callFinishedListener, PhoneStateListener.LISTEN_NONE);
        }
        // The lambda captures this request's patientId and startId, so the screen that opens
        // belongs to the latest start.
        callFinishedListener = new CallFinishedListener(telephonyManager, () -> startPatientDetails(patientId, startId));
        telephonyManager.listen(callFinishedListener, PhoneStateListener.LISTEN_CALL_STATE);

        Log.d(TAG, "Listening for a phone call...");

        // If the process is killed, the system restarts the service and redelivers this intent, so
        // listening resumes for the same patient.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Tracks one call cycle. callStarted turns true on OFFHOOK and never resets, so an IDLE report
     * before any off-hook does nothing, such as the one that may arrive on registration. RINGING
     * is ignored. Only an IDLE that comes after an off-hook fires the callback.
     */
    public static class CallFinishedListener extends PhoneStateListener {
        private final Callable<Void> callback;
        private final TelephonyManager telephonyManager;
        private boolean callStarted = false;

        public CallFinishedListener(TelephonyManager telephonyManager, Callable<Void> callback) {
            this.callback = callback;
            this.telephonyManager = telephonyManager;
        }

        /**
         * Lets a checked exception from callback.call() escape, although the overridden method
         * declares no throws clause.
         */
        @SneakyThrows
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d("CallFinishedListener", "CALL_STATE_IDLE");
                    if (callStarted) {
                        Log.d("CallFinishedListener", "Call completed");

                        callback.call();

                        // Unregisters itself after firing, so a later call in the same session
                        // does not open the screen again.
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    callStarted = true;
                    Log.d("CallFinishedListener", "CALL_STATE_OFFHOOK");
                    break;
            }
        }
    }
}
