package org.belneren.mobile99dots.ui.addpatient;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.UserManager;

/**
 * Assigns this class's userManager, not the parent's field of the same name.
 */
public final class AddAddressFragment_MembersInjector implements MembersInjector<AddAddressFragment> {
  public static void injectUserManager(AddAddressFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
