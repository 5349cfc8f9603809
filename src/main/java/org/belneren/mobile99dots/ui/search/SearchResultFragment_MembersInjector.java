package org.belneren.mobile99dots.ui.search;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;

/**
 * Assigns dataManager directly, so the field must not be private.
 */
public final class SearchResultFragment_MembersInjector
    implements MembersInjector<SearchResultFragment> {
  public static void injectDataManager(SearchResultFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
