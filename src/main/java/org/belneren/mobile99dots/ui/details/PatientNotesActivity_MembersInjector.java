/*
 * Dagger members injector for the notes screen, in which each inject method writes one value into
 * the matching package-visible activity field. injectMembers pulls a fresh value from all five
 * providers on each call, in this order: user manager, data manager, Matomo helper, patient
 * repository and edit subject.
 */
package org.belneren.mobile99dots.ui.details;

import dagger.MembersInjector;

import io.reactivex.rxjava3.subjects.PublishSubject;

import javax.inject.Named;
import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class PatientNotesActivity_MembersInjector implements MembersInjector<PatientNotesActivity> {
  @Override
  public void injectMembers(PatientNotesActivity instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
    // The edit subject comes from the provider qualified by the editPatientSubject name, matching
    // the @Named qualifier on the activity field.
    injectEditSubject(instance, editSubjectProvider.get());
  }

  private final Provider<UserManager> userManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<PublishSubject<Patient>> editSubjectProvider;

  /**
   * Providers are only stored here; their values are fetched when injection runs.
   */
  public PatientNotesActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<DataManager> dataManagerProvider, Provider<MatomoHelper> matomoHelperProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<PublishSubject<Patient>> editSubjectProvider) {
    this.userManagerProvider = userManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.editSubjectProvider = editSubjectProvider;
  }

  /**
   * The static inject methods can also be called directly with a ready value, bypassing the
   * providers.
   */
  public static void injectUserManager(PatientNotesActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDataManager(PatientNotesActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMatomoHelper(PatientNotesActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectPatientRepository(PatientNotesActivity instance,
      PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }

  /**
   * Repeats the field's qualifier on the static injection method.
   */
  @Named("editPatientSubject")
  public static void injectEditSubject(PatientNotesActivity instance,
      PublishSubject<Patient> editSubject) {
    instance.editSubject = editSubject;
  }
}
