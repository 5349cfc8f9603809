package org.belneren.mobile99dots.ui.resetpassword;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

/**
 * Sets each injected field by direct assignment, so these fields on ResetPasswordFragment must
 * stay non-private and reachable from this package.
 */
public final class ResetPasswordFragment_MembersInjector
    implements MembersInjector<ResetPasswordFragment> {
  public static void injectMatomoHelper(ResetPasswordFragment instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectUserManager(ResetPasswordFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDataManager(ResetPasswordFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
