/*
 * Sets the dataManager field of a DiagnosticsSearchExistingTestFragment for Dagger. The Provider
 * given to create is kept, and each injectMembers call takes one DataManager from it and assigns
 * it. The fragment triggers this from onCreate through getInjectionComponent().inject.
 */
package org.belneren.mobile99dots.ui.diagnostics.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class DiagnosticsSearchExistingTestFragment_MembersInjector implements MembersInjector<DiagnosticsSearchExistingTestFragment> {
  private final Provider<DataManager> dataManagerProvider;

  public DiagnosticsSearchExistingTestFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<DiagnosticsSearchExistingTestFragment> create(Provider<DataManager> dataManagerProvider) {
    return new DiagnosticsSearchExistingTestFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(DiagnosticsSearchExistingTestFragment instance) {
    // A new get() runs on each injection, so the provider's scope decides whether fragments share
    // one DataManager.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(DiagnosticsSearchExistingTestFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
