/*
 * Writes five shared objects into the matching fields of an AddDispensationActivity. The
 * constructor captures them in final fields, so every activity passed to injectMembers gets the
 * same LayoutManager, DataManager, UserManager, FormConfigRepository and MatomoHelper objects.
 * Each static inject method is a single field write that can be used on its own without an
 * injector.
 */
package org.belneren.mobile99dots.ui.dispensation.add;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.custom.LayoutManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class AddDispensationActivity_MembersInjector
    implements MembersInjector<AddDispensationActivity> {

  /**
   * Assigns the fields in a fixed order: layout, data, user, form config, then analytics. The
   * values are written as given, so a null passed to the constructor becomes a null field on the
   * activity.
   */
  @Override
  public void injectMembers(AddDispensationActivity instance) {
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

  /**
   * The argument order here matches the order of the fields and of the writes in injectMembers.
   */
  public AddDispensationActivity_MembersInjector(LayoutManager layoutManager,
      DataManager dataManager, UserManager userManager, FormConfigRepository formConfigRepository,
      MatomoHelper matomoHelper) {
    this.layoutManager = layoutManager;
    this.dataManager = dataManager;
    this.userManager = userManager;
    this.formConfigRepository = formConfigRepository;
    this.matomoHelper = matomoHelper;
  }

  /**
   * This is a plain assignment, so calling it again replaces the earlier value.
   */
  public static void injectLayoutManager(AddDispensationActivity instance,
      LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectDataManager(AddDispensationActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(AddDispensationActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectFormConfigRepository(AddDispensationActivity instance,
      FormConfigRepository formConfigRepository) {
    instance.formConfigRepository = formConfigRepository;
  }

  public static void injectMatomoHelper(AddDispensationActivity instance,
      MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }
}
