package org.belneren.mobile99dots.ui.diagnostics.search;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;

/**
 * Sets the data manager through the field, so that field must stay package-visible.
 */
public final class DiagnosticsSearchAddTestFragment_MembersInjector implements MembersInjector<DiagnosticsSearchAddTestFragment> {
  public static void injectDataManager(DiagnosticsSearchAddTestFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
