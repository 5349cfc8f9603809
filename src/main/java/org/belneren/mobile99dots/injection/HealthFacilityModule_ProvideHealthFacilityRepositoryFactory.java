/*
 * Wraps HealthFacilityModule's provider method as a javax.inject Provider. get() takes a
 * DataManager from its provider and passes it, with the stored module, to the static helper. The
 * helper calls the module and rejects a null result.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.ui.healthfacility.HealthFacilityRepository;

public final class HealthFacilityModule_ProvideHealthFacilityRepositoryFactory implements Provider<HealthFacilityRepository> {
  private final HealthFacilityModule module;

  private final Provider<DataManager> dataManagerProvider;

  public HealthFacilityModule_ProvideHealthFacilityRepositoryFactory(
      HealthFacilityModule module, Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public HealthFacilityRepository get() {
    return provideHealthFacilityRepository(module, dataManagerProvider.get());
  }

  public static HealthFacilityModule_ProvideHealthFacilityRepositoryFactory create(
      HealthFacilityModule module, Provider<DataManager> dataManagerProvider) {
    return new HealthFacilityModule_ProvideHealthFacilityRepositoryFactory(module, dataManagerProvider);
  }

  public static HealthFacilityRepository provideHealthFacilityRepository(
      HealthFacilityModule instance, DataManager dataManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideHealthFacilityRepository(dataManager));
  }
}
