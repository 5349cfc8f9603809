/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. onCreate fills the
 * injected fields from the application component, and onNewToken passes each new token to helper.
 * Each received message becomes one notification. Its tap target is the splash screen by default,
 * a screen named in the message data when userManager has a user, or the intent from
 * Util.createPlayStoreIntent for an update message. buildIntent turns the class name and a
 * comma-separated extras string into an Intent.
 */
package org.belneren.mobile99dots.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import org.belneren.mobile99dots.M99Application;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.SplashActivity;
import org.belneren.mobile99dots.ui.main.MainActivity;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.M99FirebaseMessagingServiceHelper;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class M99FirebaseMessagingService extends FirebaseMessagingService {
  @Inject
  M99FirebaseMessagingServiceHelper helper;
  @Inject
  UserManager userManager;
  @Inject
  MatomoHelper matomoHelper;

  /**
   * Chosen once per service instance, from 0 to 59999. It is used both as the notification id and
   * as the PendingIntent request code, so notifications posted by the same instance share one id.
   */
  private final int notificationId = new Random().nextInt(60000);

  /**
   * Any exception, such as an unknown class, an extra without ':' or '#', a number that does not
   * parse or an unknown stage, is reported through Util.reportError and makes the result null. A
   * type word that matches no branch adds nothing. For example, "ID:integer#42,SHOW:boolean#true"
   * puts an Integer 42 and a Boolean true.
   */
  public static Intent buildIntent(String className, String intentExtras, Context context, int hierarchy) {
    Intent intent;
    try {
      intent = new Intent(context, Class.forName(className));
      if (StringUtil.isNullOrEmpty(intentExtras)) {
        return intent;
      }
      // Extras are split on commas only, so a value that contains a comma is cut at that point.
      List<String> intentExtraList = Arrays.asList(intentExtras.split(","));
      for (String extra : intentExtraList) {
        String key = extra.split(":")[0];
        // For this key the value is everything after the first '#' in the whole extras string,
        // commas included, and later extras are not read. "TASK_LIST_DATA:string#a,b" gives "a,b";
        // if an earlier extra contains '#', the value starts after that one instead.
        if (key.equals("TASK_LIST_DATA")) {
          String data = intentExtras.substring(intentExtras.indexOf('#') + 1);
          intent.putExtra(key, data);
          return intent;
        }
        /*
          Each extra has the form <key>:<type>#<value>, e.g. ACTION:string#FILTER_ALL
          gives key = ACTION, type = string, value = FILTER_ALL.
         */
        String detailPart = extra.split(":")[1];
        // Only the text between the first and second '#' is kept as the value.
        String value = detailPart.split("#")[1];
        String javaClass = detailPart.split("#")[0];

        if (javaClass.equals("string")) intent.putExtra(key, String.valueOf(value));
        if (javaClass.equals("integer")) intent.putExtra(key, Integer.valueOf(value));
        if (javaClass.equals("boolean")) intent.putExtra(key, Boolean.valueOf(value));
        // valueOf throws for a name outside the Stage enum, which ends in the catch and a null
        // result.
        if (javaClass.equals("stage")) intent.putExtra(key, Patient.Stage.valueOf(value));
        // The types entry always carries an empty list, and the hierarchy entry uses the caller's
        // hierarchy argument; neither uses the text after '#'.
        if (javaClass.equals("types")) intent.putStringArrayListExtra(key, new ArrayList<>());
        if (javaClass.equals("hierarchy")) intent.putExtra(key, hierarchy);
      }
      return intent;
    } catch (Exception e) {
      Util.reportError(e);
      return null;
    }
  }

  /**
   * The fields are filled from the application component when the service is created, before any
   * callback that uses helper, userManager or matomoHelper.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    ((M99Application) getApplication()).getComponent().inject(this);
  }

  /**
   * From Android 8.0 on, a notification needs a channel. This id must match the one given to
   * NotificationCompat.Builder, and creating a channel with an existing id leaves that channel in
   * place, so it can run for each message.
   */
  private void createNotificationChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
      NotificationChannel channel = new NotificationChannel("nikshay_notifications", "Nikshay Notifications", importance);
      channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(channel);
    }
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    showNotification(remoteMessage);
  }

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    helper.registerToken(token);
  }

  private void showNotification(RemoteMessage remoteMessage) {
    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    createNotificationChannel();

    Intent intent = SplashActivity.createIntent(this);
    String className = null;

    if (remoteMessage.getData() != null) {
      // A named screen is opened only when userManager has a user. Without one, an update message
      // leads to the Play Store intent and any other message to the splash screen.
      if (!StringUtil.isNullOrEmpty(remoteMessage.getData().get(BaseActivity.EXTRA_CLASS_NAME)) && userManager.getUser() != null) {
        className = remoteMessage.getData().get(BaseActivity.EXTRA_CLASS_NAME);
        String intentExtras = remoteMessage.getData().get(BaseActivity.EXTRA_INTENT_EXTRAS);
        int hierarchy = userManager.getUser().hierarchy.id;

        // A null result from buildIntent, meaning a lookup or parse failure, falls back to
        // MainActivity.
        if (buildIntent(className, intentExtras, this, hierarchy) == null) {
          intent = MainActivity.createIntent(this);
        } else {
          intent = buildIntent(className, intentExtras, this, hierarchy);
        }
      } else if (!StringUtil.isNullOrEmpty(remoteMessage.getData().get(BaseActivity.EXTRA_NIKSHAY_UPDATE))) {
        intent = Util.createPlayStoreIntent();
      }
    }
    // NEW_TASK is needed to start an activity from outside an activity context, and CLEAR_TASK
    // removes the task's existing screens before the target opens.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    PendingIntent pendingIntent;
    // Android 12 and later require a PendingIntent to declare its mutability. The request code is
    // the notification's id and the extras are updated: else a later message naming the same
    // screen got the first one's PendingIntent, with its extras.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      // Before Android 12 the PendingIntent is one-shot instead of immutable, so it can fire only
      // once.
      pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    // The title and text fall back to fixed strings when the message has no notification payload
    // or an empty title or body. The body also feeds BigTextStyle so that long text can expand.
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "nikshay_notifications")
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(remoteMessage.getNotification() == null || StringUtil.isNullOrEmpty(remoteMessage.getNotification().getTitle()) ? "Nikshay" : remoteMessage.getNotification().getTitle())
        .setContentText(remoteMessage.getNotification() == null || StringUtil.isNullOrEmpty(remoteMessage.getNotification().getBody()) ? "Greeting from Nikshay" : remoteMessage.getNotification().getBody())
        .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getNotification() == null || StringUtil.isNullOrEmpty(remoteMessage.getNotification().getBody()) ? "Greeting from Nikshay" : remoteMessage.getNotification().getBody()))
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)
        .setSound(defaultSoundUri);
    NotificationManagerCompat.from(this).notify(notificationId, notificationBuilder.build());
    // This runs as soon as the notification is posted, and className is still null unless the
    // message named a target screen while a user existed.
    if (userManager.getUser() != null) {
      matomoHelper.trackNotificationClicked(userManager.getUser().username, className);
    }
  }
}
