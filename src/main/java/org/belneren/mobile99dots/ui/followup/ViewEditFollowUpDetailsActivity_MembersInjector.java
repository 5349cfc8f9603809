package org.belneren.mobile99dots.ui.followup;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.PatientRepository;

public final class ViewEditFollowUpDetailsActivity_MembersInjector implements MembersInjector<ViewEditFollowUpDetailsActivity> {
    /**
     * Must run before setupDetailsFragment, which reads patientRepository.
     */
    public static void injectRepository(ViewEditFollowUpDetailsActivity instance, PatientRepository repository) {
        instance.patientRepository = repository;
    }
}
