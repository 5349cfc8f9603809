/*
 * Fills the four @Inject fields of ViewActiveMermActivity for Dagger. The constructor keeps one
 * provider per dependency. injectMembers asks each provider for a value on every call and assigns
 * it through the static inject methods, which can also set a single field on their own. These
 * fields stay null until injection runs, which is why the activity's onCreate injects before it
 * reads dataManager or matomoHelper.
 */
package org.belneren.mobile99dots.ui.merm;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class ViewActiveMermActivity_MembersInjector implements MembersInjector<ViewActiveMermActivity> {
  @Override
  public void injectMembers(ViewActiveMermActivity instance) {
    // Each field is set independently, so the order of these calls does not matter. Whether get
    // returns a shared instance or a new one depends on how the provider is scoped.
    injectDataManager(instance, dataManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public ViewActiveMermActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

    /**
     * These direct assignments from another class are possible only because the activity's fields
     * are package-visible, so those fields cannot be made private.
     */
    public static void injectDataManager(ViewActiveMermActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectMatomoHelper(ViewActiveMermActivity instance, MatomoHelper matomoHelper) {
        instance.matomoHelper = matomoHelper;
    }

    public static void injectPatientRepository(ViewActiveMermActivity instance,
                                               PatientRepository patientRepository) {
        instance.patientRepository = patientRepository;
    }

    public static void injectUserManager(ViewActiveMermActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
