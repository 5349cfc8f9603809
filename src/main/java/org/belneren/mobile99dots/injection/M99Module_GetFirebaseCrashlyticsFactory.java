/*
 * Supplies FirebaseCrashlytics from M99Module.provideCrashlytics. get() calls the module on every
 * request, and checkNotNullFromProvides throws NullPointerException if it returns null.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class M99Module_GetFirebaseCrashlyticsFactory implements Factory<FirebaseCrashlytics> {
  private final M99Module module;

  public M99Module_GetFirebaseCrashlyticsFactory(M99Module module) {
    this.module = module;
  }

  @Override
  public FirebaseCrashlytics get() {
    return provideCrashlytics(module);
  }

  public static M99Module_GetFirebaseCrashlyticsFactory create(M99Module module) {
    return new M99Module_GetFirebaseCrashlyticsFactory(module);
  }

  /**
   * The static helper carries the module method's name, not the class's, so search for
   * provideCrashlytics when tracing callers.
   */
  public static FirebaseCrashlytics provideCrashlytics(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCrashlytics());
  }
}
