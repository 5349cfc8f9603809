/*
 * Supplies a TreatmentCenterActivity with its presenter. injectMembers takes one presenter from
 * the provider passed to the constructor and hands it to injectPresenter, which writes it straight
 * into the activity's field.
 */
package org.belneren.mobile99dots.ui.treatmentcenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TreatmentCenterActivity_MembersInjector implements MembersInjector<TreatmentCenterActivity> {
  @Override
  public void injectMembers(TreatmentCenterActivity instance) {
    // get() is called on every injection, so whether activities share a presenter depends on how
    // the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  private final Provider<TreatmentCenterPresenter> presenterProvider;

  public TreatmentCenterActivity_MembersInjector(Provider<TreatmentCenterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

    /**
     * Assigns the field directly, so presenter must stay non-private for injection.
     */
    public static void injectPresenter(TreatmentCenterActivity instance, TreatmentCenterPresenter presenter) {
        instance.presenter = presenter;
    }
}
