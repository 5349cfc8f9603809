/*
 * Fills the DataManager and MatomoHelper fields of a PatientAttentionRequiredActivity from the two
 * providers given at construction. injectMembers asks each provider for a value on every call and
 * passes it to a static setter that writes the activity's field directly, so those fields must
 * stay visible within the package.
 */
package org.belneren.mobile99dots.ui.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class PatientAttentionRequiredActivity_MembersInjector
        implements MembersInjector<PatientAttentionRequiredActivity> {
  @Override
  public void injectMembers(PatientAttentionRequiredActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  private Provider<DataManager> dataManagerProvider;

  private Provider<MatomoHelper> matomoHelperProvider;

  public PatientAttentionRequiredActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<MatomoHelper> matomoHelperProvider) {

    this.dataManagerProvider = dataManagerProvider;

    this.matomoHelperProvider = matomoHelperProvider;

  }

  /**
   * Static, so a caller can set a single field with any value without going through the providers.
   */
  public static void injectDataManager(
      PatientAttentionRequiredActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMatomoHelper(
      PatientAttentionRequiredActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
