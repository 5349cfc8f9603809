package org.belneren.mobile99dots.ui.refills;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

/**
 * Assigns the injected fields directly, so these fields in ViewRefillActivity must not be private.
 */
public final class ViewRefillActivity_MembersInjector
    implements MembersInjector<ViewRefillActivity> {
  public static void injectMatomoHelper(ViewRefillActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectPatientRepository(ViewRefillActivity instance,
      PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }

  public static void injectUserManager(ViewRefillActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
