/*
 * Sets SearchCaseActivity's two injected fields. injectMembers takes one value from each stored
 * provider, data manager first and then user manager. It writes each value into the activity's
 * package-visible field through the matching static method. The activity requests injection in
 * onCreate, after setting its layout. Each static method can also be used alone to set one field
 * from a value the caller already has.
 */
package org.belneren.mobile99dots.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class SearchCaseActivity_MembersInjector
    implements MembersInjector<SearchCaseActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public SearchCaseActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<SearchCaseActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new SearchCaseActivity_MembersInjector(dataManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(SearchCaseActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectDataManager(SearchCaseActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(SearchCaseActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
