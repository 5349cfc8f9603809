/*
 * Supplies the patient transfer repository as a singleton, built on the DataManager taken from the
 * object graph.
 */
package org.belneren.mobile99dots.injection;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.ui.transfer.PatientTransferRepository;

/**
 * Module for Patient Transfer repository dependencies
 */
@dagger.Module
public class PatientTransferModule {
    public PatientTransferModule(Context context) {
    }

    /**
     * The repository is built once per component and shared among all its consumers.
     */
    @Provides
    @Singleton
    PatientTransferRepository providePatientTransferRepository(DataManager dataManager) {
        return new PatientTransferRepository(dataManager);
    }
}
