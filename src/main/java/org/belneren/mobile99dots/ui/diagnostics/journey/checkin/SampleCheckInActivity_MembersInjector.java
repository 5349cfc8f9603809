/*
 * Sets the presenter field of a SampleCheckInActivity for Dagger. create wraps a Provider, and
 * each injectMembers call takes one presenter from it and stores it on the activity.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.checkin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SampleCheckInActivity_MembersInjector implements MembersInjector<SampleCheckInActivity> {
  private final Provider<SampleCheckInActivityPresenter> presenterProvider;

  public SampleCheckInActivity_MembersInjector(Provider<SampleCheckInActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SampleCheckInActivity> create(Provider<SampleCheckInActivityPresenter> presenterProvider) {
    return new SampleCheckInActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SampleCheckInActivity instance) {
    // get() is called on every injection, so whether two activities share one presenter depends on
    // how the provider is scoped, not on this class.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SampleCheckInActivity instance,
      SampleCheckInActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
