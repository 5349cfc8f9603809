package org.belneren.mobile99dots.ui.diagnostics.search;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;

public final class DiagnosticsSearchTestActivity_MembersInjector implements MembersInjector<DiagnosticsSearchTestActivity> {
  /**
   * Writes the field directly, so dataManager must stay non-private.
   */
  public static void injectDataManager(DiagnosticsSearchTestActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
