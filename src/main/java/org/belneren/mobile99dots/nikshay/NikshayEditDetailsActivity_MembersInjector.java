/*
 * Supplies the DataManager dependency to a NikshayEditDetailsActivity. Each injectMembers call
 * takes an instance from the provider and assigns it to the activity's package-visible dataManager
 * field through injectDataManager, so whether instances are shared depends on the provider.
 */
package org.belneren.mobile99dots.nikshay;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class NikshayEditDetailsActivity_MembersInjector
        implements MembersInjector<NikshayEditDetailsActivity> {
    private final Provider<DataManager> dataManagerProvider;

    public NikshayEditDetailsActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public void injectMembers(NikshayEditDetailsActivity instance) {
        injectDataManager(instance, dataManagerProvider.get());
    }

    public static void injectDataManager(
            NikshayEditDetailsActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
