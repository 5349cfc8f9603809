package org.belneren.mobile99dots.ui.adherencesummary.graphs;

import dagger.MembersInjector;

/**
 * Assigns presenter directly, so that field must stay non-private in the fragment.
 */
public final class AdherenceSummaryDATGraphFragment_MembersInjector implements MembersInjector<AdherenceSummaryDATGraphFragment> {
  public static void injectPresenter(AdherenceSummaryDATGraphFragment instance,
      AdherenceSummaryDATGraphPresenter presenter) {
    instance.presenter = presenter;
  }
}
