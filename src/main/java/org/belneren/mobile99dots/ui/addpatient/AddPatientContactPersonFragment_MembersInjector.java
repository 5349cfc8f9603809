package org.belneren.mobile99dots.ui.addpatient;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;

public final class AddPatientContactPersonFragment_MembersInjector
        implements MembersInjector<AddPatientContactPersonFragment> {
  @Override
  public void injectMembers(AddPatientContactPersonFragment instance) {
    injectUserManager(instance, userManager8Provider.get());
  }

  private final Provider<UserManager> userManager8Provider;

  public AddPatientContactPersonFragment_MembersInjector(Provider<UserManager> userManager8Provider) {
    this.userManager8Provider = userManager8Provider;
  }

  /**
   * Assigns the field directly, so userManager8 cannot be private.
   */
  public static void injectUserManager(AddPatientContactPersonFragment instance,
                                       UserManager userManager8) {
    instance.userManager8 = userManager8;
  }
}
