package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Supplies FirebaseAnalytics from M99Module.provideFirebaseAnalytics. Each get() calls the module
 * again, and a null result throws NullPointerException.
 */
public final class M99Module_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final M99Module module;

  public M99Module_ProvideFirebaseAnalyticsFactory(M99Module module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics(module);
  }

  public static M99Module_ProvideFirebaseAnalyticsFactory create(M99Module module) {
    return new M99Module_ProvideFirebaseAnalyticsFactory(module);
  }

  /**
   * The static helper lets code that already holds the module get the same null-checked value
   * without a factory.
   */
  public static FirebaseAnalytics provideFirebaseAnalytics(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytics());
  }
}
