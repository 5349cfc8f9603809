package org.belneren.mobile99dots.ui.staffdetails;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

/**
 * Static setters that write each dependency straight into the fragment's fields, so those fields
 * must not be private for these assignments to compile.
 */
public final class AddEditViewStaffFragment_MembersInjector implements MembersInjector<AddEditViewStaffFragment> {
  public static void injectDataManager(AddEditViewStaffFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(AddEditViewStaffFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectMatomoHelper(AddEditViewStaffFragment instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
