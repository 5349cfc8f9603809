/*
 * Sets the five injected fields of PatientTreatmentDetailsActivity. The constructor stores one
 * provider per dependency, and injectMembers takes a value from each provider and passes it to the
 * matching static setter. Each setter assigns the activity's field directly. The order is fixed:
 * data manager first and edit-patient subject last. Each call to injectMembers asks the providers
 * again, so whether the activity shares instances with other classes depends only on the bindings
 * behind those providers. The static setters can also be called on their own with values that are
 * already built.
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

public final class PatientTreatmentDetailsActivity_MembersInjector
        implements MembersInjector<PatientTreatmentDetailsActivity> {
  @Override
  public void injectMembers(PatientTreatmentDetailsActivity instance) {
    // Provider.get() runs once per field on every injection. Calling injectMembers again on the
    // same activity overwrites all five fields with whatever the providers return at that time.
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPatientRepository(instance, patientRepositoryProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
    // The @Named binding decides which subject the activity listens on. Publishers must use that
    // same named binding for edits to reach it.
    injectEditPatientSubject(instance, editPatientSubjectProvider.get());
  }

  /**
   * These fields are not final and have no null check; a missing provider fails only when
   * injectMembers calls get() on it.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<PatientRepository> patientRepositoryProvider;

  private Provider<MatomoHelper> matomoHelperProvider;

  private Provider<PublishSubject<Patient>> editPatientSubjectProvider;

  /**
   * The constructor only stores the providers. Nothing is fetched until injectMembers runs.
   */
  public PatientTreatmentDetailsActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<PublishSubject<Patient>> editPatientSubjectProvider) {

    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.matomoHelperProvider = matomoHelperProvider;
    this.editPatientSubjectProvider = editPatientSubjectProvider;
  }

  public static void injectDataManager(
      PatientTreatmentDetailsActivity instance, DataManager dataManager) {
    // The setter writes the field without reflection, so the activity's field must be visible from
    // this package.
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(
      PatientTreatmentDetailsActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPatientRepository(
      PatientTreatmentDetailsActivity instance, PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }

  public static void injectMatomoHelper(
      PatientTreatmentDetailsActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  /**
   * The qualifier mirrors the one on the field, so both resolve to the same binding.
   */
  @Named("editPatientSubject")
  public static void injectEditPatientSubject(
      PatientTreatmentDetailsActivity instance, PublishSubject<Patient> editPatientSubject) {
    // The same subject the provider returned is stored, so the activity sees exactly what is
    // published on the binding behind it.
    instance.editPatientSubject = editPatientSubject;
  }
}
