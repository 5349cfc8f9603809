package org.belneren.mobile99dots.ui.details;

import dagger.MembersInjector;

public final class BasePatientDetailsActivity_MembersInjector implements MembersInjector<BasePatientDetailsActivity> {
    /**
     * Assigns the injected presenter straight to the field, so that field cannot be private.
     */
    public static void injectPresenter(BasePatientDetailsActivity instance, PatientDetailsPresenter presenter) {
        instance.presenter = presenter;
    }
}
