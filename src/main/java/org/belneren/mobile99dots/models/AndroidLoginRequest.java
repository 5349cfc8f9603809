/*
 * Holds the fields sent to log in: user name, password, messaging token, client address and app
 * version, each kept as given. The empty constructor leaves the Strings null and version 0.
 */
package org.belneren.mobile99dots.models;

/** The registry login: credentials, the messaging token, the client address and app version. */
public class AndroidLoginRequest {
    public String username;
    public String password;
    public String fcmToken;
    public String ipAddress;
    /**
     * Primitive int, so an unset version reads 0 rather than null.
     */
    public int version;

    public AndroidLoginRequest() {
    }

    public AndroidLoginRequest(String username, String password, String fcmToken, String ipAddress, int version) {
        this.username = username;
        this.password = password;
        this.fcmToken = fcmToken;
        this.ipAddress = ipAddress;
        this.version = version;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getVersion() {
        return version;
    }
}
