/*
 * Fills an AdherenceSummaryActivity's presenter and m99Preferences fields from two providers.
 * injectMembers asks each provider for a value at call time, the presenter first and then the
 * preferences. The static setters let callers assign one field directly.
 */
package org.belneren.mobile99dots.ui.adherencesummary;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.M99Preferences;

public final class AdherenceSummaryActivity_MembersInjector implements MembersInjector<AdherenceSummaryActivity> {
  private final Provider<AdherenceSummaryPresenter> presenterProvider;

  private final Provider<M99Preferences> preferencesProvider;

  public AdherenceSummaryActivity_MembersInjector(Provider<AdherenceSummaryPresenter> presenterProvider,
      Provider<M99Preferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(AdherenceSummaryActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPresenter(AdherenceSummaryActivity instance,
      AdherenceSummaryPresenter presenter) {
    // Direct field write, so the activity's presenter field must be reachable from this package.
    instance.presenter = presenter;
  }

  public static void injectPreferences(AdherenceSummaryActivity instance,
      M99Preferences preferences) {
    // The preferences value goes into the field named m99Preferences, not one named preferences.
    instance.m99Preferences = preferences;
  }
}
