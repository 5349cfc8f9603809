/*
 * Sets the fragment's userManager from a provider, asking the provider for a value on each
 * injectMembers call.
 */
package org.belneren.mobile99dots.ui.addpatient;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;

public final class AddPatientContactPersonFragment_MembersInjector
        implements MembersInjector<AddPatientContactPersonFragment> {
  @Override
  public void injectMembers(AddPatientContactPersonFragment instance) {
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Set in the constructor and read once for every injection.
   */
  private final Provider<UserManager> userManagerProvider;

  public AddPatientContactPersonFragment_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Assigns the field directly, so userManager cannot be private.
   */
  public static void injectUserManager(AddPatientContactPersonFragment instance,
                                       UserManager userManager) {
    instance.userManager = userManager;
  }
}
