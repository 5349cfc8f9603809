package org.belneren.mobile99dots.ui.testresults;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.UserManager;

public final class AddTestLabFragment_MembersInjector implements MembersInjector<AddTestLabFragment> {
  /**
   * Writes the field directly, so userManager must not be private.
   */
  public static void injectUserManager(AddTestLabFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
