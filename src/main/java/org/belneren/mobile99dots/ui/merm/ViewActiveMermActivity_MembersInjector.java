package org.belneren.mobile99dots.ui.merm;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class ViewActiveMermActivity_MembersInjector implements MembersInjector<ViewActiveMermActivity> {
    public static void injectDataManager(ViewActiveMermActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectMatomoHelper(ViewActiveMermActivity instance, MatomoHelper matomoHelper) {
        instance.matomoHelper = matomoHelper;
    }

    public static void injectPatientRepository(ViewActiveMermActivity instance,
                                               PatientRepository patientRepository) {
        instance.patientRepository = patientRepository;
    }

    public static void injectUserManager(ViewActiveMermActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
