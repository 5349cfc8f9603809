/*
 * Keeps one MatomoHelper from its constructor and writes that same object into the matomoHelper
 * field of each TransferTaskSelectionFragment passed to injectMembers. The static
 * injectMatomoHelper makes the same single field write with no injector needed.
 */
package org.belneren.mobile99dots.ui.dialogs;

import dagger.MembersInjector;

import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class TransferTaskSelectionFragment_MembersInjector
    implements MembersInjector<TransferTaskSelectionFragment> {

  @Override
  public void injectMembers(TransferTaskSelectionFragment instance) {
    injectMatomoHelper(instance, matomoHelper);
  }

  private final MatomoHelper matomoHelper;

  public TransferTaskSelectionFragment_MembersInjector(
      MatomoHelper matomoHelper) {
    this.matomoHelper = matomoHelper;
  }

  public static void injectMatomoHelper(TransferTaskSelectionFragment instance,
      MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
