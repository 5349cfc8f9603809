package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.HierarchyRepository;

/**
 * Supplies HierarchyRepository by calling M99Module.provideHierarchyRepository on every get(). The
 * factory takes no other dependency, so the repository needs only the module itself.
 */
public final class M99Module_ProvideHierarchyRepositoryFactory implements Factory<HierarchyRepository> {
  private final M99Module module;

  public M99Module_ProvideHierarchyRepositoryFactory(M99Module module) {
    this.module = module;
  }

  @Override
  public HierarchyRepository get() {
    return provideHierarchyRepository(module);
  }

  public static M99Module_ProvideHierarchyRepositoryFactory create(M99Module module) {
    return new M99Module_ProvideHierarchyRepositoryFactory(module);
  }

  /**
   * A null repository throws NullPointerException here, before it reaches any consumer.
   */
  public static HierarchyRepository provideHierarchyRepository(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHierarchyRepository());
  }
}
