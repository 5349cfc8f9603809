package org.belneren.mobile99dots.ui.patientreports;

import dagger.MembersInjector;

public final class PatientReportsActivity_MembersInjector implements MembersInjector<PatientReportsActivity> {
    /**
     * Assigns the field directly, so presenter must stay non-private in PatientReportsActivity.
     */
    public static void injectPresenter(PatientReportsActivity instance, PatientReportsPresenter presenter) {
        instance.presenter = presenter;
    }
}
