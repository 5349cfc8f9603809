package org.belneren.mobile99dots.ui.custom;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;

/**
 * Sets the injected fields of BaseDynamicFormActivity; each static method assigns one field
 * directly, so those fields cannot be private.
 */
public final class BaseDynamicFormActivity_MembersInjector implements MembersInjector<BaseDynamicFormActivity> {
  public static void injectDataManager(
      BaseDynamicFormActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectFormConfigRepository(
      BaseDynamicFormActivity instance,
      FormConfigRepository formConfigRepository) {
    instance.formConfigRepository = formConfigRepository;
  }

  public static void injectUserManager(
      BaseDynamicFormActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
