/*
 * Gives AddAdherenceDetailsFragment its DataManager. injectMembers takes one instance from the
 * Provider on each call and assigns the fragment's package-visible field directly through the
 * static helper.
 */
package org.belneren.mobile99dots.ui.addpatient;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class AddAdherenceDetailsFragment_MembersInjector
    implements MembersInjector<AddAdherenceDetailsFragment> {
  private final Provider<DataManager> dataManagerProvider;

  public AddAdherenceDetailsFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(AddAdherenceDetailsFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(AddAdherenceDetailsFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
