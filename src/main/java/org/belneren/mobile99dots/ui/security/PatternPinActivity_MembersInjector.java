/*
 * Dagger members injector for PatternPinActivity: injectMembers takes a presenter from the
 * provider and assigns it to the activity's injectedPresenter field. The static
 * injectInjectedPresenter lets a caller assign a presenter directly, and create only wraps the
 * constructor.
 */
package org.belneren.mobile99dots.ui.security;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatternPinActivity_MembersInjector implements MembersInjector<PatternPinActivity> {
  private final Provider<PatternPinActivityPresenter> injectedPresenterProvider;

  public PatternPinActivity_MembersInjector(Provider<PatternPinActivityPresenter> injectedPresenterProvider) {
    this.injectedPresenterProvider = injectedPresenterProvider;
  }

  public static MembersInjector<PatternPinActivity> create(
      Provider<PatternPinActivityPresenter> injectedPresenterProvider) {
    return new PatternPinActivity_MembersInjector(injectedPresenterProvider);
  }

  @Override
  public void injectMembers(PatternPinActivity instance) {
    // get() is called on each injection; whether it returns a shared presenter depends on the
    // provider's binding.
    injectInjectedPresenter(instance, injectedPresenterProvider.get());
  }

  public static void injectInjectedPresenter(PatternPinActivity instance,
      PatternPinActivityPresenter injectedPresenter) {
    instance.injectedPresenter = injectedPresenter;
  }
}
