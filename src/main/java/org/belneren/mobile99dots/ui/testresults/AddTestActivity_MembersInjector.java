package org.belneren.mobile99dots.ui.testresults;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class AddTestActivity_MembersInjector implements MembersInjector<AddTestActivity> {
  public static void injectDataManager(AddTestActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMatomoHelper(AddTestActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectPatientRepository(AddTestActivity instance,
      PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }

  public static void injectUserManager(AddTestActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
