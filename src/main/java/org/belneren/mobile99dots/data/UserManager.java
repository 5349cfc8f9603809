/*
 * Keeps the signed-in user's session on the device: login tokens, flags and day dates in a
 * SharedPreferences store, plus the user object and a stored credential, each kept encrypted
 * behind a pointer entry. saveUser and saveEncryptedPassword encrypt a value, write a pointer
 * under a fixed constant key and write the ciphertext under the key that pointer names; getUser
 * and getDecryptedCredential follow the same two steps back and decrypt with the pointer value.
 * getUser caches the user in memory and most user queries go through it, so they can trigger
 * logout when neither token is stored.
 */
package org.belneren.mobile99dots.data;

import static org.belneren.mobile99dots.ui.util.Constants.EncryptionConstants.backupKey1;
import static org.belneren.mobile99dots.ui.util.Constants.EncryptionConstants.backupKey2;
import static org.belneren.mobile99dots.ui.util.Constants.EncryptionConstants.backupKey3;
import static org.belneren.mobile99dots.ui.util.Constants.EncryptionConstants.backupKey4;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.belneren.mobile99dots.encryption.Encrypt;
import org.belneren.mobile99dots.models.AddStaffResponse;
import org.belneren.mobile99dots.models.DeploymentCode;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.User;
import org.belneren.mobile99dots.utils.CredentialsUtil;
import org.belneren.mobile99dots.utils.Util;

public class UserManager {

    private final SharedPreferences prefs;
    private final Gson gson;
    private final MixpanelAPI mixpanel;
    private final FirebaseAnalytics analytics;

    /**
     * In-memory copy of the user; null until saveUser runs or getUser first decrypts it, and set
     * back to null by logout.
     */
    private User currentUser;
    /**
     * Holds the map from the last Encrypt.encrypt of the user JSON in saveUser; its backupKey1
     * entry names the preference that holds its backupKey2 entry.
     */
    private HashMap<String, String> cachedCredentials = new HashMap<>();

    /**
     * Day-only pattern: formatting now and parsing it back drops the time of day, so stored dates
     * and today compare as whole days.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

    public UserManager(M99Preferences m99Preferences, Gson gson, MixpanelAPI mixpanel, FirebaseAnalytics analytics) {
        this.prefs = m99Preferences.getPreferences();
        this.gson = gson;
        this.mixpanel = mixpanel;
        this.analytics = analytics;
    }

    public void setShowRolesPopup(boolean showRolesPopup) {
        prefs.edit().putBoolean("KEY_SHOW_ROLES_POPUP", showRolesPopup).apply();
    }

    public void saveSliderShownDate() {
        prefs.edit().putString("KEY_FOR_SLIDER_SHOWN_DATE", dateFormat.format(new Date())).apply();
    }

    public void setSsoCookie(String cookie) {
        prefs.edit().putString("SSO_COOKIE", cookie).apply();
    }

    public void setStaffEpisodeMapping(boolean value) {
        prefs.edit().putBoolean("STAFF_EPISODE_MAPPING", value).apply();
    }

    public boolean isShowRolesPopup() {
       return prefs.getBoolean("KEY_SHOW_ROLES_POPUP", true);
    }

    /**
     * Returns true unless a ping date is stored that is today or later and the session is
     * complete: no pending password reset, a user that can be loaded and a stored token. A ping
     * saved earlier the same day parses to the same midnight as today, so compareTo gives 0 and
     * the result is false; one saved the day before gives a positive compare and true.
     */
    public boolean needsServerPing() {
        String serverPingDate = prefs.getString("KEY_FOR_SERVER_PING_DATE", null);
        boolean result = true;
        if (serverPingDate != null) {
            try {
                Date oldDate = dateFormat.parse(serverPingDate);
                Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
                // getUser is evaluated before isLoggedIn here, so with no token stored it calls
                // logout, which also clears the stored ping date.
                if (currentDate.compareTo(oldDate) <= 0 && !isPasswordResetRequired()
                        && getUser() != null && isLoggedIn()) {
                    result = false;
                }
            } catch (ParseException e) {
                Util.reportError(e);
            }
        }
        return result;
    }

    /**
     * Same day check as needsServerPing without the session conditions: true when no date is
     * saved, when it is from an earlier day or when it cannot be parsed.
     */
    public boolean shouldShowSlider() {
        String sliderShownDate = prefs.getString("KEY_FOR_SLIDER_SHOWN_DATE", null);
        boolean result = true;
        if (sliderShownDate != null) {
            try {
                Date oldDate = dateFormat.parse(sliderShownDate);
                Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
                if (currentDate.compareTo(oldDate) <= 0) {
                    result = false;
                }
            } catch (ParseException e) {
                Util.reportError(e);
            }
        }
        return result;
    }

