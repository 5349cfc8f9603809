/*
 * Sets matomoHelper on a StaffFragment, fetching a value from the provider on every injectMembers
 * call. The static injectMatomoHelper can set the field directly.
 */
package org.belneren.mobile99dots.ui.staffdetails;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class StaffFragment_MembersInjector implements MembersInjector<StaffFragment> {

    private final Provider<MatomoHelper> matomoHelperProvider;

    public StaffFragment_MembersInjector(Provider<MatomoHelper> matomoHelperProvider) {
        this.matomoHelperProvider = matomoHelperProvider;
    }

    @Override
    public void injectMembers(StaffFragment instance) {
        injectMatomoHelper(instance, matomoHelperProvider.get());
    }

    public static void injectMatomoHelper(StaffFragment instance, MatomoHelper matomoHelper) {
        instance.matomoHelper = matomoHelper;
    }
}
