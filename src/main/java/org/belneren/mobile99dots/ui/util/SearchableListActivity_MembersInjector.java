/*
 * Fills SearchableListActivity's injected members from three providers, given either to the
 * constructor or to the static create factory. injectMembers first sets the user manager and
 * Matomo helper through BaseActivity_MembersInjector's static helpers, then sets dataManager
 * through this class's own helper. Each call takes a value from its provider, so the provider's
 * scoping decides whether instances are shared between activities.
 */
package org.belneren.mobile99dots.ui.util;

import dagger.MembersInjector;
import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.BaseActivity_MembersInjector;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class SearchableListActivity_MembersInjector implements MembersInjector<SearchableListActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<DataManager> dataManagerProvider;

  public SearchableListActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<DataManager> dataManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SearchableListActivity> create(Provider<UserManager> userManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SearchableListActivity_MembersInjector(userManagerProvider, matomoHelperProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(SearchableListActivity instance) {
    // The members handled by the base class are injected before this class's own dataManager.
    BaseActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelperProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

    /**
     * Writes the field directly, so dataManager must stay non-private and non-final for this
     * assignment to compile.
     */
    public static void injectDataManager(SearchableListActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
