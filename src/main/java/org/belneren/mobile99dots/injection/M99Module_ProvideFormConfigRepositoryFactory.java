package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.FormConfigRepository;

/**
 * Supplies FormConfigRepository by calling M99Module.provideFormConfigRepository on every get().
 * This class stores no repository itself.
 */
public final class M99Module_ProvideFormConfigRepositoryFactory implements Factory<FormConfigRepository> {
  private final M99Module module;

  public M99Module_ProvideFormConfigRepositoryFactory(M99Module module) {
    this.module = module;
  }

  @Override
  public FormConfigRepository get() {
    return provideFormConfigRepository(module);
  }

  public static M99Module_ProvideFormConfigRepositoryFactory create(M99Module module) {
    return new M99Module_ProvideFormConfigRepositoryFactory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so consumers
   * never receive a null repository from here.
   */
  public static FormConfigRepository provideFormConfigRepository(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFormConfigRepository());
  }
}
