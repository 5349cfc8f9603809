/*
 * Builds MatomoHelper from a Tracker. get() first resolves the Tracker provider, then passes that
 * Tracker to M99Module.provideMatomoHelper, and a null helper throws NullPointerException.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.matomo.sdk.Tracker;

public final class M99Module_GetMatomoHelperFactory implements Factory<MatomoHelper> {
  private final M99Module module;

  private final Provider<Tracker> trackerProvider;

  public M99Module_GetMatomoHelperFactory(M99Module module, Provider<Tracker> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  /**
   * The Tracker is resolved on every call, before the module runs, so a failure to obtain it shows
   * up here rather than in the helper.
   */
  @Override
  public MatomoHelper get() {
    return provideMatomoHelper(module, trackerProvider.get());
  }

  public static M99Module_GetMatomoHelperFactory create(M99Module module, Provider<Tracker> trackerProvider) {
    return new M99Module_GetMatomoHelperFactory(module, trackerProvider);
  }

  public static MatomoHelper provideMatomoHelper(M99Module instance, Tracker tracker) {
    return Preconditions.checkNotNullFromProvides(instance.provideMatomoHelper(tracker));
  }
}
