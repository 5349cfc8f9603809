/*
 * Sets the presenter field of a SearchSampleActivity for Dagger. create holds a Provider, and
 * every injectMembers call gets one presenter from it and writes it into the activity.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchSampleActivity_MembersInjector implements MembersInjector<SearchSampleActivity> {
  private final Provider<SearchSampleActivityPresenter> presenterProvider;

  public SearchSampleActivity_MembersInjector(Provider<SearchSampleActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchSampleActivity> create(Provider<SearchSampleActivityPresenter> presenterProvider) {
    return new SearchSampleActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchSampleActivity instance) {
    // A new get() runs on each injection, so the provider's scope decides whether presenters are
    // shared.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SearchSampleActivity instance,
      SearchSampleActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
