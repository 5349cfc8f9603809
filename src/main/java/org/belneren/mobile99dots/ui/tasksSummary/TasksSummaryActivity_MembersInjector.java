/*
 * Dagger members injector that gives TasksSummaryActivity a TasksSummaryPresenter from its
 * provider on each injectMembers call. It writes the presenter to the activity's injectedPresenter
 * field, not to a field named presenter.
 */
package org.belneren.mobile99dots.ui.tasksSummary;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TasksSummaryActivity_MembersInjector implements MembersInjector<TasksSummaryActivity> {
  @Override
  public void injectMembers(TasksSummaryActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TasksSummaryActivity instance, TasksSummaryPresenter presenter) {
    instance.injectedPresenter = presenter;
  }

  private final Provider<TasksSummaryPresenter> presenterProvider;

  public TasksSummaryActivity_MembersInjector(Provider<TasksSummaryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
}
