/*
 * Sets the activity's four injected fields from providers. injectMembers calls get() on each
 * provider once per call, in the order user manager, Matomo helper, data manager, patient
 * repository, and assigns each value through a static helper. The static helpers can also set a
 * single field directly on an instance.
 */
package org.belneren.mobile99dots.ui.diagnostics.get;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class DiagnosticsTestResultsActivity_MembersInjector
    implements MembersInjector<DiagnosticsTestResultsActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  /**
   * Keeps the providers; nothing is fetched until injectMembers runs.
   */
  public DiagnosticsTestResultsActivity_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  /**
   * Static factory that is equivalent to calling the constructor.
   */
  public static MembersInjector<DiagnosticsTestResultsActivity> create(
      Provider<UserManager> userManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider, Provider<DataManager> dataManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider) {
    return new DiagnosticsTestResultsActivity_MembersInjector(userManagerProvider, matomoHelperProvider, dataManagerProvider,
        patientRepositoryProvider);
  }

  /**
   * Every call fetches a new value from each provider, so whether instances are shared depends on
   * the providers.
   */
  @Override public void injectMembers(DiagnosticsTestResultsActivity instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
  }

  /**
   * Assigns the package-visible field directly, which is why the activity's injected fields cannot
   * be private.
   */
  public static void injectUserManager(DiagnosticsTestResultsActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectMatomoHelper(DiagnosticsTestResultsActivity instance,
      MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectDataManager(DiagnosticsTestResultsActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPatientRepository(DiagnosticsTestResultsActivity instance,
      PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }
}
