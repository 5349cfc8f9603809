/*
 * Sets the data manager and patient repository fields of a DbtEditDetailsActivity from their
 * providers. injectMembers takes one value from each provider per call and assigns it directly to
 * the field. The static inject methods set a single field for a caller that already holds the
 * value.
 */
package org.belneren.mobile99dots.ui.dbt;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;

public final class DbtEditDetailsActivity_MembersInjector implements MembersInjector<DbtEditDetailsActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  public DbtEditDetailsActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  /**
   * Writes the data manager first, then the patient repository; neither write depends on the
   * other.
   */
  @Override
  public void injectMembers(DbtEditDetailsActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
  }

  public static void injectDataManager(DbtEditDetailsActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPatientRepository(DbtEditDetailsActivity instance,
      PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }
}
