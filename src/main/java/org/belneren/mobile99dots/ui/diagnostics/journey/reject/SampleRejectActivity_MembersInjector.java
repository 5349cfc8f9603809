package org.belneren.mobile99dots.ui.diagnostics.journey.reject;

import dagger.MembersInjector;

/**
 * Fills the presenter by direct field assignment, so the activity's presenter field must not be
 * private.
 */
public final class SampleRejectActivity_MembersInjector implements MembersInjector<SampleRejectActivity> {
  /**
   * Assigns the given presenter as is; a null presenter is stored unchanged.
   */
  public static void injectPresenter(SampleRejectActivity instance,
      SampleRejectActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
