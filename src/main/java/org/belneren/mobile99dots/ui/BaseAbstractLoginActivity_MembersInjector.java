/*
 * Static helpers that assign BaseAbstractLoginActivity's injected fields directly. They reach the
 * protected fields because they share the package. injectMembers itself assigns nothing.
 */
package org.belneren.mobile99dots.ui;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class BaseAbstractLoginActivity_MembersInjector implements MembersInjector<BaseAbstractLoginActivity> {
  @Override
  public void injectMembers(BaseAbstractLoginActivity instance) {
  }

  public static void injectDataManager(BaseAbstractLoginActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Stored into userManager2, a field separate from BaseActivity's own userManager.
   */
  public static void injectUserManager(BaseAbstractLoginActivity instance, UserManager userManager2) {
    instance.userManager2 = userManager2;
  }
}
