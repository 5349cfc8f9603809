package org.belneren.mobile99dots.ui.patientlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class SummaryBottomSheet_MembersInjector implements MembersInjector<SummaryBottomSheet> {
  private final Provider<MatomoHelper> matomoHelperProvider;

  public SummaryBottomSheet_MembersInjector(Provider<MatomoHelper> matomoHelperProvider) {
    this.matomoHelperProvider = matomoHelperProvider;
  }

  public static MembersInjector<SummaryBottomSheet> create(Provider<MatomoHelper> matomoHelperProvider) {
    return new SummaryBottomSheet_MembersInjector(matomoHelperProvider);
  }

  @Override
  public void injectMembers(SummaryBottomSheet instance) {
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  public static void injectMatomoHelper(SummaryBottomSheet instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
