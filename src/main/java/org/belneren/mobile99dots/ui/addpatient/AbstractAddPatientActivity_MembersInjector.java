/*
 * Injects the UserManager, DataManager and MatomoHelper fields of an AbstractAddPatientActivity
 * from three providers. injectMembers takes one value from each provider and assigns it through
 * the matching static method. Each static method can also be called alone to set a single field.
 */
package org.belneren.mobile99dots.ui.addpatient;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class AbstractAddPatientActivity_MembersInjector implements MembersInjector<AbstractAddPatientActivity> {
  @Override
  public void injectMembers(AbstractAddPatientActivity instance) {
    // Fields are filled in the order user manager, data manager, Matomo helper, each with a fresh
    // get() from its provider.
    injectUserManager(instance, userManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  private final Provider<UserManager> userManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  /**
   * Providers are stored as given and only queried when injectMembers runs.
   */
  public AbstractAddPatientActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    this.userManagerProvider = userManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }

  public static void injectUserManager(AbstractAddPatientActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDataManager(AbstractAddPatientActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMatomoHelper(AbstractAddPatientActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
