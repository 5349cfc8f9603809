/*
 * Dagger members injector for PatientReportsActivity. injectMembers asks the provider for a
 * PatientReportsPresenter on every call and assigns it to the activity's presenter field through
 * the static injectPresenter helper, which can also be called on its own.
 */
package org.belneren.mobile99dots.ui.patientreports;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientReportsActivity_MembersInjector implements MembersInjector<PatientReportsActivity> {
  @Override
  public void injectMembers(PatientReportsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  private final Provider<PatientReportsPresenter> presenterProvider;

  public PatientReportsActivity_MembersInjector(Provider<PatientReportsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

    public static void injectPresenter(PatientReportsActivity instance, PatientReportsPresenter presenter) {
        instance.presenter = presenter;
    }
}
