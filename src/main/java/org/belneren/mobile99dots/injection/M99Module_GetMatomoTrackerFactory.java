/*
 * Supplies the Matomo Tracker from M99Module.provideTracker, the same type that
 * M99Module_GetMatomoHelperFactory resolves before building its helper. A null tracker throws
 * NullPointerException.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.matomo.sdk.Tracker;

public final class M99Module_GetMatomoTrackerFactory implements Factory<Tracker> {
  private final M99Module module;

  public M99Module_GetMatomoTrackerFactory(M99Module module) {
    this.module = module;
  }

  @Override
  public Tracker get() {
    return provideTracker(module);
  }

  public static M99Module_GetMatomoTrackerFactory create(M99Module module) {
    return new M99Module_GetMatomoTrackerFactory(module);
  }

  public static Tracker provideTracker(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTracker());
  }
}
