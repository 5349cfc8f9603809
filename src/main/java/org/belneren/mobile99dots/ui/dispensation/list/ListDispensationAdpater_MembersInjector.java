/*
 * Holds one MatomoHelper and writes that same object into the matomoHelper field of every
 * ListDispensationAdpater passed to injectMembers. The static injectMatomoHelper does the same
 * write on its own.
 */
package org.belneren.mobile99dots.ui.dispensation.list;

import dagger.MembersInjector;

import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class ListDispensationAdpater_MembersInjector
    implements MembersInjector<ListDispensationAdpater> {

  @Override
  public void injectMembers(ListDispensationAdpater instance) {
    injectMatomoHelper(instance, matomoHelper);
  }

  private final MatomoHelper matomoHelper;

  public ListDispensationAdpater_MembersInjector(MatomoHelper matomoHelper) {
    this.matomoHelper = matomoHelper;
  }

  public static void injectMatomoHelper(ListDispensationAdpater instance,
      MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
