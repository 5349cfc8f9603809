package org.belneren.mobile99dots.ui.adherencesummary.graphs;

import dagger.MembersInjector;

/**
 * Assigns presenter directly, so that field must stay non-private in the fragment.
 */
public final class AdherenceSummaryDashBoardFragment_MembersInjector implements MembersInjector<AdherenceSummaryDashBoardFragment> {
  public static void injectPresenter(AdherenceSummaryDashBoardFragment instance,
      AdherenceSummaryDashBoardPresenter presenter) {
    instance.presenter = presenter;
  }
}
