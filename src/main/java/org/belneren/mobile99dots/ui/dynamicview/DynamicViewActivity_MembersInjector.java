/*
 * Stores one DynamicViewPresenter and assigns that same presenter to every DynamicViewActivity
 * passed to injectMembers. The static injectPresenter makes that single write directly.
 */
package org.belneren.mobile99dots.ui.dynamicview;

import dagger.MembersInjector;

public final class DynamicViewActivity_MembersInjector
    implements MembersInjector<DynamicViewActivity> {

  @Override
  public void injectMembers(DynamicViewActivity instance) {
    injectPresenter(instance, presenter);
  }

  private final DynamicViewPresenter presenter;

  public DynamicViewActivity_MembersInjector(
      DynamicViewPresenter presenter) {
    this.presenter = presenter;
  }

  public static void injectPresenter(DynamicViewActivity instance, DynamicViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
