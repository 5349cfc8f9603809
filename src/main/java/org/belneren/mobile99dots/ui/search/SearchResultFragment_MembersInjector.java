/*
 * Sets the data manager on a SearchResultFragment. injectMembers takes one value from the stored
 * provider and writes it into the fragment's package-visible field through injectDataManager. The
 * fragment requests this in onCreate, before any search runs.
 */
package org.belneren.mobile99dots.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class SearchResultFragment_MembersInjector
    implements MembersInjector<SearchResultFragment> {
  private final Provider<DataManager> dataManagerProvider;

  public SearchResultFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SearchResultFragment> create(Provider<DataManager> dataManagerProvider) {
    return new SearchResultFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SearchResultFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(SearchResultFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
