/*
 * Fills M99FirebaseMessagingService's helper, userManager and matomoHelper fields. The constructor
 * keeps one Provider per field. Each injectMembers call asks all three providers once, in that
 * order, and passes each value to its static setter, which assigns the package-private field
 * directly.
 */
package org.belneren.mobile99dots.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.M99FirebaseMessagingServiceHelper;

public final class M99FirebaseMessagingService_MembersInjector implements MembersInjector<M99FirebaseMessagingService> {
  @Override
  public void injectMembers(M99FirebaseMessagingService instance) {
    injectHelper(instance, helperProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  private Provider<M99FirebaseMessagingServiceHelper> helperProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<MatomoHelper> matomoHelperProvider;

  public M99FirebaseMessagingService_MembersInjector(
      Provider<M99FirebaseMessagingServiceHelper> helperProvider,
      Provider<UserManager> userManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    this.helperProvider = helperProvider;
    this.userManagerProvider = userManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }

  /**
   * The static setters can also be called directly with a ready value, without going through the
   * providers.
   */
  public static void injectHelper(M99FirebaseMessagingService instance, M99FirebaseMessagingServiceHelper helper) {
    instance.helper = helper;
  }

  public static void injectUserManager(M99FirebaseMessagingService instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectMatomoHelper(M99FirebaseMessagingService instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
