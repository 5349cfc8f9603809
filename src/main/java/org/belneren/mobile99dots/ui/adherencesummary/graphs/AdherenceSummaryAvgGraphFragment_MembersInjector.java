/*
 * Sets an AdherenceSummaryAvgGraphFragment's presenter field. injectMembers calls the provider's
 * get on every call and passes the result to the static setter.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdherenceSummaryAvgGraphFragment_MembersInjector implements MembersInjector<AdherenceSummaryAvgGraphFragment> {
  private final Provider<AdherenceSummaryAvgGraphPresenter> presenterProvider;

  public AdherenceSummaryAvgGraphFragment_MembersInjector(Provider<AdherenceSummaryAvgGraphPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AdherenceSummaryAvgGraphFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AdherenceSummaryAvgGraphFragment instance,
      AdherenceSummaryAvgGraphPresenter presenter) {
    // Direct field write, so the fragment's presenter field must be visible to this package.
    instance.presenter = presenter;
  }
}
