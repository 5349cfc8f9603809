/*
 * Fills HierarchiesFragment's two injected fields. injectMembers takes one value from each
 * provider and hands it to a static setter. The setter writes the field directly, so the fields
 * must stay non-private and in this package.
 */
package org.belneren.mobile99dots.ui.patientlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class HierarchiesFragment_MembersInjector implements MembersInjector<HierarchiesFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public HierarchiesFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<HierarchiesFragment> create(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new HierarchiesFragment_MembersInjector(dataManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(HierarchiesFragment instance) {
    // Each call asks the providers again; the binding's scope decides whether a new object comes
    // back.
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * The setters also work on their own, to set a single field.
   */
  public static void injectDataManager(HierarchiesFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(HierarchiesFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
