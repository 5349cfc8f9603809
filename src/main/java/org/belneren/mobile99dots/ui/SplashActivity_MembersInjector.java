package org.belneren.mobile99dots.ui;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.helper.ActivityHelper;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {

    public static void injectUserManager(SplashActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    public static void injectActivityHelper(SplashActivity instance, ActivityHelper activityHelper) {
        instance.activityHelper = activityHelper;
    }
}
