package org.belneren.mobile99dots.ui.staffdetails;

import dagger.MembersInjector;

import org.belneren.mobile99dots.ui.main.MatomoHelper;

/**
 * Assigns straight to the field, so matomoHelper must stay non-private.
 */
public final class StaffFragment_MembersInjector implements MembersInjector<StaffFragment> {

    public static void injectMatomoHelper(StaffFragment instance, MatomoHelper matomoHelper) {
        instance.matomoHelper = matomoHelper;
    }
}
