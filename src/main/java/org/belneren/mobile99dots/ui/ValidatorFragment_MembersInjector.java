package org.belneren.mobile99dots.ui;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.UserManager;

/**
 * Assigns the injected UserManager to the package-visible field.
 */
public final class ValidatorFragment_MembersInjector implements MembersInjector<ValidatorFragment> {
  public static void injectUserManager(ValidatorFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
