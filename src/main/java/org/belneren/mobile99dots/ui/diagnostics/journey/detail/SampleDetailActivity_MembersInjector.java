/*
 * Sets the presenter field of a SampleDetailActivity for Dagger. create stores a Provider, and
 * each injectMembers call asks it for a presenter and writes the result into the activity.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SampleDetailActivity_MembersInjector implements MembersInjector<SampleDetailActivity> {
  private final Provider<SampleDetailActivityPresenter> presenterProvider;

  public SampleDetailActivity_MembersInjector(Provider<SampleDetailActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SampleDetailActivity> create(Provider<SampleDetailActivityPresenter> presenterProvider) {
    return new SampleDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SampleDetailActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SampleDetailActivity instance,
      SampleDetailActivityPresenter presenter) {
    // The field is assigned directly, so it must stay non-private in SampleDetailActivity for this
    // line to compile.
    instance.presenter = presenter;
  }
}
