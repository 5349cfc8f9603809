/*
 * Collects static helpers for several parts of the app: contacting a patient by call, SMS or chat,
 * handling the phone and storage permission results, formatting and parsing dates and times,
 * exporting views as PDF or PNG and sharing them, wiring one listener to many input views,
 * building small dialogs and table rows, and reporting errors to Crashlytics and Sentry. The call
 * flows run in two stages: callPatient or callNumber first request the missing permissions with
 * callPhoneRequestCode, and the activity's permission result must then be routed to
 * handleCallPermissionResult or handleCallNumberPermissionResult, which call back into the same
 * flow. The only state shared between calls is in the static fields, most notably the
 * dateTimeFormat instance that both parseDateTime and formatTimestamp use, whose time zone
 * formatTimestamp changes for every later call. Most failures are passed to reportError rather
 * than thrown, and callers get an empty string or the current time back instead.
 */
package org.belneren.mobile99dots.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.util.Consumer;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.google.android.gms.common.util.Base64Utils;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.reactivex.rxjava3.functions.Action;
import io.sentry.Hint;
import io.sentry.Sentry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

import org.belneren.mobile99dots.data.M99Preferences;
import org.belneren.mobile99dots.models.DeploymentConfig;
import org.belneren.mobile99dots.models.NetworkError;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.User;
import org.belneren.mobile99dots.services.PhoneListenerService;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.custom.component.EWDialog;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

import retrofit2.HttpException;

/**
 * Holds only static members; the mutable statics below are shared by every caller in the process.
 */
public class Util {
    /**
     * Shared by parseDateTime and formatTimestamp. formatTimestamp changes its time zone, and the
     * change persists, so later parses and formats use that zone too. SimpleDateFormat keeps parse
     * state internally, so calls that use this instance should stay on one thread.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MMM d yyyy, hh:mm:ss aa");
    /**
     * Pads the integer part to at least two digits, for example 5 becomes "05" and 12 stays "12";
     * formatSecondsAsMinutes relies on this for its mm:ss output.
     */
    private final static DecimalFormat twoDigitFormat = new DecimalFormat("00.##");

    /**
     * One shared Gson instance, used by parseJson.
     */
    public static final Gson gson = new Gson();

    /**
     * Request code passed with the CALL_PHONE and READ_PHONE_STATE requests; activities compare
     * their permission result against it before handing the result to the handle*PermissionResult
     * methods.
     */
    public static int callPhoneRequestCode = 121;

    /**
     * Request code used by requestStoragePermissions, for matching the storage permission result
     * in the calling activity.
     */
    public static int storageRequestCode = 200;

    public static boolean hasStoragePermissions(Context context) {
        // Returns true only when both write and read external storage are granted; one grant on
        // its own is not enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void setOnPageSelectedListener(Consumer<Integer> consumer, ViewPager... pagers) {
        // Adds the same consumer to every pager given; with no pagers nothing happens.
        Stream.of(pagers).forEach(pager -> addPageChangeListener(consumer, pager));
    }

