/*
 * Sets the presenter field of a SampleCheckOutActivity for Dagger. The Provider passed to create
 * is held, and each injectMembers call pulls one presenter from it and assigns it to the activity.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.checkout;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SampleCheckOutActivity_MembersInjector implements MembersInjector<SampleCheckOutActivity> {
  private final Provider<SampleCheckOutActivityPresenter> presenterProvider;

  public SampleCheckOutActivity_MembersInjector(Provider<SampleCheckOutActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SampleCheckOutActivity> create(Provider<SampleCheckOutActivityPresenter> presenterProvider) {
    return new SampleCheckOutActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SampleCheckOutActivity instance) {
    // A fresh get() runs for every activity injected, so presenter sharing is decided by the
    // provider's binding scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SampleCheckOutActivity instance,
      SampleCheckOutActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
