/*
 * Fills the dataManager and userManager fields of StaffDetailsActivity from two providers.
 * injectMembers asks each provider for a value on every call and passes it to the static setters,
 * which can also set one field on its own. The fields are package-private so that this class, in
 * the same package, can write them.
 */
package org.belneren.mobile99dots.ui.staffdetails;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class StaffDetailsActivity_MembersInjector implements MembersInjector<StaffDetailsActivity> {

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<UserManager> userManagerProvider;

    public StaffDetailsActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
            Provider<UserManager> userManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public void injectMembers(StaffDetailsActivity instance) {
        injectDataManager(instance, dataManagerProvider.get());
        injectUserManager(instance, userManagerProvider.get());
    }

    public static void injectDataManager(StaffDetailsActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectUserManager(StaffDetailsActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
