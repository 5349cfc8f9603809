/*
 * Fills HierarchyListActivity's two injected fields from Dagger providers. injectMembers asks each
 * provider for an instance on every call and assigns it through the static helpers. These helpers
 * write the package-private fields directly and can also be called on their own for a single
 * field.
 */
package org.belneren.mobile99dots.ui.patientlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class HierarchyListActivity_MembersInjector
    implements MembersInjector<HierarchyListActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public HierarchyListActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(HierarchyListActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectDataManager(HierarchyListActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(HierarchyListActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
