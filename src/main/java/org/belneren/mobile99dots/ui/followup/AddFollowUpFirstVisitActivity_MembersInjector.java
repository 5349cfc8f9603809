/*
 * Sets the activity's dataManager field, asking the provider for an instance on each injectMembers
 * call.
 */
package org.belneren.mobile99dots.ui.followup;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class AddFollowUpFirstVisitActivity_MembersInjector implements MembersInjector<AddFollowUpFirstVisitActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public AddFollowUpFirstVisitActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(AddFollowUpFirstVisitActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Static, so a caller can assign a DataManager obtained elsewhere; it writes the package-visible
   * field directly.
   */
  public static void injectDataManager(AddFollowUpFirstVisitActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
