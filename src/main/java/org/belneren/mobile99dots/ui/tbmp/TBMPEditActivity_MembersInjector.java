/*
 * Dagger members injector that stores a TBMPEditPresenter from its provider into
 * TBMPEditActivity's presenter field each time injectMembers runs; injectPresenter is the bare
 * assignment.
 */
package org.belneren.mobile99dots.ui.tbmp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TBMPEditActivity_MembersInjector implements MembersInjector<TBMPEditActivity> {
  @Override
  public void injectMembers(TBMPEditActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TBMPEditActivity instance, TBMPEditPresenter presenter) {
    instance.presenter = presenter;
  }

  private final Provider<TBMPEditPresenter> presenterProvider;

  public TBMPEditActivity_MembersInjector(Provider<TBMPEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
}
