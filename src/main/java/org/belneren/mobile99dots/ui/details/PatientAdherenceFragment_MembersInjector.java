/*
 * Fills the five @Inject fields of PatientAdherenceFragment from the providers passed to its
 * constructor. injectMembers calls get() on each provider once per call and hands the value to a
 * static inject method that writes the package-private field directly. For that reason the class
 * must stay in the fragment's package.
 */
package org.belneren.mobile99dots.ui.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.Colors;

public final class PatientAdherenceFragment_MembersInjector implements MembersInjector<PatientAdherenceFragment> {
  @Override
  public void injectMembers(PatientAdherenceFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectColors(instance, colorsProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Colors> colorsProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  /**
   * Keeps the providers rather than their values, so nothing is resolved until injectMembers runs.
   */
  public PatientAdherenceFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Colors> colorsProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.colorsProvider = colorsProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }


    /**
     * Static so a single field can be set without an injector instance; it performs a plain field
     * write with no null check.
     */
    public static void injectDataManager(PatientAdherenceFragment instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectUserManager(PatientAdherenceFragment instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    public static void injectColors(PatientAdherenceFragment instance, Colors colors) {
        instance.colors = colors;
    }

    public static void injectPatientRepository(PatientAdherenceFragment instance, PatientRepository patientRepository) {
        instance.patientRepository = patientRepository;
    }

    public static void injectMatomoHelper(PatientAdherenceFragment instance, MatomoHelper matomoHelper) {
        instance.matomoHelper = matomoHelper;
    }
}
