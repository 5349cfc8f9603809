/*
 * Sets DashboardActivity's presenter field from a single Dagger provider, calling get() once per
 * injectMembers call and assigning the result.
 */
package org.belneren.mobile99dots.ui.dashboard;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  private final Provider<DashboardActivityPresenter> presenterProvider;

  public DashboardActivity_MembersInjector(Provider<DashboardActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DashboardActivity> create(Provider<DashboardActivityPresenter> presenterProvider) {
    return new DashboardActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DashboardActivity instance) {
    // No BaseActivity setters are called here, so the presenter is the only field this injector
    // fills.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      DashboardActivity instance,
      DashboardActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
