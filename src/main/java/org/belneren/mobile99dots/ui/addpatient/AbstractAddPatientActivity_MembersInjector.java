package org.belneren.mobile99dots.ui.addpatient;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

/**
 * Each method assigns exactly one injected dependency to its matching public field and does
 * nothing else.
 */
public final class AbstractAddPatientActivity_MembersInjector implements MembersInjector<AbstractAddPatientActivity> {
  public static void injectUserManager(AbstractAddPatientActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDataManager(AbstractAddPatientActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMatomoHelper(AbstractAddPatientActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
