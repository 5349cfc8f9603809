package org.belneren.mobile99dots.ui.staffdetails;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

/**
 * Assigns straight to the fields, so dataManager and userManager must stay non-private.
 */
public final class StaffDetailsActivity_MembersInjector implements MembersInjector<StaffDetailsActivity> {

    public static void injectDataManager(StaffDetailsActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectUserManager(StaffDetailsActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
