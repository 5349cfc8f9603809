/*
 * Supplies an AdherenceSummaryDashBoardFragment with its presenter. injectMembers calls the
 * provider's get once per call and hands the result to the static setter, which can also be used
 * on its own.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the fragment's dashBoardPresenter field directly, so that field must stay non-private.
 */
public final class AdherenceSummaryDashBoardFragment_MembersInjector implements MembersInjector<AdherenceSummaryDashBoardFragment> {
  private final Provider<AdherenceSummaryDashBoardPresenter> presenterProvider;

  public AdherenceSummaryDashBoardFragment_MembersInjector(Provider<AdherenceSummaryDashBoardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AdherenceSummaryDashBoardFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AdherenceSummaryDashBoardFragment instance,
      AdherenceSummaryDashBoardPresenter presenter) {
    // The target field is named dashBoardPresenter, unlike the presenter field written by the
    // other graph fragment injectors in this package.
    instance.dashBoardPresenter = presenter;
  }
}
