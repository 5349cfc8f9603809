/*
 * Supplies the PublishSubject<Integer> from M99Module.provideDeletePatientSubject. Unlike the add
 * and edit subjects, it emits Integer values, not Patient objects.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.reactivex.rxjava3.subjects.PublishSubject;
import org.belneren.mobile99dots.models.Patient;

public final class M99Module_DeletePatientSubjectFactory implements Factory<PublishSubject<Integer>> {
  private final M99Module module;

  public M99Module_DeletePatientSubjectFactory(M99Module module) {
    this.module = module;
  }

  /**
   * Each call goes back to the module, and a null subject throws NullPointerException inside the
   * static helper.
   */
  @Override
  public PublishSubject<Integer> get() {
    return provideDeletePatientSubject(module);
  }

  public static M99Module_DeletePatientSubjectFactory create(M99Module module) {
    return new M99Module_DeletePatientSubjectFactory(module);
  }

  public static PublishSubject<Integer> provideDeletePatientSubject(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeletePatientSubject());
  }
}
