/*
 * Fills the two helper fields of an already constructed BaseM99Application. The constructor or
 * create captures one Provider per field, and injectMembers asks each Provider for a value and
 * passes it to that field's static setter, the messaging helper first and the MatomoHelper second.
 * The static setters can also be called directly with values obtained elsewhere.
 */
package org.belneren.mobile99dots;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.M99FirebaseMessagingServiceHelper;

public final class BaseM99Application_MembersInjector implements MembersInjector<BaseM99Application> {
  private final Provider<M99FirebaseMessagingServiceHelper> messagingHelperProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  public BaseM99Application_MembersInjector(
      Provider<M99FirebaseMessagingServiceHelper> messagingHelperProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    this.messagingHelperProvider = messagingHelperProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }

  public static MembersInjector<BaseM99Application> create(
      Provider<M99FirebaseMessagingServiceHelper> messagingHelperProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    return new BaseM99Application_MembersInjector(messagingHelperProvider, matomoHelperProvider);
  }

  @Override
  public void injectMembers(BaseM99Application instance) {
    // Provider.get() runs on every injectMembers call, so calling it again reassigns both fields
    // with whatever the providers yield at that moment.
    injectFirebaseMessagingServiceHelper(instance, messagingHelperProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  public static void injectFirebaseMessagingServiceHelper(BaseM99Application instance,
      M99FirebaseMessagingServiceHelper messagingHelper) {
    // Writes the field directly, so the field on BaseM99Application must be accessible from this
    // package.
    instance.messagingHelper = messagingHelper;
  }

  public static void injectMatomoHelper(BaseM99Application instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
