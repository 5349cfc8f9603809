/*
 * Sets SearchBanksResultFragment's dataManager from a DataManager provider. injectMembers asks the
 * provider on each call, and injectDataManager writes the package-private field directly, which
 * needs that field to stay non-private.
 */
package org.belneren.mobile99dots.ui.dbt;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class SearchBanksResultFragment_MembersInjector implements MembersInjector<
    SearchBanksResultFragment> {
  private final Provider<DataManager> dataManagerProvider;

  public SearchBanksResultFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(SearchBanksResultFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(SearchBanksResultFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
