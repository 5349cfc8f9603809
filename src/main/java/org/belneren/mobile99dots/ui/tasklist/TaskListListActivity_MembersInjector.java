/*
 * Dagger members injector for TaskListListActivity: injectMembers takes one instance from each
 * provider per call and writes it into the activity's package-visible taskListService and
 * userManager fields. The static inject methods make the same assignments for callers that already
 * hold the instances.
 */
package org.belneren.mobile99dots.ui.tasklist;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.services.TaskListService;

public final class TaskListListActivity_MembersInjector implements MembersInjector<TaskListListActivity> {
  @Override
  public void injectMembers(TaskListListActivity instance) {
    // Each call asks the provider anew; whether it returns a shared or a fresh instance depends on
    // the provider.
    injectTaskListService(instance, taskListServiceProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectTaskListService(TaskListListActivity instance,
      TaskListService taskListService) {
    instance.taskListService = taskListService;
  }

  public static void injectUserManager(TaskListListActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  private final Provider<TaskListService> taskListServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public TaskListListActivity_MembersInjector(Provider<TaskListService> taskListServiceProvider,
      Provider<UserManager> userManagerProvider) {
    this.taskListServiceProvider = taskListServiceProvider;
    this.userManagerProvider = userManagerProvider;
  }
}
