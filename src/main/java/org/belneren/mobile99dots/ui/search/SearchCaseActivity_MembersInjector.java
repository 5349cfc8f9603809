package org.belneren.mobile99dots.ui.search;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

/**
 * Assigns fields directly, so dataManager and userManager must not be private.
 */
public final class SearchCaseActivity_MembersInjector
    implements MembersInjector<SearchCaseActivity> {
  public static void injectDataManager(SearchCaseActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(SearchCaseActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
