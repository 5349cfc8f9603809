/*
 * Assigns the activity's three injected fields, DataManager, HierarchyRepository and UserManager,
 * from Dagger providers. injectMembers calls get() on each provider once per call and writes the
 * results straight into the fields, which therefore cannot be private in the activity; each static
 * method sets a single field.
 */
package org.belneren.mobile99dots.ui.fieldofficer;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.HierarchyRepository;
import org.belneren.mobile99dots.data.UserManager;

public final class AddNewVisitActivity_MembersInjector implements MembersInjector<AddNewVisitActivity> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<HierarchyRepository> hierarchyRepositoryProvider;

    private final Provider<UserManager> userManagerProvider;

    /**
     * Providers are only stored here; no value is fetched until injectMembers runs.
     */
    public AddNewVisitActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
            Provider<HierarchyRepository> hierarchyRepositoryProvider,
            Provider<UserManager> userManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.hierarchyRepositoryProvider = hierarchyRepositoryProvider;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public void injectMembers(AddNewVisitActivity instance) {
        injectDataManager(instance, dataManagerProvider.get());
        injectHierarchyRepository(instance, hierarchyRepositoryProvider.get());
        injectUserManager(instance, userManagerProvider.get());
    }

    public static void injectDataManager(AddNewVisitActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectHierarchyRepository(AddNewVisitActivity instance, HierarchyRepository hierarchyRepository) {
        instance.hierarchyRepository = hierarchyRepository;
    }

    public static void injectUserManager(AddNewVisitActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
