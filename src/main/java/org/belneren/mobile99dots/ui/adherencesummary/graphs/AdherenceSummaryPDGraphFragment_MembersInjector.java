/*
 * Sets an AdherenceSummaryPDGraphFragment's presenter field. injectMembers calls the provider's
 * get on every call and hands the result to the static setter.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdherenceSummaryPDGraphFragment_MembersInjector implements MembersInjector<AdherenceSummaryPDGraphFragment> {
  private final Provider<AdherenceSummaryPDGraphPresenter> presenterProvider;

  public AdherenceSummaryPDGraphFragment_MembersInjector(Provider<AdherenceSummaryPDGraphPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AdherenceSummaryPDGraphFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AdherenceSummaryPDGraphFragment instance,
      AdherenceSummaryPDGraphPresenter presenter) {
    // Direct field write, so the fragment's presenter field must be visible to this package.
    instance.presenter = presenter;
  }
}
