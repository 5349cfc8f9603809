/*
 * Sets a presenter on a SampleJourneyActivity for Dagger. create keeps a Provider, and each
 * injectMembers call pulls one presenter and stores it in the activity's injectedPresenter field.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.journey;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SampleJourneyActivity_MembersInjector implements MembersInjector<SampleJourneyActivity> {
  private final Provider<SampleJourneyActivityPresenter> presenterProvider;

  public SampleJourneyActivity_MembersInjector(Provider<SampleJourneyActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SampleJourneyActivity> create(Provider<SampleJourneyActivityPresenter> presenterProvider) {
    return new SampleJourneyActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SampleJourneyActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SampleJourneyActivity instance,
      SampleJourneyActivityPresenter presenter) {
    // The target here is injectedPresenter, not a field named presenter as in the sibling
    // activities, so renaming that field must be reflected here.
    instance.injectedPresenter = presenter;
  }
}
