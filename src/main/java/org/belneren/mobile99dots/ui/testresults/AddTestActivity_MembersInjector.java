/*
 * Fills the four injected fields of the activity from providers, calling get() on each provider on
 * every injectMembers call. Whether that returns a shared or a new instance depends on the
 * providers supplied. The static inject methods each write one field and can be called on their
 * own.
 */
package org.belneren.mobile99dots.ui.testresults;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class AddTestActivity_MembersInjector implements MembersInjector<AddTestActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public AddTestActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<AddTestActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new AddTestActivity_MembersInjector(dataManagerProvider, matomoHelperProvider, patientRepositoryProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(AddTestActivity instance) {
    // Fields are assigned directly, which works only because the activity declares them
    // non-private in the same package. None of the four values reads another, so the order here
    // carries no dependency.
    injectDataManager(instance, dataManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectDataManager(AddTestActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMatomoHelper(AddTestActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectPatientRepository(AddTestActivity instance,
      PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }

  public static void injectUserManager(AddTestActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
