/*
 * Assigns the dataManager field of DbtTabActivity from a Provider, fetching an instance on every
 * injectMembers call. injectDataManager does the plain field assignment and can be called on its
 * own. Only that one field is set here.
 */
package org.belneren.mobile99dots.ui.dbt;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class DbtTabActivity_MembersInjector implements MembersInjector<DbtTabActivity> {
    private final Provider<DataManager> dataManagerProvider;

    public DbtTabActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public void injectMembers(DbtTabActivity instance) {
        injectDataManager(instance, dataManagerProvider.get());
    }

    public static void injectDataManager(DbtTabActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
