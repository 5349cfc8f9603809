package org.belneren.mobile99dots.ui.adherencesummary;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.M99Preferences;

/**
 * Fields are assigned directly, so presenter and m99Preferences must stay non-private in the
 * activity.
 */
public final class AdherenceSummaryActivity_MembersInjector implements MembersInjector<AdherenceSummaryActivity> {
  public static void injectPresenter(AdherenceSummaryActivity instance,
      AdherenceSummaryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferences(AdherenceSummaryActivity instance,
      M99Preferences preferences) {
    instance.m99Preferences = preferences;
  }
}
