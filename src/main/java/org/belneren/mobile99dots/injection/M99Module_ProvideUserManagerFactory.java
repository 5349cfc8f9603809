/*
 * Assembles a UserManager for Dagger from four providers: preferences, Gson, the Mixpanel client
 * and Firebase Analytics. get() resolves all four, then passes them to
 * M99Module.provideUserManager through the static method, which also applies the non-null check.
 * The factory holds no UserManager itself, so each get() asks the module again.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import org.belneren.mobile99dots.data.M99Preferences;
import org.belneren.mobile99dots.data.UserManager;

public final class M99Module_ProvideUserManagerFactory implements Factory<UserManager> {
  private final M99Module module;

  private final Provider<M99Preferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public M99Module_ProvideUserManagerFactory(M99Module module, Provider<M99Preferences> preferencesProvider, Provider<Gson> gsonProvider, Provider<MixpanelAPI> mixpanelProvider, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public UserManager get() {
    // Providers are resolved left to right, in constructor parameter order. A provider that throws
    // stops the chain before the module is called.
    return provideUserManager(module, preferencesProvider.get(), gsonProvider.get(), mixpanelProvider.get(), firebaseAnalyticsProvider.get());
  }

  public static M99Module_ProvideUserManagerFactory create(M99Module module, Provider<M99Preferences> preferencesProvider, Provider<Gson> gsonProvider, Provider<MixpanelAPI> mixpanelProvider, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new M99Module_ProvideUserManagerFactory(module, preferencesProvider, gsonProvider, mixpanelProvider, firebaseAnalyticsProvider);
  }

  public static UserManager provideUserManager(M99Module instance, M99Preferences preferences, Gson gson, MixpanelAPI mixpanel, FirebaseAnalytics firebaseAnalytics) {
    // Arguments are passed in exactly the order M99Module.provideUserManager declares them. The
    // static form lets callers with ready instances bypass the providers and still get the null
    // check.
    return Preconditions.checkNotNullFromProvides(instance.provideUserManager(preferences, gson, mixpanel, firebaseAnalytics));
  }
}
