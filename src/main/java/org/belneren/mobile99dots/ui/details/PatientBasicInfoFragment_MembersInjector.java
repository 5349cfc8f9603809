/*
 * Fills the three injected fields of PatientBasicInfoFragment, which are DataManager, UserManager
 * and PatientRepository, from providers supplied at construction. injectMembers takes one instance
 * from each provider in turn and assigns it through the matching static setter.
 */
package org.belneren.mobile99dots.ui.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;

public final class PatientBasicInfoFragment_MembersInjector
    implements MembersInjector<PatientBasicInfoFragment> {
  @Override
  public void injectMembers(PatientBasicInfoFragment instance) {
    // Each call asks every provider again through get(), so whether the fragment shares instances
    // depends on how those providers are scoped.
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
  }

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  public PatientBasicInfoFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  /**
   * The setters write the fragment's package-private fields directly, which is why those injected
   * fields cannot be private.
   */
  public static void injectDataManager(
      PatientBasicInfoFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(
      PatientBasicInfoFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPatientRepository(
      PatientBasicInfoFragment instance, PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }
}
