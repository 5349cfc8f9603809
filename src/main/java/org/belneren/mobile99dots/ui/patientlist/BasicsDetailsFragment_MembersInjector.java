/*
 * Sets BasicsDetailsFragment's presenter and matomoHelper fields. create and the constructor store
 * one provider for each field. injectMembers then takes a value from each provider and passes it
 * to the static setter, presenter first. The setters assign the fields directly, so those fields
 * must be visible from this package. Each injection asks the providers again for values.
 */
package org.belneren.mobile99dots.ui.patientlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class BasicsDetailsFragment_MembersInjector implements MembersInjector<BasicsDetailsFragment> {
  private final Provider<BasicDetailsFragmentPresenter> presenterProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  public BasicsDetailsFragment_MembersInjector(Provider<BasicDetailsFragmentPresenter> presenterProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.matomoHelperProvider = matomoHelperProvider;
  }

  /**
   * Same as the constructor; it exists so callers can build the injector through a static method.
   */
  public static MembersInjector<BasicsDetailsFragment> create(Provider<BasicDetailsFragmentPresenter> presenterProvider,
      Provider<MatomoHelper> matomoHelperProvider) {
    return new BasicsDetailsFragment_MembersInjector(presenterProvider, matomoHelperProvider);
  }

  @Override
  public void injectMembers(BasicsDetailsFragment instance) {
    // Injecting twice overwrites both fields with whatever the providers return at that moment.
    injectPresenter(instance, presenterProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  public static void injectPresenter(BasicsDetailsFragment instance, BasicDetailsFragmentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMatomoHelper(BasicsDetailsFragment instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
