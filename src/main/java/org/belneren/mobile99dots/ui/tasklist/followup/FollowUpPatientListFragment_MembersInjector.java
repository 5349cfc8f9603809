/*
 * Dagger members injector for FollowUpPatientListFragment. On each injectMembers call it takes a
 * DataManager from its provider and stores it in the fragment's dataManager field; the static
 * injectDataManager does the assignment alone.
 */
package org.belneren.mobile99dots.ui.tasklist.followup;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class FollowUpPatientListFragment_MembersInjector implements MembersInjector<FollowUpPatientListFragment> {
  @Override
  public void injectMembers(FollowUpPatientListFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(FollowUpPatientListFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  private final Provider<DataManager> dataManagerProvider;

  public FollowUpPatientListFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }
}
