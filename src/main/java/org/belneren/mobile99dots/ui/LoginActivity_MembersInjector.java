package org.belneren.mobile99dots.ui;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.M99Preferences;
import org.belneren.mobile99dots.data.UserManager;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {

    public static void injectDataManager(LoginActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectUserManager(LoginActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    public static void injectPreferences(LoginActivity instance, M99Preferences preferences) {
        instance.preferences = preferences;
    }
}
