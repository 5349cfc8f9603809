/*
 * Dagger members injector for SliderActivity: injectMembers asks the provider for a presenter on
 * every call and hands it to injectInjectedPresenter, which writes it into the activity's field.
 */
package org.belneren.mobile99dots.ui.slider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SliderActivity_MembersInjector implements MembersInjector<SliderActivity> {
  private final Provider<SliderActivityPresenter> injectedPresenterProvider;

  public SliderActivity_MembersInjector(Provider<SliderActivityPresenter> injectedPresenterProvider) {
    this.injectedPresenterProvider = injectedPresenterProvider;
  }

  public static MembersInjector<SliderActivity> create(
      Provider<SliderActivityPresenter> injectedPresenterProvider) {
    return new SliderActivity_MembersInjector(injectedPresenterProvider);
  }

  @Override
  public void injectMembers(SliderActivity instance) {
    injectInjectedPresenter(instance, injectedPresenterProvider.get());
  }

  public static void injectInjectedPresenter(SliderActivity instance,
      SliderActivityPresenter injectedPresenter) {
    // The field is written directly, so it cannot be private in SliderActivity.
    instance.injectedPresenter = injectedPresenter;
  }
}
