package org.belneren.mobile99dots.ui.custom;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;

/**
 * Writes the three injected fields of DynamicTableViewFragment directly; each value is stored as
 * passed, so a null replaces any earlier value.
 */
public final class DynamicTableViewFragment_MembersInjector implements MembersInjector<DynamicTableViewFragment> {
  public static void injectFormConfigRepository(
      DynamicTableViewFragment instance,
      FormConfigRepository formConfigRepository) {
    instance.formConfigRepository = formConfigRepository;
  }

  public static void injectDataManager(
      DynamicTableViewFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(
      DynamicTableViewFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
