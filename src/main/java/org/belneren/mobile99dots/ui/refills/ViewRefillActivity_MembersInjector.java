/*
 * Fills ViewRefillActivity's three @Inject fields. The constructor stores one provider per
 * dependency, and injectMembers fetches a value from each provider and assigns it through the
 * static inject methods, which can also be called on their own. The fields are written directly,
 * so they must stay visible within the package.
 */
package org.belneren.mobile99dots.ui.refills;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class ViewRefillActivity_MembersInjector
    implements MembersInjector<ViewRefillActivity> {
  @Override
  public void injectMembers(ViewRefillActivity instance) {
    // Values are fetched anew from the providers on every injectMembers call.
    injectMatomoHelper(instance, matomoHelperProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public ViewRefillActivity_MembersInjector(Provider<MatomoHelper> matomoHelperProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.matomoHelperProvider = matomoHelperProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Writes the field directly without any null check.
   */
  public static void injectMatomoHelper(ViewRefillActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectPatientRepository(ViewRefillActivity instance,
      PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }

  public static void injectUserManager(ViewRefillActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
