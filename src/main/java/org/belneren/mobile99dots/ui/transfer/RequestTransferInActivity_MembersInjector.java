/*
 * Dagger member injector that sets RequestTransferInActivity's one injected field, transferHelper,
 * from its provider by writing the package-visible field through a static setter.
 */
package org.belneren.mobile99dots.ui.transfer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestTransferInActivity_MembersInjector implements MembersInjector<RequestTransferInActivity> {
  private final Provider<PatientTransferHelper> transferHelperProvider;

  public RequestTransferInActivity_MembersInjector(Provider<PatientTransferHelper> transferHelperProvider) {
    this.transferHelperProvider = transferHelperProvider;
  }

  @Override
  public void injectMembers(RequestTransferInActivity instance) {
    // A new get() on each injection; whether the helper is shared depends on the provider's scope.
    injectTransferHelper(instance, transferHelperProvider.get());
  }

  public static void injectTransferHelper(RequestTransferInActivity instance,
      PatientTransferHelper transferHelper) {
    instance.transferHelper = transferHelper;
  }
}
