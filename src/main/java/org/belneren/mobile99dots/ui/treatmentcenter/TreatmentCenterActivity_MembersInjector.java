package org.belneren.mobile99dots.ui.treatmentcenter;

import dagger.MembersInjector;

public final class TreatmentCenterActivity_MembersInjector implements MembersInjector<TreatmentCenterActivity> {
    /**
     * Assigns the field directly, so presenter23 must stay non-private for injection.
     */
    public static void injectPresenter(TreatmentCenterActivity instance, TreatmentCenterPresenter presenter) {
        instance.presenter23 = presenter;
    }
}
