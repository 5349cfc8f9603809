/*
 * Assigns the fragment's repository, user manager and data manager from providers, calling each
 * provider once per injectMembers call. The static methods set a single field each, which works
 * because the fragment's fields are package-visible and this class is in the same package.
 */
package org.belneren.mobile99dots.ui.views;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.HierarchyRepository;
import org.belneren.mobile99dots.data.UserManager;

public final class HierarchySelectionSearchableFragment_MembersInjector implements MembersInjector<HierarchySelectionSearchableFragment> {
  private final Provider<HierarchyRepository> hierarchyRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public HierarchySelectionSearchableFragment_MembersInjector(
      Provider<HierarchyRepository> hierarchyRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<DataManager> dataManagerProvider) {
    this.hierarchyRepositoryProvider = hierarchyRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Whether get() returns a shared or new instance depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(HierarchySelectionSearchableFragment instance) {
    injectHierarchyRepository(instance, hierarchyRepositoryProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectHierarchyRepository(HierarchySelectionSearchableFragment instance,
      HierarchyRepository hierarchyRepository) {
    instance.hierarchyRepository = hierarchyRepository;
  }

  public static void injectUserManager(HierarchySelectionSearchableFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDataManager(HierarchySelectionSearchableFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
