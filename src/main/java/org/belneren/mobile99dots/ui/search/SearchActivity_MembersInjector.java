/*
 * Sets the data manager on a SearchActivity. injectMembers takes one value from the stored
 * provider and writes it into the activity's package-visible field through injectDataManager,
 * which can also be called directly with a ready value.
 */
package org.belneren.mobile99dots.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public SearchActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SearchActivity> create(Provider<DataManager> dataManagerProvider) {
    return new SearchActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(SearchActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
