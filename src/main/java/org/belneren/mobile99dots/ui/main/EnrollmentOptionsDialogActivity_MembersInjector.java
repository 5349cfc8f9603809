/*
 * Static setters assign a DataManager and a UserManager to the matching fields of an
 * EnrollmentOptionsDialogActivity instance; each call sets exactly one field directly.
 */
package org.belneren.mobile99dots.ui.main;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class EnrollmentOptionsDialogActivity_MembersInjector implements MembersInjector<EnrollmentOptionsDialogActivity> {

    @Override
    public void injectMembers(EnrollmentOptionsDialogActivity instance) {

    }

    public static void injectDataManager(EnrollmentOptionsDialogActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectUserManager(EnrollmentOptionsDialogActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
