package org.belneren.mobile99dots.ui.dashboard;

import dagger.MembersInjector;

public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  /**
   * Stores the given presenter directly on the activity's presenter field.
   */
  public static void injectPresenter(
      DashboardActivity instance,
      DashboardActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
