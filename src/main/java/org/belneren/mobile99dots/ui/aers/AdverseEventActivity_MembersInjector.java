package org.belneren.mobile99dots.ui.aers;

import dagger.MembersInjector;

/**
 * Assigns presenter directly, so that field must stay non-private.
 */
public final class AdverseEventActivity_MembersInjector implements MembersInjector<AdverseEventActivity> {
  public static void injectPresenter(AdverseEventActivity instance,
      AdverseEventPresenter presenter) {
    instance.presenter = presenter;
  }
}