    public String getOauthToken() {
        return prefs.getString("KEY_OAUTH_TOKEN", null);
    }

    /**
     * Reads only the cached user and does not load it from storage, so it gives null until getUser
     * or saveUser has filled currentUser.
     */
    public DeploymentCode getLoadedDeploymentCode() {
        if (currentUser == null) {
            return null;
        }
        return currentUser.getDeploymentCode();
    }

    public String getPassword() {
        return CredentialsUtil.Companion.decrypt(prefs.getString("PASSWORD", null));
    }

    public boolean isRegistryEnabled() {
        return prefs.getBoolean("REGISTRY_ENABLED", false);
    }

    public String getRegistryServiceToken() {
        return prefs.getString("REGISTRY_SERVICE_TOKEN", null);
    }

    /**
     * Follows the pointer stored under backupKey4 to the ciphertext written by
     * saveEncryptedPassword and decrypts it with the pointer value as key; a missing or empty
     * pointer, ciphertext or decrypt result gives null.
     */
    public String getDecryptedCredential() {
        String key = prefs.getString(backupKey4, null);
        if (TextUtils.isEmpty(key)) return null;
        String userCredentials = prefs.getString(key, null);
        if (TextUtils.isEmpty(userCredentials)) return null;
        String userJson = Encrypt.decrypt(userCredentials, key);
        if (TextUtils.isEmpty(userJson)) return null;
        return userJson;
    }

    public String getSsoCookie() {
        return prefs.getString("SSO_COOKIE", null);
    }

    public boolean isStaffEpisodeMapping() {
        return prefs.getBoolean("STAFF_EPISODE_MAPPING", false);
    }

    /**
     * Calls logout first when neither token is stored, then on a cache miss reads the pointer
     * under backupKey3, fetches the ciphertext it names and decrypts it with that same value
     * before parsing the JSON into a User.
     */
    public User getUser() {
        if (!isLoggedIn()) {
            logout();
        }
        if (currentUser == null) {
            String key = prefs.getString(backupKey3, null);
            String json = prefs.getString(key, null);
            currentUser = gson.fromJson(Encrypt.decrypt(json, key), User.class);
        }
        // Only IND users lacking a deployment config get an empty default one; other deployments
        // keep null.
        if (currentUser != null && currentUser.getDeploymentConfig() == null) {
            if (currentUser.getDeploymentCode().equals(DeploymentCode.IND)) {
                currentUser.setDeploymentConfig(new User.DeploymentConfig());
            }
        }
        return currentUser;
    }

    public String getUsername() {
        return CredentialsUtil.Companion.decrypt(prefs.getString("USERNAME", null));
    }

    /**
     * True only when a user can be loaded and its deployment code is one of the five listed codes.
     */
    public boolean isAscDeployment() {
        return getUser() != null
                && Stream.of(DeploymentCode.ASCETH, DeploymentCode.ASCZAF, DeploymentCode.ASCUKR,
                        DeploymentCode.ASCTZA, DeploymentCode.ASCPHL)
                .anyMatch(getUser().getDeploymentCode()::equals);
    }

    /**
     * An empty argument list gives false, as does having no loadable user.
     */
    public boolean hasDeploymentCode(DeploymentCode... deploymentCodes) {
        return getUser() != null
                && Stream.of(deploymentCodes)
                .anyMatch(getUser().getDeploymentCode()::equals);
    }

    /**
     * Reads currentUser directly; hasDeploymentCode is true only after getUser has loaded a
     * non-null user into it. Levels are compared by their integer value.
     */
    public boolean isAtHierarchyLevel(DeploymentCode deploymentCode, Hierarchy.Type level) {
        return hasDeploymentCode(deploymentCode)
                && currentUser.getHierarchy().getLevel() == level.getLevel();
    }

    public boolean isLoggedIn() {
        return getOauthToken() != null || getRegistryServiceToken() != null;
    }

    /**
     * Compares the text with the credential stored by saveEncryptedPassword; an empty argument or
     * no stored credential gives false.
     */
    public boolean isPasswordMatch(String password) {
        if (!TextUtils.isEmpty(password)) {
            String passwordStored = getDecryptedCredential();
            if (!TextUtils.isEmpty(passwordStored)) {
                return passwordStored.equals(password);
            }
        }
        return false;
    }

