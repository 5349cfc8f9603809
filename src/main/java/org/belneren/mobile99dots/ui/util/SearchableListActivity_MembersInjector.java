package org.belneren.mobile99dots.ui.util;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;

public final class SearchableListActivity_MembersInjector implements MembersInjector<SearchableListActivity> {
    /**
     * Assigns the field directly, so dataManager must stay non-private for injection.
     */
    public static void injectDataManager(SearchableListActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
