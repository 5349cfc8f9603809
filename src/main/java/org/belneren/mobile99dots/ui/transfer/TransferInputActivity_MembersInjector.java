/*
 * Fills the three @Inject fields of TransferInputActivity from providers. The constructor stores
 * one provider per dependency; injectMembers takes one value from each and assigns it through the
 * static helpers directly to the activity's package-visible fields. Those fields are unset until
 * this runs, which is why onCreate calls getComponent().inject before anything reads userManager.
 */
package org.belneren.mobile99dots.ui.transfer;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class TransferInputActivity_MembersInjector implements MembersInjector<TransferInputActivity> {
  /**
   * Each call asks every provider for a value, so the provider decides whether instances are
   * shared.
   */
  @Override
  public void injectMembers(TransferInputActivity instance) {
    injectPatientTransferHelper(instance, transferHelperProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectPatientTransferHelper(TransferInputActivity instance,
                                                 PatientTransferHelper transferHelper) {
    instance.transferHelper = transferHelper;
  }

  public static void injectUserManager(TransferInputActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDataManager(TransferInputActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  private final Provider<PatientTransferHelper> transferHelperProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<DataManager> dataManagerProvider;

  public TransferInputActivity_MembersInjector(Provider<PatientTransferHelper> transferHelperProvider, Provider<UserManager> userManagerProvider, Provider<DataManager> dataManagerProvider) {
    // These null checks apply only when Java assertions are enabled.
    assert transferHelperProvider != null;
    this.transferHelperProvider = transferHelperProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }
}
