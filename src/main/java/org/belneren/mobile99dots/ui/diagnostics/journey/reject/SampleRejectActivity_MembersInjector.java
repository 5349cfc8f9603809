/*
 * Sets the presenter field of a SampleRejectActivity for Dagger. The Provider given to create is
 * kept, and each injectMembers call takes one presenter from it and assigns it on the activity.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.reject;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SampleRejectActivity_MembersInjector implements MembersInjector<SampleRejectActivity> {
  private final Provider<SampleRejectActivityPresenter> presenterProvider;

  public SampleRejectActivity_MembersInjector(Provider<SampleRejectActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SampleRejectActivity> create(Provider<SampleRejectActivityPresenter> presenterProvider) {
    return new SampleRejectActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SampleRejectActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SampleRejectActivity instance,
      SampleRejectActivityPresenter presenter) {
    // The assignment needs the field to stay non-private in SampleRejectActivity.
    instance.presenter = presenter;
  }
}
