package org.belneren.mobile99dots.ui.diagnostics.journey.search;

import dagger.MembersInjector;

/**
 * Fills the presenter by direct field assignment, so the activity's presenter field must not be
 * private.
 */
public final class SearchSampleActivity_MembersInjector implements MembersInjector<SearchSampleActivity> {
  /**
   * Assigns the given presenter as is; a null presenter is stored unchanged.
   */
  public static void injectPresenter(SearchSampleActivity instance,
      SearchSampleActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
