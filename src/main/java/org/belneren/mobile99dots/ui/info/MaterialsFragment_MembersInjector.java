/*
 * Sets the injected MatomoHelper field of a MaterialsFragment from a provider. injectMembers
 * fetches an instance and hands it to injectMatomoHelper, which writes the package-private field
 * directly.
 */
package org.belneren.mobile99dots.ui.info;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class MaterialsFragment_MembersInjector implements MembersInjector<MaterialsFragment> {
  private final Provider<MatomoHelper> matomoHelperProvider;

  public MaterialsFragment_MembersInjector(Provider<MatomoHelper> matomoHelperProvider) {
    this.matomoHelperProvider = matomoHelperProvider;
  }

  public static MembersInjector<MaterialsFragment> create(Provider<MatomoHelper> matomoHelperProvider) {
    return new MaterialsFragment_MembersInjector(matomoHelperProvider);
  }

  @Override
  public void injectMembers(MaterialsFragment instance) {
    // Provider.get is called on each injection, so each fragment receives whatever instance the
    // provider supplies.
    injectMatomoHelper(instance, matomoHelperProvider.get());
  }

  public static void injectMatomoHelper(MaterialsFragment instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
