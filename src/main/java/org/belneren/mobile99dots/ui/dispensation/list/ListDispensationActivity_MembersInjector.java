/*
 * Writes five shared objects into the matching fields of a ListDispensationActivity:
 * LayoutManager, DataManager, UserManager, FormConfigRepository and MatomoHelper. The constructor
 * stores them in final fields, so every activity passed to injectMembers gets the same objects.
 * Each static inject method makes one field write that also works without an injector instance.
 */
package org.belneren.mobile99dots.ui.dispensation.list;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.custom.LayoutManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class ListDispensationActivity_MembersInjector
    implements MembersInjector<ListDispensationActivity> {

  /**
   * Assigns the fields in constructor order and passes each value through as given, so a null
   * passed to the constructor ends up as a null field.
   */
  @Override
  public void injectMembers(ListDispensationActivity instance) {
    injectLayoutManager(instance, layoutManager);
    injectDataManager(instance, dataManager);
    injectUserManager(instance, userManager);
    injectFormConfigRepository(instance, formConfigRepository);
    injectMatomoHelper(instance, matomoHelper);
  }

  private final LayoutManager layoutManager;

  private final DataManager dataManager;

  private final UserManager userManager;

  private final FormConfigRepository formConfigRepository;

  private final MatomoHelper matomoHelper;

  public ListDispensationActivity_MembersInjector(LayoutManager layoutManager,
      DataManager dataManager, UserManager userManager, FormConfigRepository formConfigRepository,
      MatomoHelper matomoHelper) {
    this.layoutManager = layoutManager;
    this.dataManager = dataManager;
    this.userManager = userManager;
    this.formConfigRepository = formConfigRepository;
    this.matomoHelper = matomoHelper;
  }

  /**
   * This is a plain assignment, so calling it a second time overwrites the earlier value.
   */
  public static void injectLayoutManager(ListDispensationActivity instance,
      LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectDataManager(ListDispensationActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(ListDispensationActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectFormConfigRepository(ListDispensationActivity instance,
      FormConfigRepository formConfigRepository) {
    instance.formConfigRepository = formConfigRepository;
  }

  public static void injectMatomoHelper(ListDispensationActivity instance,
      MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
