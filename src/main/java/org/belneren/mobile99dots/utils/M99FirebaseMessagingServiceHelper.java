package org.belneren.mobile99dots.utils;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Keeps this device's Firebase messaging token, which the logins send to the server so it can
 * push notifications here. initialize() asks Firebase for the current token; onNewToken brings
 * later ones. Until the first answer the token is null.
 */
public class M99FirebaseMessagingServiceHelper {

    private volatile String firebaseToken;

    public void initialize() {
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(this::registerToken)
                    .addOnFailureListener(Util::reportError);
        } catch (IllegalStateException e) {
            // Firebase is not set up in this build.
            Util.reportError(e);
        }
    }

    public void registerToken(String token) {
        firebaseToken = token;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }
}
