/*
 * Sets the messaging helper and MatomoHelper fields on an existing BaseDataManager. The two
 * Providers are captured by the constructor or by create. injectMembers asks each Provider for a
 * value and hands it to the matching static setter, messaging helper first. The setters are public
 * and static, so callers can also use them with instances they already hold.
 */
package org.belneren.mobile99dots.api;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.M99FirebaseMessagingServiceHelper;

public final class BaseDataManager_MembersInjector implements MembersInjector<BaseDataManager> {
  private final Provider<M99FirebaseMessagingServiceHelper> messagingHelperProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  public BaseDataManager_MembersInjector(
      Provider<M99FirebaseMessagingServiceHelper> messagingHelperProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    this.messagingHelperProvider = messagingHelperProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }

  public static MembersInjector<BaseDataManager> create(
      Provider<M99FirebaseMessagingServiceHelper> messagingHelperProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    return new BaseDataManager_MembersInjector(messagingHelperProvider, matomoHelperProvider);
  }

  @Override
  public void injectMembers(BaseDataManager instance) {
    // Provider.get() is called on every injectMembers call, so repeated injection replaces both
    // fields with fresh provider results.
    injectFirebaseMessagingServiceHelper(instance, messagingHelperProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  public static void injectFirebaseMessagingServiceHelper(BaseDataManager instance,
      M99FirebaseMessagingServiceHelper messagingHelper) {
    // Plain field write with no null check; the field must be reachable from this package.
    instance.messagingHelper = messagingHelper;
  }

  public static void injectMatomoHelper(BaseDataManager instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
