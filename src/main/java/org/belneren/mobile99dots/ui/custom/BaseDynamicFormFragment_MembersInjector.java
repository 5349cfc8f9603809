package org.belneren.mobile99dots.ui.custom;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;

/**
 * Assigns the fragment's injected repository and user manager; each method writes one field as
 * given, with no null check.
 */
public final class BaseDynamicFormFragment_MembersInjector implements MembersInjector<BaseDynamicFormFragment> {
  public static void injectFormConfigRepository(
      BaseDynamicFormFragment instance,
      FormConfigRepository formConfigRepository) {
    instance.formConfigRepository = formConfigRepository;
  }

  public static void injectUserManager(
      BaseDynamicFormFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
