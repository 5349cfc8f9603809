package org.belneren.mobile99dots.ui.info;

import dagger.MembersInjector;

import org.belneren.mobile99dots.ui.main.MatomoHelper;

/**
 * Writes the field directly, so matomoHelper must stay non-private.
 */
public final class MaterialsFragment_MembersInjector implements MembersInjector<MaterialsFragment> {
  public static void injectMatomoHelper(MaterialsFragment instance, MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
