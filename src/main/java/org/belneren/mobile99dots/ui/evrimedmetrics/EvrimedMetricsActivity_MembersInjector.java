package org.belneren.mobile99dots.ui.evrimedmetrics;

import dagger.MembersInjector;

/**
 * Holds one EvrimedMetricsPresenter and assigns that same object to the presenter field of every
 * EvrimedMetricsActivity passed to injectMembers. The static injectPresenter makes that write on
 * its own.
 */
public final class EvrimedMetricsActivity_MembersInjector
    implements MembersInjector<EvrimedMetricsActivity> {

  @Override
  public void injectMembers(EvrimedMetricsActivity instance) {
    injectPresenter(instance, presenter);
  }

  private final EvrimedMetricsPresenter presenter;

  public EvrimedMetricsActivity_MembersInjector(
      EvrimedMetricsPresenter presenter) {
    this.presenter = presenter;
  }

  public static void injectPresenter(EvrimedMetricsActivity instance,
      EvrimedMetricsPresenter presenter) {
    instance.presenter = presenter;
  }
}
