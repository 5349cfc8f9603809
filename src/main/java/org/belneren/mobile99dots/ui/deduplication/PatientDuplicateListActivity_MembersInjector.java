package org.belneren.mobile99dots.ui.deduplication;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;

public final class PatientDuplicateListActivity_MembersInjector implements MembersInjector<PatientDuplicateListActivity> {
    /**
     * Assigns the injected DataManager straight to the field, so that field cannot be private.
     */
    public static void injectDataManager(PatientDuplicateListActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
