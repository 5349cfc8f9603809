/*
 * Supplies the PublishSubject<Patient> returned by M99Module.provideAddPatientSubject. get() asks
 * the module anew on every call, and checkNotNullFromProvides throws NullPointerException on a
 * null subject.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.reactivex.rxjava3.subjects.PublishSubject;
import org.belneren.mobile99dots.models.Patient;

public final class M99Module_AddPatientSubjectFactory implements Factory<PublishSubject<Patient>> {
  private final M99Module module;

  public M99Module_AddPatientSubjectFactory(M99Module module) {
    this.module = module;
  }

  /**
   * Whether callers share one subject depends on what the module method returns, because this
   * class keeps none.
   */
  @Override
  public PublishSubject<Patient> get() {
    return provideAddPatientSubject(module);
  }

  public static M99Module_AddPatientSubjectFactory create(M99Module module) {
    return new M99Module_AddPatientSubjectFactory(module);
  }

  public static PublishSubject<Patient> provideAddPatientSubject(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAddPatientSubject());
  }
}
