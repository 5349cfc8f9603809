package org.belneren.mobile99dots.ui.diagnostics.search;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;

/**
 * Sets the data manager through the field, so that field must stay package-visible.
 */
public final class DiagnosticsSearchExistingTestFragment_MembersInjector implements MembersInjector<DiagnosticsSearchExistingTestFragment> {
  public static void injectDataManager(DiagnosticsSearchExistingTestFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
