package org.belneren.mobile99dots.ui.search;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;

/**
 * Direct field assignment, so dataManager must stay non-private.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  public static void injectDataManager(SearchActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
