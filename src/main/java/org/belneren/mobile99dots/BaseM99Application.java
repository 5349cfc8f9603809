/*
 * Acts as the Android application object. Startup builds and caches the Dagger component, injects
 * the messaging and Matomo helpers, and starts Firebase, icon fonts, Joda-Time and country data.
 * It also reports the APK checksum and installs a global RxJava error handler. Subclasses can
 * override getComponent to add modules, and onCreate then uses their version.
 */
package org.belneren.mobile99dots;

import android.content.Context;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.blongho.country_data.World;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.FirebaseApp;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.MaterialModule;

import io.reactivex.plugins.RxJavaPlugins;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

import org.belneren.mobile99dots.data.M99Preferences;
import org.belneren.mobile99dots.injection.AppUpdateModule;
import org.belneren.mobile99dots.injection.DaggerM99Component;
import org.belneren.mobile99dots.injection.FirebaseModule;
import org.belneren.mobile99dots.injection.LocationModule;
import org.belneren.mobile99dots.injection.M99Component;
import org.belneren.mobile99dots.injection.M99Module;
import org.belneren.mobile99dots.models.NetworkError;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.LocaleUtils;
import org.belneren.mobile99dots.utils.M99FirebaseMessagingServiceHelper;
import org.belneren.mobile99dots.utils.Util;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.DownloadTracker;
import org.matomo.sdk.extra.MatomoApplication;
import org.matomo.sdk.extra.TrackHelper;
import org.rntcp.nikshay.R;

public class BaseM99Application extends MatomoApplication {
  @Inject M99FirebaseMessagingServiceHelper messagingHelper;
  @Inject MatomoHelper matomoHelper;
  protected M99Component component;

  private void setupRxErrorHandler() {
    // Unhandled RxJava errors go to handleRxError instead of RxJava's default handling, which
    // passes them to the thread's uncaught-exception handler.
    RxJavaPlugins.setErrorHandler(throwable -> BaseM99Application.this.handleRxError(throwable));
  }

  /**
   * The throwable is mapped to a NetworkError. Its message is shown, and its code is tracked along
   * with the raw throwable message.
   */
  private void handleRxError(Throwable e) throws Exception {
    NetworkError error = Util.getNetworkError(BaseM99Application.this, e);
    new EWToast(this).show(error.getMessage(), Toast.LENGTH_LONG);
    matomoHelper.trackNetworkError(error.getCode(), e.getMessage());
  }

  private void trackApkChecksum() {
    TrackHelper
        .track()
        .download()
        .identifier(new DownloadTracker.Extra.ApkChecksum(this))
        .with(getTracker());
  }

  /**
   * The base context is wrapped with the saved language before the superclass receives it, so
   * resources resolve in that locale.
   */
  @Override protected void attachBaseContext(Context base) {
    LocaleUtils.Companion companion = LocaleUtils.Companion;
    super.attachBaseContext(companion.setLocale(base, companion.getLanguage(base)));
    MultiDex.install(this);
  }

  @Override public TrackerBuilder onCreateTrackerConfig() {
    // The site id resource must hold a plain integer, or parseInt throws NumberFormatException.
    return TrackerBuilder.createDefault(
        getResources().getString(R.string.matomo_url),
        Integer.parseInt(getResources().getString(R.string.matomo_site_id))
    );
  }

  public String getServerUrl() {
    return getResources().getString(R.string.server_url);
  }

  public String getRegistryUrl() {
    // the deployment config's base URL wins over the bundled registry URL
    return M99Preferences.getDeploymentConfig(this) != null
        ? M99Preferences.getDeploymentConfig(this).getBaseUrl()
        : getResources().getString(R.string.registry_server_url);
  }

  // Intentionally empty; subclasses may override.
  public void setDebugMode(boolean debugMode) {
  }

  public M99Component getComponent() {
    if (component == null) {
      // Built on the first call and reused after that; the cast requires the running application
      // to be an M99Application.
      component = DaggerM99Component.builder()
          .m99Module(new M99Module((M99Application) getApplicationContext()))
          .locationModule(new LocationModule(this))
          .appUpdateModule(new AppUpdateModule(AppUpdateManagerFactory.create(this)))
          .firebaseModule(new FirebaseModule())
          .build();
    }
    return component;
  }

  @Override public void onCreate() {
    super.onCreate();
    // Injection must come first: both helpers are null until it runs, and the Rx handler and
    // messaging setup below use them.
    getComponent().inject(this);
    FirebaseApp.initializeApp(this);
    Iconify.with(new MaterialModule()).with(new FontAwesomeModule());
    JodaTimeAndroid.init(this);
    World.init(getApplicationContext());
    // getTracker builds the tracker from onCreateTrackerConfig, so tracking uses the resource URL
    // and site id.
    trackApkChecksum();
    setupRxErrorHandler();
    messagingHelper.initialize();
  }
}