    private static void addPageChangeListener(final Consumer<Integer> consumer, ViewPager pager) {
        // Adds to the pager's listeners and never replaces existing ones, so calling this twice on
        // one pager delivers every selection twice. Only page selection is forwarded, with the new
        // page index.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                consumer.accept(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Shows a message when the patient has no phone number.
     *
     * @return {@code true} when the patient exists and has a primary phone
     */
    public static boolean checkPatientHasPhone(Activity activity, Patient patient) {
        // A null patient returns false with no dialog at all, so callers get a silent no-op in
        // that case.
        boolean patientHasPhone = false;
        if (patient != null) {
            // Blank includes empty and whitespace-only numbers; the dialog is the user's only
            // feedback, and the method still returns false.
            if (StringUtil.isBlank(patient.getPrimaryPhone())) {
                new MaterialDialog.Builder(activity).title("No Phone Numbers").content("This patient has no phone numbers.").positiveText(R.string._OK).show();
            } else {
                patientHasPhone = true;
            }
        }
        return patientHasPhone;
    }

    /**
     * Util method to reformat the month date from "MMMM dd,yyyy" to "MMMM dd yyyy"
     *
     * @return the reformatted date, or an empty string if it cannot be parsed
     */

    public static String reformatMonthDate(String monthNameWithDate) {
        // Parses and formats with the default locale's month names. For example "August 06,2018"
        // becomes "August 06 2018". The input needs the comma right after the day with no space.
        SimpleDateFormat fromFormat = new SimpleDateFormat("MMMM dd,yyyy");
        SimpleDateFormat toFormat = new SimpleDateFormat("MMMM dd yyyy");
        String formattedDate = "";
        try {
            Date date = fromFormat.parse(monthNameWithDate);
            formattedDate = toFormat.format(date);

        } catch (ParseException e) {
            // On a parse failure the error is reported and the empty string set above is returned,
            // so callers must handle "" rather than an exception.
            e.printStackTrace();
            Util.reportError(e);
        }

        return formattedDate;
    }


    public static String formatUtcTimestamp(String timestamp) {
        // Parses the timestamp as UTC, then formats it in the device's zone. For example
        // "2018-08-06T14:30:00" on a device at UTC+05:30 gives "Aug 06 2018 , 08:00:00 PM"
        // followed by the zone's short name.
        SimpleDateFormat sdfWithDefaultZone = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdfWithDefaultZone.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Fallback value: if parsing fails, the current time is formatted instead and no error is
        // reported.
        Date date = new Date();

        try {
            // Swapping "T" for a space lets ISO-style timestamps fit the pattern.
            // DateFormat.parse(String) reads from the start and ignores trailing text, so
            // fractional seconds or a trailing "Z" do not cause a failure.
            date = sdfWithDefaultZone.parse(timestamp.replace("T", " "));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdfWithLocalZone = new SimpleDateFormat("MMM dd yyyy , hh:mm:ss aa");
        sdfWithLocalZone.setTimeZone(TimeZone.getDefault());

        String timeZoneName = TimeZone.getDefault().getID();
        TimeZone tz = TimeZone.getTimeZone(timeZoneName);
        // Passing false asks for the standard-time name, so the suffix does not change during
        // daylight saving even though the formatted time does.
        String timeZoneAbbreviation = tz.getDisplayName(false, TimeZone.SHORT);

        return String.format("%s %s",
                sdfWithLocalZone.format(date),
                timeZoneAbbreviation);
    }
    /**
     * Method to parse the date time format
     * Example
     * Aug 6 2018, 12:00:00 AM
     * Aug 6 2018, 1:00:00 PM
     * Aug 6 2018, 9:45:00 AM
     */

    public static Date parseDateTime(String timeString) {
        // Falls back to the current time when parsing fails, so callers cannot tell bad input from
        // "now" by the result.
        Date returnDate = new Date();
        try {
            // Uses the shared formatter, so input is read in whatever zone formatTimestamp last
            // set, or the default zone if it was never called. The example single-digit hours
            // parse because hh accepts one digit when parsing.
            returnDate = dateTimeFormat.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return returnDate;

    }

    /**
     * Calls the patient once both phone permissions have been granted.
     */

    public static void handleCallPermissionResult(Activity activity, MatomoHelper helper, String[] permissions, int[] grantResults, Patient patient, User.DeploymentConfig deploymentConfig) {
        //Find index of CALL_PHONE permission
        List<String> permissionsList = Arrays.asList(permissions);
        // indexOf returns -1 when a permission is absent from the result, which happens when the
        // request was cancelled or was for different permissions; the checks below treat that as
        // not granted.
        int callPhonePermissionIndex = permissionsList.indexOf(Manifest.permission.CALL_PHONE);
        int readStatePermissionIndex = permissionsList.indexOf(Manifest.permission.READ_PHONE_STATE);
        // Both permissions must be present and granted; if either is denied nothing happens and
        // the user gets no message.
        if ((callPhonePermissionIndex != -1 && grantResults[callPhonePermissionIndex] == PackageManager.PERMISSION_GRANTED) &&
                (readStatePermissionIndex != -1 && grantResults[readStatePermissionIndex] == PackageManager.PERMISSION_GRANTED)) {
            // callPatient checks the permissions again and then shows the number picker, so this
            // re-enters the normal flow rather than dialing at once.
            callPatient(activity, patient, helper, deploymentConfig);
        }
    }

    /**
     * Calls the given number once both phone permissions have been granted.
     */

    public static void handleCallNumberPermissionResult(Activity activity, MatomoHelper matomoHelper, String phoneNumber, String[] permissions, int[] grantResults, String callCentreNumber) {
        //Find index of CALL_PHONE permission
        List<String> permissionsList = Arrays.asList(permissions);
        int callPhonePermissionIndex = permissionsList.indexOf(Manifest.permission.CALL_PHONE);
        int readStatePermissionIndex = permissionsList.indexOf(Manifest.permission.READ_PHONE_STATE);
        // Same rule as handleCallPermissionResult: both CALL_PHONE and READ_PHONE_STATE must be
        // granted or the result is ignored.
        if ((callPhonePermissionIndex != -1 && grantResults[callPhonePermissionIndex] == PackageManager.PERMISSION_GRANTED) &&
                (readStatePermissionIndex != -1 && grantResults[readStatePermissionIndex] == PackageManager.PERMISSION_GRANTED)) {
            callNumber(activity, phoneNumber, callCentreNumber, matomoHelper);
        }
    }


    public static void callNumber(Activity activity, String phoneNumber, String callCentreNumber, MatomoHelper matomoHelper) {
        // Without a call-centre number the method returns silently, before any permission request
        // or tracking.
        if (callCentreNumber == null)
            return;

        // If either permission is missing, the request is made and the call is dropped; the result
        // must come back through handleCallNumberPermissionResult to retry.
        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) ||
                (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, Util.callPhoneRequestCode);
        } else {
            // phoneNumber is used only for tracking; the number dialed is the call-centre number.
            // Tracking happens even on devices without telephony, where no call is made.
            matomoHelper.trackCallcentreCall(phoneNumber, callCentreNumber);
            if (Util.hasTelephony(activity)) {
                // ACTION_CALL places the call directly rather than opening the dialer, which is
                // why CALL_PHONE must already be granted here.
                Uri phoneNumberUri = Uri.parse("tel:" + callCentreNumber);
                Intent dialIntent = new Intent(Intent.ACTION_CALL, phoneNumberUri);

                activity.startActivity(dialIntent);
            }
        }
    }

    public static void callPatient(Activity activity, Patient patient, MatomoHelper matomoHelper, User.DeploymentConfig deploymentConfig) {
        // Check if the patient has a phone

        if (!Util.checkPatientHasPhone(activity, patient)) {
            return;
        }

        // Same two permissions as callNumber; after a request the dialog is not shown until
        // handleCallPermissionResult calls back into this method.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(activity,
                    new String[] { Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE }, callPhoneRequestCode);

        } else {
            // The dialog's item positions must match the indexes used by getPhoneNumberByIndex and
            // getPhoneOwnerOrPlaceholderByIndex in callPatientPhone, since only the selected index
            // is carried over.
            List phoneNumbers = Stream.of(patient.getPhoneNumbersWithOwners(true)).toList();
            // Preselects the first number (index 0), so pressing Call at once dials the first
            // entry.
            new MaterialDialog.Builder(activity)
                    .title("Select Phone Number")
                    .items(phoneNumbers)
                    .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> Util.allowCallSelection(dialog, itemView, which, text))
                    .positiveText(R.string._call)
                    .onPositive((dialog, which) -> callPatientPhone(patient, matomoHelper, activity, deploymentConfig, dialog, which))
                    .negativeText(R.string.cancel)
                    .onNegative((dialog, which) -> dismissCallDialog(dialog, which))
                    .show();
        }

    }

    /*
     * This method displays a dialog to pick one of the patient's phone numbers for an SMS.
     * */
    public static void showSmsPhoneDialog(Activity activity, Patient patient, User.DeploymentConfig deploymentConfig) {

        // Check if the patient has a phone

        if (!Util.checkPatientHasPhone(activity, patient)) {
            return;
        } else {
            // No permission check here, because the SMS route only opens a messaging app with the
            // number filled in and does not send anything itself.
            List phoneNumbers = Stream.of(patient.getPhoneNumbersWithOwners(true)).toList();
            new MaterialDialog.Builder(activity)
                    .title("Select Phone Number")
                    .items(phoneNumbers)
                    .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> Util.allowSmsSelection(dialog, itemView, which, text))
                    .positiveText("Message")
                    .onPositive((dialog, which) -> sendSmsToPatient(patient, deploymentConfig, activity, dialog, which))
                    .negativeText(R.string.cancel)
                    .onNegative((dialog, which) -> dismissSmsDialog(dialog, which))
                    .show();
        }
    }

    /*
     * This method displays a dialog to pick one of the patient's phone numbers for a Whatsapp chat.
     * */
    public static void showWhatsappPhoneDialog(Activity activity, Patient patient, User.DeploymentConfig deploymentConfig) {

        // Check if the patient has a phone

        if (!Util.checkPatientHasPhone(activity, patient)) {
            return;
        } else {
            // Same picker as the SMS dialog, but the chosen number is opened as a chat link.
            List phoneNumbers = Stream.of(patient.getPhoneNumbersWithOwners(true)).toList();
            new MaterialDialog.Builder(activity)
                    .title("Select Phone Number")
                    .items(phoneNumbers)
                    .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> Util.allowWhatsappSelection(dialog, itemView, which, text))
                    .positiveText("Whatsapp")
                    .onPositive((dialog, which) -> openWhatsappChat(patient, deploymentConfig, activity, dialog, which))
                    .negativeText(R.string.cancel)
                    .onNegative((dialog, which) -> dismissWhatsappDialog(dialog, which))
                    .show();
        }
    }

    /**
     * Returning true lets the radio selection change; returning false would keep the initial
     * choice at index 0.
     */
    private static boolean allowCallSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        return true;
    }

    private static void callPatientPhone(Patient patient, MatomoHelper matomoHelper, Activity activity, User.DeploymentConfig deploymentConfig,
                                         MaterialDialog dialog, DialogAction which) {

        // Reads the selected index from the dialog and maps it back to the patient's numbers;
        // surrounding spaces are trimmed before prefixing.
        String selectedPhone = patient.getPhoneNumberByIndex(dialog.getSelectedIndex()).trim();
        String phoneOwner = patient.getPhoneOwnerOrPlaceholderByIndex(dialog.getSelectedIndex()).trim();
        matomoHelper.trackCallPatient(patient.getId(), selectedPhone, phoneOwner);
        // The listener service is started before dialing, and also when the device has no
        // telephony, in which case no call follows.
        activity.startService(PhoneListenerService.createIntent(activity, patient.getId()));
        if (Util.hasTelephony(activity)) {
            // The country calling prefix is put directly in front of the stored number, so the
            // stored number must not already carry that prefix.
            Uri phoneNumberUri = Uri.parse("tel:" + deploymentConfig.getCountryCallingPrefix() + selectedPhone);
            activity.startActivity(new Intent(Intent.ACTION_CALL, phoneNumberUri));
        }

        // Dismissal happens after the call intent is started, whether or not a call was placed.
        dialog.dismiss();
    }


    /**
     * Same behaviour as allowCallSelection for the SMS picker.
     */
    private static boolean allowSmsSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        return true;
    }

    private static void sendSmsToPatient(Patient patient, User.DeploymentConfig deploymentConfig, Activity activity, MaterialDialog dialog, DialogAction which) {
        String selectedPhone = patient.getPhoneNumberByIndex(dialog.getSelectedIndex()).trim();
        // The same prefix-plus-number joining as for calls, with the "smsto:" scheme so a
        // messaging app opens addressed to that number.
        String phoneNumberUri = deploymentConfig.getCountryCallingPrefix() + selectedPhone;
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse("smsto:" + phoneNumberUri));
        activity.startActivity(smsIntent);

        dialog.dismiss();
    }

    private static void dismissSmsDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Same behaviour as allowCallSelection for the chat picker.
     */
    private static boolean allowWhatsappSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        return true;
    }

    private static void openWhatsappChat(Patient patient, User.DeploymentConfig deploymentConfig, Activity activity, MaterialDialog dialog, DialogAction which) {
        String selectedPhone = patient.getPhoneNumberByIndex(dialog.getSelectedIndex()).trim();
        // Builds a chat web link from the prefix and the trimmed number; ACTION_VIEW lets the
        // system open it in the chat app or a browser.
        String url = "https://wa.me/" + deploymentConfig.getCountryCallingPrefix() + selectedPhone;
        Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
        whatsappIntent.setData(Uri.parse(url));
        activity.startActivity(whatsappIntent);

        dialog.dismiss();
    }

    private static void dismissWhatsappDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    private static void dismissCallDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * @param dobDateStr date of birth as dd-MM-yyyy
     * @return age in completed years
     * @throws ParseException
     */

    public static int ageInYears(String dobDateStr) throws ParseException {
        int ageInYears;
        // Expects day-month-year with dashes; a string in another layout throws ParseException to
        // the caller.
        Date dob = new SimpleDateFormat("dd-MM-yyyy").parse(dobDateStr);
        Date today = new Date();

        // Date.getYear counts from 1900 for both dates, so the offset cancels in the difference.
        ageInYears = today.getYear() - dob.getYear();
        int ageInMonths = today.getMonth() - dob.getMonth();

        // One year is subtracted when this year's birthday has not yet come. For example, born
        // 15-08-2000 and checked on 10-08-2024: 124 - 100 = 24 years, month difference 0, day 10 <
        // 15, so the age is 23.
        if ((ageInMonths < 0) || (ageInMonths == 0 && today.getDate() < dob.getDate())) {
            ageInYears--;
        }

        return ageInYears;
    }

    public static Long daysWithinYear(Long todayTimestamp, Long treatmentStartDate) {
        // Divides the millisecond difference by 86,400,000 to get whole days, then keeps the
        // remainder modulo 365. For example 400 days gives 35. A start later than today gives a
        // negative result, and a null argument fails on unboxing.
        return (todayTimestamp - treatmentStartDate) / (24 * 60 * 60 * 1000) % 365;
    }


    public static void showReviewPrompt(Context context, String supportUrl, MatomoHelper matomoHelper) {
        // The last argument is a single space, passed as the dialog's fourth text.
        EWDialog dialog = new EWDialog(context, context.getString(R.string.review_prompt_pos_text),
                context.getString(R.string.review_prompt_neg_text),
                context.getString(R.string.review_prompt_content),
                " ");

        // Accepting starts the in-app review flow, declining opens the support URL; either choice
        // is tracked and then closes the dialog.
        dialog.setDialogListener(isAccept -> {
            if (isAccept) {
                //check review flow
                requestInAppReview(context);
                matomoHelper.trackRateNowClick();
            } else {
                context.startActivity(Util.createViewIntent(supportUrl));
                matomoHelper.trackFeedbackClick();
            }
            dialog.dismiss();
        });
        // The shown date is saved before the dialog appears, so the prompt counts as shown even if
        // the user dismisses it without choosing.
        if (!M99Preferences.isReviewDone(context) && M99Preferences.shouldShowPrompt(context)) {
            M99Preferences.savePromptShownDate(context);
            dialog.show();
        }
    }

    /**
     * Request InApp Review
     *
     * @param context
     */
    public static void requestInAppReview(Context context) {
        // The context is cast to Activity when the review flow launches, so it must be an
        // Activity.
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(reviewTask -> {
            if (reviewTask.isSuccessful()) {
                ReviewInfo reviewInfo = request.getResult();
                Task<Void> reviewFlow = manager.launchReviewFlow((Activity) context, reviewInfo);
                // The review API does not report whether a review was left, so the review is
                // marked done whenever the flow finishes, and showReviewPrompt will not show
                // again.
                reviewFlow.addOnCompleteListener(task -> {
                    // Mark the review as done once the flow has finished.
                    M99Preferences.markReviewDone(context);
                });
            } else {
                // Only a failed request for review info shows this toast; a failed launch still
                // reaches the completion listener above.
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * format the time
     *
     * @param timeStr
     * @param refDateStr
     * @return String formattedData
     */

    public static String formatTimeWithZone(String timeStr, String refDateStr) {
        // Parses the time in the device's default zone and formats it in the zone named by
        // refDateStr. For example "10:00:00 AM" on a UTC device with refDateStr "Asia/Kolkata"
        // gives "03:30:00 PM GMT+05:30".
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm:ss a");
        SimpleDateFormat resultformat = new SimpleDateFormat("hh:mm:ss a 'GMT'XXX");
        // refDateStr is used as a time-zone ID; TimeZone.getTimeZone falls back to GMT for an ID
        // it does not recognise. With a zero offset the XXX pattern prints "Z", giving "GMTZ".
        resultformat.setTimeZone(TimeZone.getTimeZone(refDateStr));
        String formattedDate = "";
        try {
            // Only a time is parsed, so the date is 1 January 1970 and that date's offset is the
            // one applied.
            Date date = displayFormat.parse(timeStr);
            formattedDate = resultformat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            Util.reportError(e);
        }

        return formattedDate;
    }

    //ENCRYPTION PROTOCOLS
    public static String encryptAes(String text, String transformation, String key)
    {
        // Stays empty only if doFinal returned nothing; every checked failure below is rethrown
        // instead.
        String base64EncryptedString = "";

        try {

            // The transformation string comes from the caller, for example an AES mode and
            // padding.
            Cipher cipher = Cipher.getInstance(transformation);
            // The key text's bytes, in the platform default charset, are the AES key, so their
            // length must be 16, 24 or 32 bytes.
            Key secretKey = new SecretKeySpec(key.getBytes(), "AES");
            // The same bytes serve as the IV, so with AES's 16-byte block the key must be exactly
            // 16 bytes for modes that take an IV; otherwise init throws and the error is rethrown
            // below.
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

            byte[] digest = text.getBytes();
            byte[] encryptedByte = cipher.doFinal(digest);
            // The ciphertext is returned Base64-encoded so it can travel as text.
            base64EncryptedString = Base64Utils.encode(encryptedByte);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException ex) {
            // Checked JCA exceptions are all wrapped in RuntimeException, so callers see unchecked
            // failures only.
            throw  new RuntimeException(ex);
        }
        catch ( InvalidKeyException | InvalidAlgorithmParameterException   exp)
        {
            throw  new RuntimeException(exp);
        }

        catch (IllegalBlockSizeException | BadPaddingException exec)
        {
            throw  new RuntimeException(exec);
        }
        return base64EncryptedString;
    }

    public static void requestStoragePermissions(Context context) {
        // The context is cast to Activity, so it must be one; the result arrives in that activity
        // with storageRequestCode.
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, storageRequestCode);
    }

    public static int dpToPx(Context context,int dp)
    {
        // Converts density-independent pixels to physical pixels using the screen density.
        double dpNum =dp * context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, for example 3 dp at density 1.5 is 4.5,
        // giving 5 rather than 4.
        return (int) (dpNum + 0.5);
    }

    public static void savePdfToDownloads(Context context, PdfDocument document, String filename){
        // Below KitKat the method does nothing, and the document is neither written nor closed.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            File downloadsDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            // Spaces become underscores and ".pdf" is appended, so "Patient Report" is saved as
            // "Patient_Report.pdf" in the public Downloads folder, replacing any file of that
            // name.
            File pdfFile = new File(downloadsDir.getAbsolutePath() + File.separator + filename.replace(' ', '_') + ".pdf");

            // The finally block closes the document on success and on failure, so the document
            // cannot be reused after this call.
            try (FileOutputStream outputStream = new FileOutputStream(pdfFile)) {
                document.writeTo(outputStream);
            } catch (IOException e) {
                // A write failure is reported and the method returns before sharing, which avoids
                // offering an incomplete file.
                Util.reportError(e);
                return;
            } finally {
                document.close();
            }

            if (pdfFile.exists()) {
                // The authority must match the FileProvider declared in the manifest, and that
                // provider's paths must cover the Downloads folder, or getUriForFile throws.
                Uri fileUri = FileProvider.getUriForFile(context, "org.rntcp.nikshay.fileprovider", pdfFile);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("application/pdf");
                share.putExtra(Intent.EXTRA_STREAM, fileUri);
                // Grants the receiving app read access to the content URI, which it otherwise
                // could not open.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                // The chooser is only started when some app can take the share, because
                // startActivity throws when nothing can handle the intent.
                if (share.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(Intent.createChooser(share, "Sharing " + filename));
                }
            }
        }
    }

    public static void shareBitmapAsPng(Context context, Bitmap bitmap, String filename) {
        // Writes to the app's own external pictures folder, which needs no storage permission;
        // spaces in the name become underscores and ".png" is appended.
        File imageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename.replace(' ', '_') + ".png");

        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            Util.reportError(e);
            return;
        }

        // Uses the same FileProvider authority as savePdfToDownloads; the provider's paths must
        // include this pictures folder.
        Uri fileUri = FileProvider.getUriForFile(context, "org.rntcp.nikshay.fileprovider", imageFile);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The MIME type is taken from the provider for this URI rather than fixed, unlike the PDF
        // share.
        share.setType(context.getContentResolver().getType(fileUri));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (share.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(share, "Share " + filename));
        }
    }

    public static Bitmap captureScrollViewBitmap(View view){
        // Uses the view's current laid-out size; a view that has not been laid out has width or
        // height 0, and createBitmap throws for that.
        Bitmap returnBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBitmap);
        // Draws the whole view, including content beyond the screen for a scroll view's child, at
        // its measured size.
        view.draw(canvas);
        return returnBitmap;
    }

    public static PdfDocument createPdfFromView(View view, Bitmap bitmap, Context context){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){

            // The caller owns the returned document and must close it; savePdfToDownloads does so
            // after writing.
            PdfDocument document = new PdfDocument();

            int marginX = 0;
            int marginY = 0;

            // create a page description
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                    view.getWidth(),
                    view.getHeight(),
                    1
            ).create();

            // start a page
            PdfDocument.Page page = document.startPage(pageInfo);

            // The page is the view's size, with view pixels taken as PDF points.
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            // Fills the page with a default Paint before the bitmap is drawn over it.
            canvas.drawPaint(paint);

            paint.setColor(Color.BLUE);
            // The bitmap is drawn at the top-left corner with no margins; if it is larger than the
            // view, the excess is cut off.
            canvas.drawBitmap(bitmap, marginX, marginY, null);

            // The page must be finished before the document is written, or writeTo fails.
            document.finishPage(page);

            return document;
        }
        else {
            // Below KitKat the user sees a toast and the caller gets null, so callers must check
            // for null.
            new EWToast(context).showMessage("Something went wrong",Toast.LENGTH_LONG);
            return null;
        }
    }

    //Util methods for adding listeners to multiple views at once.

    public static void addEditTextListeners(Action listenerAction, EditText... views){
        // Every EditText given gets the same action; it runs on each text change, including
        // programmatic setText calls.
        Stream.of(views).forEach(view -> addEditTextListener(listenerAction, view));
    }

    private static void addEditTextListener(Action listenerAction, EditText editText){

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Action.run declares Throwable, so the watcher cannot let it through
                    // directly; sneakyThrow rethrows it unchanged.
                    listenerAction.run();
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public static void addLayoutListeners(Action listenerAction, TextInputLayout... layouts){
        // Same as addEditTextListeners but for the EditText inside each TextInputLayout.
        Stream.of(layouts).forEach(layout -> addLayoutListener(listenerAction, layout));
    }

    private static void addLayoutListener(Action listenerAction, TextInputLayout layout){
        // getEditText returns null when the layout has no EditText child yet, so layouts must
        // already contain their field when this is called.
        layout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    listenerAction.run();
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public static void addSpinnerListeners(Action listenerAction, MaterialSpinner... spinners){
        // Each spinner gets the same action, run whenever an item is selected.
        Stream.of(spinners).forEach(spinner -> addSpinnerListener(listenerAction, spinner));
    }

    private static void addSpinnerListener(Action listenerAction, MaterialSpinner spinner){
        // setOnItemSelectedListener replaces any listener the spinner already had, unlike the
        // add-style watchers above.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    listenerAction.run();
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    // Rethrows the given throwable unchanged, without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original throwable, even a checked one, is
        // thrown as it is. Call sites infer T as RuntimeException, so no throws clause is needed;
        // the method never returns normally, and the return type only lets callers write "throw
        // sneakyThrow(e)".
        throw (T) throwable;
    }

    /*
     * This method shows an  image dialog on tapping the Document Image Link
     * */
    public static void showImageDialog(Context mContext, String imageUrl) throws IOException {
        ExecutorService executor;
        Handler handler;

        // A new single-thread executor is made per call; the handler posts back to the main
        // thread, the only thread that may touch the ImageView.
        executor = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());

        LayoutInflater li = LayoutInflater.from(mContext);
        View rootView = li.inflate(R.layout.fragment_image_dialog,null);
        final ImageView imageView = rootView.findViewById(R.id.image_dialog);
        final ImageView closeBtn = rootView.findViewById(R.id.cross);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL imageURL = new URL(imageUrl);
                    InputStream imageStream = FirebasePerfUrlConnection.openStream(imageURL);
                    final Bitmap bitmap;
                    try {
                        // decodeStream returns null when the data is not an image, and a null
                        // bitmap leaves the view empty.
                        bitmap = BitmapFactory.decodeStream(imageStream);
                    } finally {
                        // The stream is closed even if decoding throws.
                        imageStream.close();
                    }
                    // The download finishes after the dialog is already shown, so the image
                    // appears later.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
                catch (Throwable e) {
                    // Any failure, including a malformed URL or a network error, is reported, and
                    // the dialog stays open with no image.
                    Util.reportError(e);
                }
            }
        });
        // shutdown lets the task already queued finish but accepts no more, so the thread ends
        // after the download.
        executor.shutdown();
        final Dialog dialog = new Dialog(mContext);
        // requestFeature must be called before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // Shown at once, before the image arrives.
        dialog.show();

    }

    /*
     * Creates a clickable span that opens the image at the given URL in a dialog.
     * */
    public static SpannableString createImageLinkSpan(final Context context, final String imageUrl, String linkName) {
        // The whole link text becomes one clickable span.
        SpannableString imageLinkSpan = new SpannableString(linkName);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                try {
                    Util.showImageDialog(context, imageUrl);
                } catch (IOException e) {
                    // showImageDialog declares IOException, which onClick cannot declare, so it is
                    // rethrown unchanged without wrapping.
                    throw sneakyThrow(e);
                }
            }
        };
        // INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start but not at its end.
        imageLinkSpan.setSpan(clickableSpan, 0, imageLinkSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return imageLinkSpan;
    }

    /*
     *This method creates a table heading in details dialog
     * Table heading is used instead of table for particular headings instead of table columns for aligning and width considerations
     * */
    public static View createTableHeadingRow(LayoutInflater li, String title) {
        // Inflated without a parent, so the caller must add the row to a container.
        View titleLayout = li.inflate(R.layout.table_row_heading, null);
        // A null or empty title leaves the heading view as the layout defines it, so the row acts
        // as a blank heading.
        if (title != null && !title.isEmpty()) {
            titleLayout.findViewById(R.id.heading).setVisibility(View.VISIBLE);
            ((TextView) titleLayout.findViewById(R.id.heading)).setText(title);
        }
        return titleLayout;
    }

    public static View createTableBasicInfoRow(LayoutInflater li, String title, String value){
        // Label and value are set as given, with no check for null or empty text.
        View infoRow = li.inflate(R.layout.table_row_basic_info, null);
        ((TextView)infoRow.findViewById(R.id.label)).setText(title);
        ((TextView)infoRow.findViewById(R.id.value)).setText(value);
        return infoRow;
    }

    public static Dialog createDialog(View dialog, Context context) {
        Dialog fullWidthDialog = new Dialog(context);
        // The title feature must be requested before content is set.
        fullWidthDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Full width, height wrapping the content; the transparent background lets the content
        // view's own shape show.
        fullWidthDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fullWidthDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fullWidthDialog.setContentView(dialog);
        // Back presses and outside taps do not close it, so the caller must dismiss it explicitly.
        fullWidthDialog.setCancelable(false);
        return fullWidthDialog;
    }

    public static MaterialDialog createPleaseWaitDialog(Context context) {
        // Indeterminate progress with no way for the user to cancel; the dialog is built but not
        // shown.
        return new MaterialDialog.Builder(context)
                .content(R.string._please_wait)
                .progress(true, 0)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .build();
    }

    public static int getTopOffsetTo(View child, View top) {
        // top must be child itself or one of its ancestors; otherwise the walk reaches a parent
        // that is not a View, or null, and fails.
        if (child == top) {
            return 0;
        }
        // Sums each getTop on the way up. For example a child 10 px down in a parent that is 30 px
        // down in top gives 40.
        return child.getTop() + getTopOffsetTo((View) child.getParent(), top);
    }

    public static String appendAsterisk(String tag) {
        SpannableStringBuilder formattedSpan = new SpannableStringBuilder(tag);
        formattedSpan.append("*");
        // Returns plain text, so any spans are lost; "Name" becomes "Name*".
        return formattedSpan.toString();
    }

    public static String getCheckedText(RadioGroup radioGroup) {
        // -1 means no button is checked, which the method reports as null.
        if (radioGroup.getCheckedRadioButtonId() == -1)
            return null;

        RadioButton selectedButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        return selectedButton.getText().toString();
    }

    public static <T> int countMatching(Iterable<T> iterable, Predicate<T> predicate) {
        // The long count is narrowed to int.
        return (int) Stream.of(iterable).filter(predicate).count();
    }



    public static boolean hasTelephony(Context context) {
        PackageManager pm = context.getPackageManager();
        // False on devices that cannot place calls, such as some tablets; the call helpers then
        // skip dialing.
        return pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static void showErrorToast(Context context, String message){

        // An empty message, or null if StringUtil.isEmpty treats null as empty, is replaced with
        // the generic error string.
        if(StringUtil.isEmpty(message)){
            message = context.getString(R.string.something_went_wrong);
        }

        new EWToast(context).showMessage(message,Toast.LENGTH_SHORT);
    }

    public static Snackbar createWhiteTextSnackbar(View view, String message, int length){
        Snackbar snackbar = Snackbar.make(view, message, length);
        // Looks up the text view inside the Snackbar's layout by the Material library's id to
        // recolour it.
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);

        return snackbar;
    }

    public static Intent createViewIntent(String uri){
        // The string is parsed as a URI as given, with no check on the scheme.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    public static Intent createPlayStoreIntent(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the store listing for the package id in the URI; on a device with no store app,
        // starting it throws.
        intent.setData(Uri.parse("market://details?id=org.belneren.mobile99dots"));
        return intent;
    }

    public static Intent createNikshayPlayStoreIntent(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Same as createPlayStoreIntent, for another package id.
        intent.setData(Uri.parse("market://details?id=org.rntcp.nikshay"));
        return intent;
    }

    public static @Nullable
    RadioButton findRadioByText(RadioGroup radioGroup, String text) {
        for (int index = 0; index < radioGroup.getChildCount(); ++index) {
            // Every child must be a RadioButton; any other child view causes a ClassCastException.
            RadioButton button = (RadioButton) radioGroup.getChildAt(index);
            // Comparison ignores case and returns the first match; a null text never matches, so
            // the method returns null.
            if (button.getText().toString().equalsIgnoreCase(text))
                return button;
        }
        return null;
    }

    /**
     *
     * @param view is checked to determine the availability of text
     * @param text is the matching text for a particular radioButton
     */
    public static void checkRadioByText(RadioGroup view, String text) {
        RadioButton radioButton = findRadioByText(view, text);
        // No match, including a null text, leaves the group unchanged.
        if (radioButton == null)
            return;
        if (!radioButton.isChecked()) {
            radioButton.setChecked(true);
        }
    }

    public static void setRadioGroupEnabled(RadioGroup radioGroup, boolean isEnabled){
        for(int index = 0; index < radioGroup.getChildCount(); ++index){
            // Applies to every child, so all children must be RadioButtons, as in findRadioByText.
            RadioButton button = (RadioButton) radioGroup.getChildAt(index);
            button.setEnabled(isEnabled);
        }
    }

    /*
     * Maps a network error to an error code and a user-facing message.
     * */

    public static NetworkError toNetworkError(Context context, Throwable error) {

        NetworkError networkError = new NetworkError();
        // A null message is treated as empty, which always falls to the unknown case.
        String errorMessage = error.getMessage() != null ? error.getMessage() : "";

        // Checked in order and matched as a substring, so a message containing both the not-found
        // or server-down text and the internal-server text is treated as not found.
        if (errorMessage.contains(context.getString(R.string.status_not_found)) || errorMessage.contains(context.getString(R.string.status_server_down))) {
            networkError.setCode(context.getString(R.string.status_not_found));
            networkError.setMessage(context.getString(R.string.server_under_maintenance));
        }

        else if (errorMessage.contains(context.getString(R.string.status_internal_server))) {
            networkError.setCode(context.getString(R.string.status_internal_server));
            networkError.setMessage(context.getString(R.string.server_time_out));
        }

        else {
            // Any other message, including one that is not an HTTP error, gets the unknown code
            // and generic message.
            networkError.setCode(context.getString(R.string._unknown));
            networkError.setMessage(context.getString(R.string.something_went_wrong));
        }

        return networkError;
    }

    public static String toShortReactiveStatus(String longReactiveStatus){
        // Reverses toLongReactiveStatus; any other value passes through unchanged. A null argument
        // throws NullPointerException.
        if(longReactiveStatus.equals("Non Reactive / Negative"))
            return "Non-Reactive";
        else return longReactiveStatus;
    }

    public static String toLongReactiveStatus(String shortReactiveStatus){
        // The inverse mapping; values other than the short form are returned as given.
        if(shortReactiveStatus.equals("Non-Reactive"))
            return "Non Reactive / Negative";
        else return shortReactiveStatus;
    }

    public static String getAskForHelpUrl(Context context) {
        DeploymentConfig deploymentConfig = M99Preferences.getDeploymentConfig(context);
        String defaultHelpUrl = context.getString(R.string.default_ask_for_help_url);

        // Falls back to the default URL both when no deployment config is stored and when its URL
        // is empty.
        if (deploymentConfig == null) {
            return defaultHelpUrl;
        }

        if (StringUtil.isEmpty(deploymentConfig.getAskForHelpUrl())) {
            return defaultHelpUrl;
        }
        return deploymentConfig.getAskForHelpUrl();
    }

    public static boolean isNumeric(String s) {
        if (s == null) {
            return false;
        }
        // Accepts an optional leading minus followed by one or more ASCII digits, with no length
        // limit, so values outside the int or long range still pass.
        int sz = s.length();

        if (sz == 0) {
            return false;
        }

        int start = 0;
        // Only a leading minus sign is allowed
        if (s.charAt(0) == '-') {
            // A lone "-" is rejected; "-12" passes, while "+5", "1.5" and " 7" fail in the loop
            // below.
            if (sz == 1) {
                return false;
            }
            start = 1;
        }

        for (int i = start; i < sz; i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    public static Spanned fromHtml(String content) {
        // From API 24 the flag is required; legacy mode gives the same result as the older
        // single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(content);
        }
    }

    public static boolean isMermApp(String deployedApp) {
        // Case-sensitive exact match against a fixed tag; null or empty input returns false.
        return !StringUtil.isEmpty(deployedApp) && deployedApp.equals("MERM");
    }

    public static boolean isLiteApp(String deployedApp) {
        // Same rule as isMermApp with a different tag.
        return !StringUtil.isEmpty(deployedApp) && deployedApp.equals("99DOTSLite");
    }

    public static Boolean isCalledAdherenceCode(char adherenceCode) {
        // Converts the character to its enum value and checks membership in the patient's set of
        // called codes.
        return Patient.calledAdherenceCodes.contains(Patient.AdherenceCode.fromChar(adherenceCode));
    }

    public static String formatLocalDate(LocalDate date) {
        // Joda's LocalDate.toString gives yyyy-MM-dd, so 2018-08-06 is reformatted as 06-08-2018.
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");

        // Fallback: if parsing fails, today's date is formatted instead.
        Date parsedDate = new Date();

        try {
            parsedDate = originalFormat.parse(date.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputFormat.format(parsedDate);
    }

    public static String formatSecondsAsMinutes(int timerCountInSecs) {
        // Hours are dropped: 125 gives 02:05, and 3725 seconds (one hour, two minutes, five
        // seconds) also gives 02:05.
        int seconds = timerCountInSecs % 60;
        int minutes = (timerCountInSecs / 60) % 60;

        return twoDigitFormat.format(minutes) + ":" + twoDigitFormat.format(seconds);
    }

    public static String intentExtrasToString(Intent intent) {
        if (intent == null) {
            // Null intents and intents without extras both give "{}".
            return "{}";
        }

        Bundle bundle = intent.getExtras();
        return bundleToString((bundle));
    }

    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "{}";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("{ ");

        // Every key is written as "key: value; ", so extras a=1 and b=x give "{ a: 1; b: x; }",
        // and an empty bundle gives "{ }".
        for (String key : bundle.keySet()) {
            sb.append(key)
                    .append(": ")
                    .append(bundle.get(key))
                    .append("; ");
        }

        sb.append("}");
        return sb.toString();
    }

    public static String formatTimestamp(int timestamp, String timeZone, String suffix) {
        // Seconds are multiplied as a long, so the product does not overflow int; 0 with zone
        // "UTC" gives "Jan 1 1970, 12:00:00 AM".
        Date messageDate = new Date(timestamp * 1_000L);

        if (!StringUtil.isEmpty(timeZone)) {
            // Changes the zone of the shared formatter for this call and all later ones, including
            // parseDateTime; an empty zone keeps whatever zone was set last.
            dateTimeFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        }

        // The suffix, such as a zone label, is appended after one space only when it is non-empty.
        if (!StringUtil.isEmpty(suffix)) {
            return dateTimeFormat.format(messageDate) + " " + suffix;
        } else {
            return dateTimeFormat.format(messageDate);
        }
    }

    public static void logJson(Object object) {
        // Pretty-printed JSON at debug level under a fixed tag, so it can be filtered in logcat.
        Log.d("devlog", new GsonBuilder().setPrettyPrinting().create().toJson(object));
    }

    public static JsonObject parseJson(String json) {
        try {
            // The text must be a JSON object; arrays or malformed text throw.
            return gson.fromJson(json, JsonObject.class);
        } catch (Exception e) {
            Util.reportError(e);
            // Any parse failure is reported first and then rethrown as IllegalArgumentException
            // with the parser's message.
            throw new IllegalArgumentException("Unable to parse json string: " + e.getLocalizedMessage());
        }
    }

    /**
     * Reports the error to Crashlytics and Sentry, including the request URL and
     * error body for HTTP errors when they are available.
     */
    public static void reportError(Throwable error) {
        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            // Each step of the chain is checked so that only fully populated HTTP errors use the
            // detailed path; any missing part falls through to plain reporting below.
            if (httpException.getLocalizedMessage() != null && httpException.response() != null
                    && httpException.response().raw() != null
                    && httpException.response().raw().request() != null
                    && httpException.response().raw().request().url() != null
                    && httpException.response().errorBody() != null) {
                HttpUrl url = httpException.response().raw().request().url();
                String errorBody = "";
                try {
                    // Reading the body consumes the OkHttp stream, so it cannot be read again
                    // elsewhere; read failures leave the body empty and are ignored.
                    errorBody = ((HttpException) error).response().errorBody().string();
                } catch (Exception ignored) {
                }
                // Crashlytics gets a new Throwable combining URL, message and body, since the HTTP
                // exception alone does not carry them.
                FirebaseCrashlytics.getInstance()
                        .recordException(new Throwable(" " + url.toString() + " " + httpException.getLocalizedMessage() + " " + errorBody));
                Hint hint = new Hint();
                hint.set("error", errorBody);
                // Sentry gets the original exception, with the body attached as a hint.
                Sentry.captureException(error, hint);
                return;
            }
        }
        // Every other error, and HTTP errors missing any part of the chain, go to both services
        // unchanged.
        FirebaseCrashlytics.getInstance().recordException(error);
        Sentry.captureException(error);
    }

    /*
     * The same helpers under the other names callers use.
     */
    public static NetworkError getNetworkError(Context context, Throwable error) {
        // Here and below, each method only delegates to the helper it names, so a behaviour change
        // belongs in that helper.
        return toNetworkError(context, error);
    }

    public static void addTextChangeAction(Action listenerAction, EditText... views) {
        addEditTextListeners(listenerAction, views);
    }

    public static Intent getPlayStoreIntent() {
        return createPlayStoreIntent();
    }

    public static Intent createUpdateIntent() {
        return createPlayStoreIntent();
    }

    public static MaterialDialog basicProgressBar(Context context) {
        return createPleaseWaitDialog(context);
    }

    public static String formatEventDateTime(String eventTime) {
        return formatUtcTimestamp(eventTime);
    }

    public static String formatHivStatus(String hivStatus) {
        return toShortReactiveStatus(hivStatus);
    }

    public static String formatStatus(String status) {
        return toShortReactiveStatus(status);
    }

    public static int getRelativeTop(View child, View top) {
        return getTopOffsetTo(child, top);
    }

    public static String getSelectedOption(RadioGroup radioGroup) {
        return getCheckedText(radioGroup);
    }

    public static Boolean isStatusCalled(char adherenceCode) {
        return isCalledAdherenceCode(adherenceCode);
    }

    public static Snackbar makeSnackbar(View view, String message, int length) {
        return createWhiteTextSnackbar(view, message, length);
    }

    public static void logError(Throwable error) {
        reportError(error);
    }

    public static void logError(String message) {
        // Logs only; unlike logError(Throwable), it reports nothing to Crashlytics or Sentry.
        // String.valueOf turns null into "null".
        Log.e("Util", String.valueOf(message));
    }

    public static void report(Throwable error) {
        reportError(error);
    }

    public static void handleError(Throwable error) {
        reportError(error);
    }

    /** Whole days from the later to the earlier of two times in milliseconds (negative if reversed). */
    public static long getDayDifference(long laterMillis, long earlierMillis) {
        // toDays truncates toward zero: 36 hours gives 1, and a reversed pair of 36 hours gives
        // -1.
        return TimeUnit.MILLISECONDS.toDays(laterMillis - earlierMillis);
    }
}
