/*
 * Injects the activity's DataManager field from a Provider. Each run of injectMembers takes a
 * fresh value from the provider, and injectDataManager assigns the package-private field directly.
 */
package org.belneren.mobile99dots.ui.contacttracing;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class AddContactTracingDetailsActivity_MembersInjector implements MembersInjector<AddContactTracingDetailsActivity> {

  @Override
  public void injectMembers(AddContactTracingDetailsActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * The static factory is the only way to construct the injector, since the constructor is
   * private.
   */
  public static MembersInjector<AddContactTracingDetailsActivity> create(Provider<DataManager> dataManagerProvider) {
    return new AddContactTracingDetailsActivity_MembersInjector(dataManagerProvider);
  }

  public static void injectDataManager(AddContactTracingDetailsActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  private final Provider<DataManager> dataManagerProvider;

  private AddContactTracingDetailsActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }
}
