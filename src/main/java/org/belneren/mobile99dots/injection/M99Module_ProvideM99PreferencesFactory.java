package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.M99Preferences;

/**
 * Supplies M99Preferences by calling M99Module.providePreferences on every get(). This class
 * caches nothing, and the module method decides whether instances are shared.
 */
public final class M99Module_ProvideM99PreferencesFactory implements Factory<M99Preferences> {
  private final M99Module module;

  public M99Module_ProvideM99PreferencesFactory(M99Module module) {
    this.module = module;
  }

  @Override
  public M99Preferences get() {
    return providePreferences(module);
  }

  public static M99Module_ProvideM99PreferencesFactory create(M99Module module) {
    return new M99Module_ProvideM99PreferencesFactory(module);
  }

  /**
   * A null preferences object throws NullPointerException here rather than later in a consumer.
   */
  public static M99Preferences providePreferences(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferences());
  }
}
