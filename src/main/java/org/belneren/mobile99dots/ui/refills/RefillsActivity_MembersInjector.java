package org.belneren.mobile99dots.ui.refills;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class RefillsActivity_MembersInjector
        implements MembersInjector<RefillsActivity> {
  @Override
  public void injectMembers(RefillsActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  private Provider<DataManager> dataManagerProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<PatientRepository> patientRepositoryProvider;

  private Provider<MatomoHelper> matomoHelperProvider;

  public RefillsActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<MatomoHelper> matomoHelperProvider) {

    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }

  public static void injectDataManager(
      RefillsActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(
      RefillsActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPatientRepository(
      RefillsActivity instance, PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }

  public static void injectMatomoHelper(
      RefillsActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
