/*
 * Reads and writes app settings in two stores. Instance methods use a private preferences file
 * named by PREFERENCES_NAME. The static helpers use the default shared preferences for
 * rating-prompt timing, review state, a patient count message, the deployment config and the
 * language. Writes go through apply, so they are saved asynchronously.
 */
package org.belneren.mobile99dots.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.belneren.mobile99dots.M99Application;
import org.belneren.mobile99dots.models.DeploymentConfig;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class M99Preferences {

    private static final String PREFERENCES_NAME = "Mobile99_PREF";
    /**
     * Day, month and year digits with no separators. It is used both to save the prompt date and
     * to read it back, so changing it makes already saved dates unparseable.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("ddMMyyyy");
    private final SharedPreferences preferences;

    public M99Preferences(M99Application application) {
        preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean shouldShowPrompt(Context context) {
        SharedPreferences _preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lastPromptVisitedDate = _preferences.getString("KEY_FOR_PROMPT_SHOWN_DATE", null);
        if(lastPromptVisitedDate != null) {
            try {
                // Formatting today and parsing it back drops the time of day, so both values are
                // midnight in the default time zone and the difference counts whole days.
                long currentDate = DATE_FORMAT.parse(DATE_FORMAT.format(new Date())).getTime();
                long promptDate =  DATE_FORMAT.parse(lastPromptVisitedDate).getTime();
                long diffDays = Util.getDayDifference(currentDate, promptDate);
                // For example, if getDayDifference reports 9 the prompt stays hidden, and from 10
                // on it shows again. A missing or unparseable saved date also shows it.
                return diffDays >= 10;
            } catch (ParseException e) {
                Util.reportError(e);
                return true;
            }
        }
        return true;
    }

    public static String getPatientCountMessage(Context context){    
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // 190000 is used when no count has been saved, and the number is placed into the
        // registered-patients string resource.
        int data = sharedPreferences.getInt("util_patient_count", 190000);
        return BaseActivity.getAppContext().getString(R.string._over_x_patients_registered, data);
    }

    public static DeploymentConfig getDeploymentConfig(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = preferences.getString("DEPLOYMENT_CONFIG", null);
        // Null or empty JSON yields null; otherwise Gson parses a new DeploymentConfig on every
        // call.
        if (!StringUtil.isNullOrEmpty(json)) {
            DeploymentConfig obj = gson.fromJson(json, DeploymentConfig.class);
            return obj;
        } else {
            return null;
        }
    }

    public static String getLanguage(Context context, String defaultValue){
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
      String language = sharedPreferences.getString("LANGUAGE_PREFERENCE", defaultValue);
      return language;
    }
    
    public static boolean isFeatureEnabled(Context context) {
        // Returns true for every context; the argument is not read.
        return true;
    }

    public static boolean isReviewDone(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("REVIEW_DONE", false);
    }

    public static void savePromptShownDate(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("KEY_FOR_PROMPT_SHOWN_DATE", DATE_FORMAT.format(new Date())).apply();
    }

    public static void markReviewDone(Context context){
        PreferenceManager.getDefaultSharedPreferences((context))
                .edit().putBoolean("REVIEW_DONE", true).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void putBooleanPreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
