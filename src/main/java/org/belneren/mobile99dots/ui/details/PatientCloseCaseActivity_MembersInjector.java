/*
 * Fills the three injected fields of PatientCloseCaseActivity from Dagger providers. injectMembers
 * takes one value from each provider and hands it to a static setter, which writes the field
 * directly.
 */
package org.belneren.mobile99dots.ui.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class PatientCloseCaseActivity_MembersInjector implements MembersInjector<PatientCloseCaseActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  public PatientCloseCaseActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<MatomoHelper> matomoHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }

  /**
   * Each provider's get is called once per injection, in the order data manager, user manager,
   * analytics helper.
   */
  @Override
  public void injectMembers(PatientCloseCaseActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  /**
   * The static setters can also assign a single field without providers, for example when building
   * the activity by hand.
   */
  public static void injectDataManager(PatientCloseCaseActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(PatientCloseCaseActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectMatomoHelper(PatientCloseCaseActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
