package org.belneren.mobile99dots.ui.dbt;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;

/**
 * Writes the injected DataManager straight into the field, so that field cannot be private.
 */
public final class DbtTabActivity_MembersInjector implements MembersInjector<DbtTabActivity> {
    public static void injectDataManager(DbtTabActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
