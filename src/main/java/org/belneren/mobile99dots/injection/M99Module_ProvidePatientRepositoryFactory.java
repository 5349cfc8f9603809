/*
 * Hands out the PatientRepository from M99Module.providePatientRepository. That method takes no
 * dependencies, so the factory holds only the module.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.PatientRepository;

public final class M99Module_ProvidePatientRepositoryFactory implements Factory<PatientRepository> {
  private final M99Module module;

  public M99Module_ProvidePatientRepositoryFactory(M99Module module) {
    this.module = module;
  }

  @Override
  public PatientRepository get() {
    return providePatientRepository(module);
  }

  public static M99Module_ProvidePatientRepositoryFactory create(M99Module module) {
    return new M99Module_ProvidePatientRepositoryFactory(module);
  }

  public static PatientRepository providePatientRepository(M99Module instance) {
    // A null repository from the module is rejected here with an exception rather than injected.
    return Preconditions.checkNotNullFromProvides(instance.providePatientRepository());
  }
}
