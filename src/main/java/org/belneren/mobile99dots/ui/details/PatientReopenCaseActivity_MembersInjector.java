/*
 * Fills the three injected fields of the reopen activity from its providers. injectMembers asks
 * each provider for a value on every call and hands it to a static setter, which writes straight
 * into the field, so those fields cannot be private.
 */
package org.belneren.mobile99dots.ui.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class PatientReopenCaseActivity_MembersInjector
    implements MembersInjector<PatientReopenCaseActivity> {
  @Override
  public void injectMembers(PatientReopenCaseActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * There is one provider per injected field, each supplied once through the constructor and kept
   * for every later injection.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<UserManager> userManagerProvider;

  public PatientReopenCaseActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static void injectDataManager(
      PatientReopenCaseActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMatomoHelper(
      PatientReopenCaseActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectUserManager(
      PatientReopenCaseActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
