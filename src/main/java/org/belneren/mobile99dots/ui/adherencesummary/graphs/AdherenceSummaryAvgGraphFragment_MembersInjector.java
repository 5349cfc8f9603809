package org.belneren.mobile99dots.ui.adherencesummary.graphs;

import dagger.MembersInjector;

/**
 * Assigns presenter directly, so that field must stay non-private in the fragment.
 */
public final class AdherenceSummaryAvgGraphFragment_MembersInjector implements MembersInjector<AdherenceSummaryAvgGraphFragment> {
  public static void injectPresenter(AdherenceSummaryAvgGraphFragment instance,
      AdherenceSummaryAvgGraphPresenter presenter) {
    instance.presenter = presenter;
  }
}
