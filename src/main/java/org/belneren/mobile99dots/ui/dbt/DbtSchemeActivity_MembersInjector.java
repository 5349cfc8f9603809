package org.belneren.mobile99dots.ui.dbt;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;

/**
 * Writes the injected DataManager straight into the field, so that field cannot be private.
 */
public final class DbtSchemeActivity_MembersInjector implements MembersInjector<DbtSchemeActivity> {
    public static void injectDataManager(DbtSchemeActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
