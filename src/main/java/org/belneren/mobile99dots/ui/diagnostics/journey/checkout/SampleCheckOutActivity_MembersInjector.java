package org.belneren.mobile99dots.ui.diagnostics.journey.checkout;

import dagger.MembersInjector;

/**
 * Fills the presenter by direct field assignment, so the activity's presenter field must not be
 * private.
 */
public final class SampleCheckOutActivity_MembersInjector implements MembersInjector<SampleCheckOutActivity> {
  /**
   * Assigns the given presenter as is; a null presenter is stored unchanged.
   */
  public static void injectPresenter(SampleCheckOutActivity instance,
      SampleCheckOutActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
