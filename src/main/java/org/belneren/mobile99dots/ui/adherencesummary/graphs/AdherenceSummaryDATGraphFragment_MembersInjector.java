/*
 * Sets an AdherenceSummaryDATGraphFragment's presenter field. injectMembers calls the provider's
 * get on every call and passes the result to the static setter.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdherenceSummaryDATGraphFragment_MembersInjector implements MembersInjector<AdherenceSummaryDATGraphFragment> {
  private final Provider<AdherenceSummaryDATGraphPresenter> presenterProvider;

  public AdherenceSummaryDATGraphFragment_MembersInjector(Provider<AdherenceSummaryDATGraphPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AdherenceSummaryDATGraphFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AdherenceSummaryDATGraphFragment instance,
      AdherenceSummaryDATGraphPresenter presenter) {
    // Direct field write, so the fragment's presenter field must be visible to this package.
    instance.presenter = presenter;
  }
}
