package org.belneren.mobile99dots.ui.patientreports;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.PatientRepository;

public final class PatientReportsListActivity_MembersInjector implements MembersInjector<PatientReportsListActivity> {
    /**
     * Each method sets one field directly, so presenter and patientRepository must stay
     * non-private in PatientReportsListActivity.
     */
    public static void injectPresenter(PatientReportsListActivity instance, PatientReportsListPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPatientRepository(PatientReportsListActivity instance, PatientRepository patientRepository) {
        instance.patientRepository = patientRepository;
    }
}
