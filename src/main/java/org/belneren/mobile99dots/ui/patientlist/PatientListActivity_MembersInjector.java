/*
 * Fills PatientListActivity's injected fields: its presenter, three PublishSubjects and the
 * MatomoHelper. The constructor and create take the five providers in the same order.
 * injectMembers asks each provider once, then assigns the value through a static setter that
 * writes the activity's non-private field directly. The setters can also be called on their own to
 * set a single field.
 */
package org.belneren.mobile99dots.ui.patientlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.reactivex.rxjava3.subjects.PublishSubject;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class PatientListActivity_MembersInjector implements MembersInjector<PatientListActivity> {
  private final Provider<PatientListActivityPresenter> presenterProvider;

  /**
   * The add and edit providers have the same type, so only their position keeps them apart.
   */
  private final Provider<PublishSubject<Patient>> addPatientSubjectProvider;

  private final Provider<PublishSubject<Patient>> editPatientSubjectProvider;

  private final Provider<PublishSubject<Integer>> deletePatientSubjectProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  public PatientListActivity_MembersInjector(Provider<PatientListActivityPresenter> presenterProvider,
      Provider<PublishSubject<Patient>> addPatientSubjectProvider,
      Provider<PublishSubject<Patient>> editPatientSubjectProvider,
      Provider<PublishSubject<Integer>> deletePatientSubjectProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.addPatientSubjectProvider = addPatientSubjectProvider;
    this.editPatientSubjectProvider = editPatientSubjectProvider;
    this.deletePatientSubjectProvider = deletePatientSubjectProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }

  public static MembersInjector<PatientListActivity> create(Provider<PatientListActivityPresenter> presenterProvider,
      Provider<PublishSubject<Patient>> addPatientSubjectProvider,
      Provider<PublishSubject<Patient>> editPatientSubjectProvider,
      Provider<PublishSubject<Integer>> deletePatientSubjectProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    // The argument order has to match the constructor. Swapping the two PublishSubject<Patient>
    // providers would still compile, but each activity field would then get the other's subject.
    return new PatientListActivity_MembersInjector(presenterProvider, addPatientSubjectProvider, editPatientSubjectProvider, deletePatientSubjectProvider, matomoHelperProvider);
  }

  @Override
  public void injectMembers(PatientListActivity instance) {
    // The fields are set one after the other, so a provider that fails leaves the fields after it
    // unset.
    injectPresenter(instance, presenterProvider.get());
    injectAddPatientSubject(instance, addPatientSubjectProvider.get());
    injectEditPatientSubject(instance, editPatientSubjectProvider.get());
    injectDeletePatientSubject(instance, deletePatientSubjectProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  public static void injectPresenter(PatientListActivity instance, PatientListActivityPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAddPatientSubject(PatientListActivity instance, PublishSubject<Patient> addPatientSubject) {
    instance.addPatientSubject = addPatientSubject;
  }

  public static void injectEditPatientSubject(PatientListActivity instance, PublishSubject<Patient> editPatientSubject) {
    instance.editPatientSubject = editPatientSubject;
  }

  public static void injectDeletePatientSubject(PatientListActivity instance, PublishSubject<Integer> deletePatientSubject) {
    instance.deletePatientSubject = deletePatientSubject;
  }

  public static void injectMatomoHelper(PatientListActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
