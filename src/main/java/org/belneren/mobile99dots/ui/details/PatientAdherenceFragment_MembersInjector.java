package org.belneren.mobile99dots.ui.details;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.Colors;

public final class PatientAdherenceFragment_MembersInjector implements MembersInjector<PatientAdherenceFragment> {

    public static void injectDataManager(PatientAdherenceFragment patientAdherenceFragment, DataManager dataManager) {
        patientAdherenceFragment.dataManager = dataManager;
    }

    public static void injectUserManager(PatientAdherenceFragment patientAdherenceFragment, UserManager userManager) {
        patientAdherenceFragment.userManager = userManager;
    }

    public static void injectColors(PatientAdherenceFragment patientAdherenceFragment, Colors colors) {
        patientAdherenceFragment.colors = colors;
    }

    public static void injectPatientRepository(PatientAdherenceFragment patientAdherenceFragment, PatientRepository patientRepository) {
        patientAdherenceFragment.patientRepository = patientRepository;
    }

    public static void injectMatomoHelper(PatientAdherenceFragment patientAdherenceFragment, MatomoHelper matomoHelper) {
        patientAdherenceFragment.matomoHelper = matomoHelper;
    }
}
