/*
 * Supplies the PublishSubject<Patient> returned by M99Module.provideEditPatientSubject. It carries
 * the same element type as the add subject but comes from a separate module method.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.reactivex.rxjava3.subjects.PublishSubject;
import org.belneren.mobile99dots.models.Patient;

public final class M99Module_EditPatientSubjectFactory implements Factory<PublishSubject<Patient>> {
  private final M99Module module;

  public M99Module_EditPatientSubjectFactory(M99Module module) {
    this.module = module;
  }

  /**
   * Each call goes back to the module, and this class keeps no subject of its own. A null result
   * throws NullPointerException.
   */
  @Override
  public PublishSubject<Patient> get() {
    return provideEditPatientSubject(module);
  }

  public static M99Module_EditPatientSubjectFactory create(M99Module module) {
    return new M99Module_EditPatientSubjectFactory(module);
  }

  public static PublishSubject<Patient> provideEditPatientSubject(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEditPatientSubject());
  }
}
