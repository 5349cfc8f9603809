package org.belneren.mobile99dots.ui.diagnostics.journey.checkin;

import dagger.MembersInjector;

/**
 * Fills the presenter by direct field assignment, so the activity's presenter field must not be
 * private.
 */
public final class SampleCheckInActivity_MembersInjector implements MembersInjector<SampleCheckInActivity> {
  /**
   * Assigns the given presenter as is; a null presenter is stored unchanged.
   */
  public static void injectPresenter(SampleCheckInActivity instance,
      SampleCheckInActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
