/*
 * Sets the dataManager field of a DiagnosticsSearchAddTestFragment for Dagger. create stores a
 * Provider, and each injectMembers call fetches one DataManager and assigns it. The fragment
 * reaches this through getInjectionComponent().inject in onCreate.
 */
package org.belneren.mobile99dots.ui.diagnostics.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class DiagnosticsSearchAddTestFragment_MembersInjector implements MembersInjector<DiagnosticsSearchAddTestFragment> {
  private final Provider<DataManager> dataManagerProvider;

  public DiagnosticsSearchAddTestFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<DiagnosticsSearchAddTestFragment> create(Provider<DataManager> dataManagerProvider) {
    return new DiagnosticsSearchAddTestFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(DiagnosticsSearchAddTestFragment instance) {
    // get() runs once per injection; whether the same DataManager is shared depends on how its
    // provider is scoped.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(DiagnosticsSearchAddTestFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
