/*
 * Dagger injector for the activity's dataManager field: injectMembers takes one value from the
 * provider on each call and hands it to injectDataManager, which writes the field directly. That
 * is why the field cannot be private.
 */
package org.belneren.mobile99dots.ui.diagnostics.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class DiagnosticsSearchTestActivity_MembersInjector implements MembersInjector<DiagnosticsSearchTestActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public DiagnosticsSearchTestActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<DiagnosticsSearchTestActivity> create(Provider<DataManager> dataManagerProvider) {
    return new DiagnosticsSearchTestActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(DiagnosticsSearchTestActivity instance) {
    // A new get() is made for each injected instance; whether it returns a shared object depends
    // on the provider.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(DiagnosticsSearchTestActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
