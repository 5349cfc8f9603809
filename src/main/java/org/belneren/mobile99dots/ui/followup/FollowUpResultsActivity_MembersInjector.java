/*
 * Fills the activity's two @Inject fields. injectMembers asks each provider for a value on every
 * call and assigns it straight into the package-visible fields. The static inject methods allow a
 * single field to be set with a given value, for example from a component.
 */
package org.belneren.mobile99dots.ui.followup;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;

public final class FollowUpResultsActivity_MembersInjector implements MembersInjector<FollowUpResultsActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  public FollowUpResultsActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  public static MembersInjector<FollowUpResultsActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider) {
    return new FollowUpResultsActivity_MembersInjector(dataManagerProvider, patientRepositoryProvider);
  }

  @Override
  public void injectMembers(FollowUpResultsActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
  }

  public static void injectDataManager(FollowUpResultsActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPatientRepository(FollowUpResultsActivity instance,
      PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }
}
