/*
 * Dagger members injector that assigns a TasksSummaryFragmentPresenter, taken from the provider on
 * each injectMembers call, to TasksSummaryFragment's injectedPresenter field. The static
 * injectPresenter does only that assignment.
 */
package org.belneren.mobile99dots.ui.tasksSummary;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TasksSummaryFragment_MembersInjector implements MembersInjector<TasksSummaryFragment> {
  @Override
  public void injectMembers(TasksSummaryFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TasksSummaryFragment instance, TasksSummaryFragmentPresenter presenter) {
    instance.injectedPresenter = presenter;
  }

  private final Provider<TasksSummaryFragmentPresenter> presenterProvider;

  public TasksSummaryFragment_MembersInjector(
      Provider<TasksSummaryFragmentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
}
