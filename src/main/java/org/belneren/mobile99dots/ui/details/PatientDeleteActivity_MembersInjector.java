/*
 * Fills PatientDeleteActivity's dataManager and matomoHelper fields from Dagger providers.
 * injectMembers takes one instance from each provider per call and writes it through the static
 * helpers, which can also be called directly with instances already at hand.
 */
package org.belneren.mobile99dots.ui.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class PatientDeleteActivity_MembersInjector implements MembersInjector<PatientDeleteActivity> {
  @Override
  public void injectMembers(PatientDeleteActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  public PatientDeleteActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }

  /**
   * Writes the activity's field directly, which only compiles because that field is not private.
   */
  public static void injectDataManager(
      PatientDeleteActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMatomoHelper(
      PatientDeleteActivity instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
