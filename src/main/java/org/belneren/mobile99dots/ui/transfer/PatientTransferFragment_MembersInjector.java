/*
 * Dagger member injector that fills the two injected fields of a PatientTransferFragment.
 * injectMembers takes one instance from each provider and passes it to a static setter, which
 * writes the field directly, so those fields must stay visible within this package.
 */
package org.belneren.mobile99dots.ui.transfer;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;

public final class PatientTransferFragment_MembersInjector implements MembersInjector<PatientTransferFragment> {
  private final Provider<PatientTransferHelper> helperProvider;
  private final Provider<UserManager> userManagerProvider;

  public PatientTransferFragment_MembersInjector(Provider<PatientTransferHelper> helperProvider,
      Provider<UserManager> userManagerProvider) {
    this.helperProvider = helperProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(PatientTransferFragment instance) {
    // Each call asks its provider anew, so whether the fragment shares these objects with other
    // screens depends on how the providers are scoped.
    injectUserManager(instance, userManagerProvider.get());
    injectHelper(instance, helperProvider.get());
  }

  public static void injectUserManager(PatientTransferFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectHelper(PatientTransferFragment instance, PatientTransferHelper helper) {
    instance.transferHelper = helper;
  }
}
