/*
 * Assigns an AdverseEventActivity's presenter from a provider. create is a static shortcut for the
 * constructor, and injectMembers calls the provider's get each time it runs before passing the
 * result to the static setter.
 */
package org.belneren.mobile99dots.ui.aers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdverseEventActivity_MembersInjector implements MembersInjector<AdverseEventActivity> {
  private final Provider<AdverseEventPresenter> presenterProvider;

  public AdverseEventActivity_MembersInjector(Provider<AdverseEventPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdverseEventActivity> create(Provider<AdverseEventPresenter> presenterProvider) {
    return new AdverseEventActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdverseEventActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AdverseEventActivity instance,
      AdverseEventPresenter presenter) {
    // Direct field write, so the activity's presenter field must be reachable from this package.
    instance.presenter = presenter;
  }
}
