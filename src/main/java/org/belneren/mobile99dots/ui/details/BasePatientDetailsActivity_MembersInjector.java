/*
 * Supplies BasePatientDetailsActivity with a PatientDetailsPresenter. injectMembers takes one from
 * the provider on each call and assigns it to the activity's presenter field through the static
 * helper.
 */
package org.belneren.mobile99dots.ui.details;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePatientDetailsActivity_MembersInjector implements MembersInjector<BasePatientDetailsActivity> {
  @Override
  public void injectMembers(BasePatientDetailsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  private final Provider<PatientDetailsPresenter> presenterProvider;

  public BasePatientDetailsActivity_MembersInjector(Provider<PatientDetailsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

    public static void injectPresenter(BasePatientDetailsActivity instance, PatientDetailsPresenter presenter) {
        instance.presenter = presenter;
    }
}
