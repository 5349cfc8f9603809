/*
 * Extends the base application with a larger Dagger component that adds transfer, health facility,
 * certificate pinning, dynamic form and registry modules. It starts Sentry error reporting once
 * the base startup has finished, and holds a login flag that callers set.
 */
package org.belneren.mobile99dots;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

import org.belneren.mobile99dots.injection.AppUpdateModule;
import org.belneren.mobile99dots.injection.CertificatePinningModule;
import org.belneren.mobile99dots.injection.DaggerM99Component;
import org.belneren.mobile99dots.injection.DynamicFormModule;
import org.belneren.mobile99dots.injection.FirebaseModule;
import org.belneren.mobile99dots.injection.HealthFacilityModule;
import org.belneren.mobile99dots.injection.LocationModule;
import org.belneren.mobile99dots.injection.M99Component;
import org.belneren.mobile99dots.injection.M99Module;
import org.belneren.mobile99dots.injection.PatientTransferModule;
import org.belneren.mobile99dots.injection.RegistryModule;
import org.rntcp.nikshay.R;

public class M99Application extends BaseM99Application {
  private boolean loggedIn;

  public void setLoggedIn(boolean loggedIn) {
    this.loggedIn = loggedIn;
  }

  private void initSentry() {
    // SentryAndroid calls configureSentry with its options object before it starts reporting.
    SentryAndroid.init(this, this::configureSentry);
  }

  private void configureSentry(SentryAndroidOptions options) {
    options.setDsn(getString(R.string.sentry_url));
    options.setRelease(getString(R.string.sentry_release_version));
    // The environment is a fixed label, while the DSN and release come from string resources.
    options.setEnvironment("indiaProdrelease");
  }

  @Override public M99Component getComponent() {
    // Because the base onCreate calls getComponent, this override is the one that builds the
    // component there, so injection into the application uses these modules.
    if (component == null) {
      component = DaggerM99Component.builder()
          .m99Module(new M99Module((M99Application) getApplicationContext()))
          .locationModule(new LocationModule(this))
          .patientTransferModule(new PatientTransferModule(this))
          .appUpdateModule(new AppUpdateModule(AppUpdateManagerFactory.create(this)))
          .healthFacilityModule(new HealthFacilityModule(this))
          .firebaseModule(new FirebaseModule())
          .certificatePinningModule(new CertificatePinningModule())
          .dynamicFormModule(new DynamicFormModule(this))
          .registryModule(new RegistryModule((M99Application) getApplicationContext()))
          .build();
    }
    return component;
  }

  @Override public void onCreate() {
    super.onCreate();
    // Sentry starts only after the base setup, so failures during that setup happen before it is
    // active.
    initSentry();
  }
}
