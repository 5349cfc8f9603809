/*
 * Keeps one MatomoHelper from construction and assigns it to the matomoHelper field of each
 * ReturnDispensationActivity given to injectMembers. The static injectMatomoHelper performs that
 * same single write without an injector.
 */
package org.belneren.mobile99dots.ui.dispensation.rtn;

import dagger.MembersInjector;

import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class ReturnDispensationActivity_MembersInjector
    implements MembersInjector<ReturnDispensationActivity> {

  @Override
  public void injectMembers(ReturnDispensationActivity instance) {
    injectMatomoHelper(instance, matomoHelper);
  }

  private final MatomoHelper matomoHelper;

  public ReturnDispensationActivity_MembersInjector(MatomoHelper matomoHelper) {
    this.matomoHelper = matomoHelper;
  }

  public static void injectMatomoHelper(ReturnDispensationActivity instance,
      MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
