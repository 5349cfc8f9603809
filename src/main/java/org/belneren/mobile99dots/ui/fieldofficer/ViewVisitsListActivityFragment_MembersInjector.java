package org.belneren.mobile99dots.ui.fieldofficer;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

/**
 * Sets the fragment's dataManager and userManager fields directly. Those fields must stay visible
 * within this package for these assignments to compile.
 */
public final class ViewVisitsListActivityFragment_MembersInjector implements MembersInjector<ViewVisitsListActivityFragment> {
  public static void injectDataManager(ViewVisitsListActivityFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(ViewVisitsListActivityFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
