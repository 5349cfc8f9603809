/*
 * Static helpers that set BaseActivity's package-private injected fields userManager and
 * matomoHelper directly. injectMembers itself assigns nothing.
 */
package org.belneren.mobile99dots.ui;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  @Override
  public void injectMembers(BaseActivity instance) {
  }

  public static void injectMatomoHelper(BaseActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  /**
   * Fills the field that handleNotificationIntent checks before it tracks a click or opens a
   * screen.
   */
  public static void injectUserManager(BaseActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
