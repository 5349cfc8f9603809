package org.belneren.mobile99dots.ui.diagnostics.journey.journey;

import dagger.MembersInjector;

/**
 * Fills the presenter by direct field assignment, so the activity's presenter field must not be
 * private.
 */
public final class SampleJourneyActivity_MembersInjector implements MembersInjector<SampleJourneyActivity> {
  /**
   * Assigns the given presenter as is; a null presenter is stored unchanged.
   */
  public static void injectPresenter(SampleJourneyActivity instance,
      SampleJourneyActivityPresenter presenter) {
    instance.injectedPresenter = presenter;
  }
}
