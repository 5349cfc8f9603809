/*
 * Fills ComorbidityViewEditDetailsActivity's two @Inject fields. It holds one Provider for each
 * field. injectMembers asks each provider for a value at that moment and assigns it straight to
 * the activity's field. The fields are package-private so these static setters in the same package
 * can reach them.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;

public final class ComorbidityViewEditDetailsActivity_MembersInjector implements MembersInjector<ComorbidityViewEditDetailsActivity> {
    private final Provider<DataManager> getDataManagerProvider;
    private final Provider<PatientRepository> getPatientRepositoryProvider;

    public ComorbidityViewEditDetailsActivity_MembersInjector(Provider<DataManager> getDataManagerProvider,
                                                              Provider<PatientRepository> getPatientRepositoryProvider) {
        this.getDataManagerProvider = getDataManagerProvider;
        this.getPatientRepositoryProvider = getPatientRepositoryProvider;
    }

    @Override
    public void injectMembers(ComorbidityViewEditDetailsActivity instance) {
        injectDataManager(instance, getDataManagerProvider.get());
        injectPatientRepository(instance, getPatientRepositoryProvider.get());
    }

    /**
     * Each static setter assigns one field. Either dependency can therefore be set on its own,
     * apart from injectMembers.
     */
    public static void injectDataManager(ComorbidityViewEditDetailsActivity instance,
                                         DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectPatientRepository(ComorbidityViewEditDetailsActivity instance,
                                               PatientRepository patientRepository) {
        instance.patientRepository = patientRepository;
    }
}
