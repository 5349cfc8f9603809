/*
 * Writes three shared objects into an AddDispensationDetailFragmentDynamic: a LayoutManager, a
 * UserManager and a FormConfigRepository. Unlike the activity's injector, it supplies no
 * DataManager or MatomoHelper. The values are captured once in final fields, so every fragment
 * injected by one injector instance receives the same objects.
 */
package org.belneren.mobile99dots.ui.dispensation.add;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.custom.LayoutManager;

public final class AddDispensationDetailFragmentDynamic_MembersInjector
    implements MembersInjector<AddDispensationDetailFragmentDynamic> {

  /**
   * Writes the layout, user and form-config fields in that order, passing each value through
   * unchanged, including null.
   */
  @Override
  public void injectMembers(AddDispensationDetailFragmentDynamic instance) {
    injectLayoutManager(instance, layoutManager);
    injectUserManager(instance, userManager);
    injectFormConfigRepository(instance, formConfigRepository);
  }

  private final LayoutManager layoutManager;

  private final UserManager userManager;

  private final FormConfigRepository formConfigRepository;

  public AddDispensationDetailFragmentDynamic_MembersInjector(
      LayoutManager layoutManager,
      UserManager userManager,
      FormConfigRepository formConfigRepository) {
    this.layoutManager = layoutManager;
    this.userManager = userManager;
    this.formConfigRepository = formConfigRepository;
  }

  /**
   * Each static method assigns one field, so a caller can set a single dependency without building
   * the injector.
   */
  public static void injectLayoutManager(AddDispensationDetailFragmentDynamic instance,
      LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectUserManager(AddDispensationDetailFragmentDynamic instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectFormConfigRepository(AddDispensationDetailFragmentDynamic instance,
      FormConfigRepository formConfigRepository) {
    instance.formConfigRepository = formConfigRepository;
  }
}
