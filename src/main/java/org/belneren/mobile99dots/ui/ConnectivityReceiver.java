/*
 * Turns each connectivity broadcast into a yes or no for the listener: online only when there is
 * an active network and it reports being connected. No state is kept between broadcasts.
 */
package org.belneren.mobile99dots.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for CONNECTIVITY_ACTION; tells its listener whether the device is now online.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private OnConnectivityChangeListener connectivityListener;

    public void setConnectivityListener(OnConnectivityChangeListener connectivityListener) {
        this.connectivityListener = connectivityListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A broadcast that arrives before a listener is set is dropped, and the listener learns
        // the state only at the next broadcast.
        if (connectivityListener != null) {
            connectivityListener.onConnectivityChanged(activeNetwork != null && activeNetwork.isConnected());
        }
    }

    public interface OnConnectivityChangeListener {
        void onConnectivityChanged(Boolean isConnected);
    }
}
