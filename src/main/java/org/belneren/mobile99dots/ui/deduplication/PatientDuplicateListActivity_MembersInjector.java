/*
 * Supplies PatientDuplicateListActivity with its DataManager. injectMembers takes an instance from
 * the provider on each call and writes it straight into the activity's package-visible field
 * through the static helper.
 */
package org.belneren.mobile99dots.ui.deduplication;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class PatientDuplicateListActivity_MembersInjector implements MembersInjector<PatientDuplicateListActivity> {
  @Override
  public void injectMembers(PatientDuplicateListActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  private final Provider<DataManager> dataManagerProvider;

  public PatientDuplicateListActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

    public static void injectDataManager(PatientDuplicateListActivity instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
