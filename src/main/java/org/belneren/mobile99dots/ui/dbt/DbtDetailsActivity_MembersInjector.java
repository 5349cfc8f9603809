/*
 * Sets the three injected fields of a DbtDetailsActivity from their providers. injectMembers asks
 * each provider for one value per call, in the order data manager, user manager, patient
 * repository, and assigns it directly to the matching field. The static inject methods let a
 * caller set a single field on its own.
 */
package org.belneren.mobile99dots.ui.dbt;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;

public final class DbtDetailsActivity_MembersInjector implements MembersInjector<DbtDetailsActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  public DbtDetailsActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  /**
   * Each call fetches values from the providers again; whether the instances are shared depends on
   * how those providers are bound.
   */
  @Override
  public void injectMembers(DbtDetailsActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
  }

  public static void injectDataManager(DbtDetailsActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(DbtDetailsActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPatientRepository(DbtDetailsActivity instance,
      PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }
}
