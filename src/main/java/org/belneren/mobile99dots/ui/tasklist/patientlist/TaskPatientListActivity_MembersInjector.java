/*
 * Dagger members injector that fills TaskPatientListActivity's presenter field with a
 * TaskPatientListActivityPresenter drawn from the provider on each injectMembers call.
 * injectPresenter performs just the assignment for an instance already in hand.
 */
package org.belneren.mobile99dots.ui.tasklist.patientlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskPatientListActivity_MembersInjector implements MembersInjector<TaskPatientListActivity> {
  @Override
  public void injectMembers(TaskPatientListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TaskPatientListActivity instance,
      TaskPatientListActivityPresenter presenter) {
    instance.presenter = presenter;
  }

  private final Provider<TaskPatientListActivityPresenter> presenterProvider;

  public TaskPatientListActivity_MembersInjector(
      Provider<TaskPatientListActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
}
