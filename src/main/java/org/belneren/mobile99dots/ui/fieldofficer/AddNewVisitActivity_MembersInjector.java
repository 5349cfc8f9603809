package org.belneren.mobile99dots.ui.fieldofficer;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.HierarchyRepository;
import org.belneren.mobile99dots.data.UserManager;

/**
 * Each method writes one dependency straight into the activity's field, so those injected fields
 * must stay non-private.
 */
public final class AddNewVisitActivity_MembersInjector implements MembersInjector<AddNewVisitActivity> {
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
