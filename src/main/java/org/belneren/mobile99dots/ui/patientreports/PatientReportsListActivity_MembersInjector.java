/*
 * Dagger members injector for PatientReportsListActivity that sets two fields: the presenter and
 * the PatientRepository. injectMembers takes one value from each provider per call, presenter
 * first, and hands them to static helpers. Each helper only assigns its field, so either one can
 * be used by itself to set a single dependency.
 */
package org.belneren.mobile99dots.ui.patientreports;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.PatientRepository;

public final class PatientReportsListActivity_MembersInjector implements MembersInjector<PatientReportsListActivity> {
  @Override
  public void injectMembers(PatientReportsListActivity instance) {
    // Each call asks the providers again; whether that yields a fresh instance depends on how they
    // are scoped.
    injectPresenter(instance, presenterProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
  }

  private final Provider<PatientReportsListPresenter> presenterProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  public PatientReportsListActivity_MembersInjector(Provider<PatientReportsListPresenter> presenterProvider,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

    public static void injectPresenter(PatientReportsListActivity instance, PatientReportsListPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPatientRepository(PatientReportsListActivity instance, PatientRepository patientRepository) {
        instance.patientRepository = patientRepository;
    }
}
