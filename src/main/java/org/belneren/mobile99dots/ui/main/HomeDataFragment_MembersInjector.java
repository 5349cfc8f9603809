package org.belneren.mobile99dots.ui.main;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

/**
 * Assigns the injected managers straight into the fragment's package-visible fields.
 */
public final class HomeDataFragment_MembersInjector implements MembersInjector<HomeDataFragment> {

    public static void injectDataManager(HomeDataFragment instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectUserManager(HomeDataFragment instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
