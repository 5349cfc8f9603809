package org.belneren.mobile99dots.ui.callLogs;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

/**
 * Assigns both fields directly, so dataManager and userManager must stay non-private in the
 * activity.
 */
public final class EventLogsActivity_MembersInjector implements MembersInjector<EventLogsActivity> {
  public static void injectDataManager(EventLogsActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(EventLogsActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
