package org.belneren.mobile99dots.ui.followup;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;

public final class FollowUpResultsActivity_MembersInjector implements MembersInjector<FollowUpResultsActivity> {
  public static void injectDataManager(FollowUpResultsActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPatientRepository(FollowUpResultsActivity instance,
      PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }
}
