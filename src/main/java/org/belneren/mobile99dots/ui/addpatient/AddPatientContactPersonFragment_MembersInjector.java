package org.belneren.mobile99dots.ui.addpatient;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.UserManager;

public final class AddPatientContactPersonFragment_MembersInjector
        implements MembersInjector<AddPatientContactPersonFragment> {
  /**
   * Assigns the field directly, so userManager8 cannot be private.
   */
  public static void injectUserManager(AddPatientContactPersonFragment instance,
                                       UserManager userManager8) {
    instance.userManager8 = userManager8;
  }
}
