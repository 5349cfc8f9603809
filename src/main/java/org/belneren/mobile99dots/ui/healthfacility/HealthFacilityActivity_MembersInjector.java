package org.belneren.mobile99dots.ui.healthfacility;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.transfer.PatientTransferHelper;

/**
 * Each method sets one injected field directly on the activity, so those four fields must stay
 * visible within the package.
 */
public final class HealthFacilityActivity_MembersInjector implements MembersInjector<HealthFacilityActivity> {
  public static void injectDataManager(HealthFacilityActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPatientRepository(HealthFacilityActivity instance,
      PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }

  public static void injectUserManager(HealthFacilityActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPatientTransferHelper(HealthFacilityActivity instance,
      PatientTransferHelper patientTransferHelper) {
    instance.patientTransferHelper = patientTransferHelper;
  }
}
