package org.belneren.mobile99dots.ui.adherencesummary.graphs;

import dagger.MembersInjector;

/**
 * Assigns presenter directly, so that field must stay non-private in the fragment.
 */
public final class AdherenceSummaryPDGraphFragment_MembersInjector implements MembersInjector<AdherenceSummaryPDGraphFragment> {
  public static void injectPresenter(AdherenceSummaryPDGraphFragment instance,
      AdherenceSummaryPDGraphPresenter presenter) {
    instance.presenter = presenter;
  }
}
