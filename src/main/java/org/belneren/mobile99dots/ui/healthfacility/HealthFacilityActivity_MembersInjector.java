/*
 * Fills four fields of a HealthFacilityActivity from the providers given to the constructor: data
 * manager, patient repository, user manager and patient transfer helper. injectMembers calls get
 * on each provider once per injection, in that fixed order. It passes each result to a static
 * setter that writes the field directly, and any setter can also be called alone to set just one
 * field.
 */
package org.belneren.mobile99dots.ui.healthfacility;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.transfer.PatientTransferHelper;

public final class HealthFacilityActivity_MembersInjector implements MembersInjector<HealthFacilityActivity> {
  @Override
  public void injectMembers(HealthFacilityActivity instance) {
    // Values are read from the providers at injection time, not at construction, so the providers
    // decide whether two activities end up sharing one instance.
    injectDataManager(instance, dataManagerProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPatientTransferHelper(instance, patientTransferHelperProvider.get());
  }

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PatientTransferHelper> patientTransferHelperProvider;

  public HealthFacilityActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PatientTransferHelper> patientTransferHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.patientTransferHelperProvider = patientTransferHelperProvider;
  }

  /**
   * The static setters do no null check, so whatever the caller passes, including null, lands in
   * the activity's field.
   */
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
