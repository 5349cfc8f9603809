package org.belneren.mobile99dots.ui.diagnostics.journey.detail;

import dagger.MembersInjector;

/**
 * Fills the presenter by direct field assignment, so the activity's presenter field must not be
 * private.
 */
public final class SampleDetailActivity_MembersInjector implements MembersInjector<SampleDetailActivity> {
  /**
   * Assigns the given presenter as is; a null presenter is stored unchanged.
   */
  public static void injectPresenter(SampleDetailActivity instance,
      SampleDetailActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
