package org.belneren.mobile99dots.ui.details;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class PatientReopenCaseActivity_MembersInjector
    implements MembersInjector<PatientReopenCaseActivity> {
  public static void injectDataManager(
      PatientReopenCaseActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMatomoHelper(
      PatientReopenCaseActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectUserManager(
      PatientReopenCaseActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
