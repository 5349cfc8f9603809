/*
 * Sets the dataManager field of DbtSchemeActivity from a Provider. injectMembers asks the provider
 * for an instance on each call and passes it to the static injectDataManager, which only assigns
 * the field.
 */
package org.belneren.mobile99dots.ui.dbt;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class DbtSchemeActivity_MembersInjector implements MembersInjector<DbtSchemeActivity> {
    private final Provider<DataManager> dataManagerProvider;

    public DbtSchemeActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public void injectMembers(DbtSchemeActivity instance) {
        injectDataManager(instance, dataManagerProvider.get());
    }

    public static void injectDataManager(DbtSchemeActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
