/*
 * Gives an EventLogsActivity its data manager and user manager, calling each provider's get during
 * injectMembers, data manager first. create wraps the constructor, and the two static setters
 * write the fields directly. EventLogsActivity uses both fields right after its injection step in
 * onCreate, so both must be set before it loads logs.
 */
package org.belneren.mobile99dots.ui.callLogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class EventLogsActivity_MembersInjector implements MembersInjector<EventLogsActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public EventLogsActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<EventLogsActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new EventLogsActivity_MembersInjector(dataManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(EventLogsActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectDataManager(EventLogsActivity instance, DataManager dataManager) {
    // Direct field write, so dataManager must be reachable from this package.
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(EventLogsActivity instance, UserManager userManager) {
    // userManager is later asked whether registry is enabled, which decides how the adapter shows
    // dates.
    instance.userManager = userManager;
  }
}
