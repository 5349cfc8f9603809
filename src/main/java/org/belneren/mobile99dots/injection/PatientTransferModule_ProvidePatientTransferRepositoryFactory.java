/*
 * Supplies PatientTransferRepository instances by resolving a DataManager from its provider and
 * passing it to PatientTransferModule's provides method, rejecting a null result.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.ui.transfer.PatientTransferRepository;

public final class PatientTransferModule_ProvidePatientTransferRepositoryFactory implements Provider<PatientTransferRepository> {
  private final PatientTransferModule module;

  private final Provider<DataManager> dataManagerProvider;

  public PatientTransferModule_ProvidePatientTransferRepositoryFactory(
      PatientTransferModule module, Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Asks the provider for a DataManager and calls the module on every call; this class keeps no
   * instance, so any sharing depends on the scoping around it.
   */
  @Override
  public PatientTransferRepository get() {
    return proxyProvidePatientTransferRepository(module, dataManagerProvider.get());
  }

  public static PatientTransferModule_ProvidePatientTransferRepositoryFactory create(
      PatientTransferModule module, Provider<DataManager> dataManagerProvider) {
    return new PatientTransferModule_ProvidePatientTransferRepositoryFactory(module, dataManagerProvider);
  }

  /**
   * Static entry point for callers that already hold a DataManager; checkNotNullFromProvides
   * throws NullPointerException if the module method returns null.
   */
  public static PatientTransferRepository proxyProvidePatientTransferRepository(
      PatientTransferModule instance, DataManager dataManager) {
    return Preconditions.checkNotNullFromProvides(instance.providePatientTransferRepository(dataManager));
  }
}
