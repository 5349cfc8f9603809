/*
 * Dagger member injector that sets the activity's one injected field, transferHelper, taking it
 * from its provider and writing the package-visible field through a static setter.
 */
package org.belneren.mobile99dots.ui.transfer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientTransferTabActivity_MembersInjector implements MembersInjector<PatientTransferTabActivity> {
  private final Provider<PatientTransferHelper> transferHelperProvider;

  public PatientTransferTabActivity_MembersInjector(Provider<PatientTransferHelper> transferHelperProvider) {
    this.transferHelperProvider = transferHelperProvider;
  }

  @Override
  public void injectMembers(PatientTransferTabActivity instance) {
    // A new get() on each injection; sharing the helper with other screens depends on the
    // provider's scope.
    injectTransferHelper(instance, transferHelperProvider.get());
  }

  public static void injectTransferHelper(PatientTransferTabActivity instance,
      PatientTransferHelper transferHelper) {
    instance.transferHelper = transferHelper;
  }
}
