/*
 * Dagger members injector for SplashActivity. injectMembers takes one UserManager and one
 * ActivityHelper from the stored providers and assigns them to the activity's package-private
 * fields. Each static setter fills one field and can be used alone. Injection must happen before
 * navigateToNext runs, because it uses activityHelper.
 */
package org.belneren.mobile99dots.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.helper.ActivityHelper;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ActivityHelper> activityHelperProvider;

  public SplashActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<ActivityHelper> activityHelperProvider) {
    this.userManagerProvider = userManagerProvider;
    this.activityHelperProvider = activityHelperProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<UserManager> userManagerProvider,
      Provider<ActivityHelper> activityHelperProvider) {
    return new SplashActivity_MembersInjector(userManagerProvider, activityHelperProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each call asks the providers again, and the provider's scope decides whether the same
    // objects come back.
    injectUserManager(instance, userManagerProvider.get());
    injectActivityHelper(instance, activityHelperProvider.get());
  }

    public static void injectUserManager(SplashActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    public static void injectActivityHelper(SplashActivity instance, ActivityHelper activityHelper) {
        instance.activityHelper = activityHelper;
    }
}