    /**
     * Clears the cache, analytics identity, tokens, cookie, encrypted user entry and ping date and
     * resets the popup and password-reset flags; the pointer under backupKey3, the stored
     * credential, the slider date and the registry-enabled and staff mapping flags stay in place.
     */
    public void logout() {
        currentUser = null;

        mixpanel.reset();
        analytics.setUserId(null);

        prefs.edit().putString("KEY_OAUTH_TOKEN", null).apply();
        prefs.edit().putString("KEY_USER_JSON", null).apply();
        prefs.edit().putBoolean("KEY_SHOW_ROLES_POPUP", true).apply();
        prefs.edit().putString("SSO_COOKIE", null).apply();
        prefs.edit().putString("REGISTRY_SERVICE_TOKEN", null).apply();
        // The pointer is read first because the user's ciphertext sits under the key the pointer
        // names, not under a fixed key.
        String key = prefs.getString(backupKey3, null);
        prefs.edit().putString(key, null).apply();
        prefs.edit().putString("KEY_FOR_SERVER_PING_DATE", null).apply();
        setPasswordReset(false);
    }

    public boolean isPasswordResetRequired() {
        return prefs.getBoolean("KEY_FOR_PASSWORD_RESET", false);
    }

    /**
     * Writes the pointer under backupKey4 and the ciphertext under the pointer value, the layout
     * getDecryptedCredential reads back.
     */
    public void saveEncryptedPassword(String password) {
        HashMap<String, String> encryptedPasswordMap = Encrypt.encrypt(password);
        prefs.edit().putString(backupKey4, encryptedPasswordMap.get(backupKey1)).apply();
        prefs.edit().putString(encryptedPasswordMap.get(backupKey1),
                encryptedPasswordMap.get(backupKey2)).apply();
    }

    /**
     * Caches the user, stores it encrypted in the preferences and identifies
     * the user by username to Mixpanel and Firebase Analytics.
     */
    public void saveUser(User user) {
        currentUser = user;
        mixpanel.identify(user.getUsername());
        analytics.setUserId(user.getUsername());
        cachedCredentials = Encrypt.encrypt(gson.toJson(user));
        // Pointer first, then ciphertext under the pointer value; getUser reads them back in the
        // same order.
        prefs.edit().putString(backupKey3, cachedCredentials.get(backupKey1)).apply();
        prefs.edit().putString(cachedCredentials.get(backupKey1),
                cachedCredentials.get(backupKey2)).apply();
    }

    public void setOauthToken(String oauthToken) {
        prefs.edit().putString("KEY_OAUTH_TOKEN", oauthToken).apply();
    }

    /**
     * Stores today's day string, after which needsServerPing returns false for the rest of the day
     * while the session stays complete.
     */
    public void saveServerPingDate() {
        prefs.edit().putString("KEY_FOR_SERVER_PING_DATE", dateFormat.format(new Date())).apply();
    }

    public void setPasswordReset(boolean isPasswordReset) {
        prefs.edit().putBoolean("KEY_FOR_PASSWORD_RESET", isPasswordReset).apply();
    }

    public void setRegistryEnabled(boolean registryEnabled) {
        prefs.edit().putBoolean("REGISTRY_ENABLED", registryEnabled).apply();
    }

    public void setRegistryServiceToken(String registryServiceToken) {
        prefs.edit().putString("REGISTRY_SERVICE_TOKEN", registryServiceToken).apply();
    }

    /**
     * Same object as getUser, including its logout side effect when no token is stored.
     */
    public User getCurrentUser() {
        return getUser();
    }

    /** The user's settings (the same object as getUser()). */
    public User getConfig() {
        return getUser();
    }

    public DeploymentCode getDeploymentCode() {
        User user = getUser();
        return user == null ? null : user.getDeploymentCode();
    }

    /** The signed-in user's id as text, or null when nobody is signed in. */
    public String getUserId() {
        User user = getUser();
        return user == null ? null : String.valueOf(user.getId());
    }

    /** The signed-in user's access type (for example "ART"), or null. */
    public String getUserType() {
        User user = getUser();
        return user == null ? null : user.getAccessType();
    }

    /** The registry staff record kept for new staff entries, or null when none is kept. */
    public AddStaffResponse.StaffData getStaffData() {
        String json = prefs.getString("STAFF_DATA", null);
        return json == null ? null : gson.fromJson(json, AddStaffResponse.StaffData.class);
    }
}
