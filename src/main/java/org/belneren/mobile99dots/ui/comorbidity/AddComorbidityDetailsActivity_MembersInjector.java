/*
 * Lets Dagger fill AddComorbidityDetailsActivity's dataManager field. injectMembers takes a
 * DataManager from the provider on each call and passes it to injectDataManager, which writes the
 * package-private field directly.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;

public final class AddComorbidityDetailsActivity_MembersInjector
        implements MembersInjector<AddComorbidityDetailsActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public AddComorbidityDetailsActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<AddComorbidityDetailsActivity> create(Provider<DataManager> dataManagerProvider) {
    return new AddComorbidityDetailsActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(AddComorbidityDetailsActivity instance) {
    // get() runs on every injection, so whether activities share one DataManager depends on how
    // the provider is scoped.
    injectDataManager(instance, dataManagerProvider.get());
  }


    public static void injectDataManager(AddComorbidityDetailsActivity instance,
                                         DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
