/*
 * Writes a LayoutManager, a UserManager and a FormConfigRepository into a FormFragmentDynamic. It
 * supplies no DataManager or MatomoHelper, and the same stored objects go into every fragment
 * passed to injectMembers.
 */
package org.belneren.mobile99dots.ui.dynamicform;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.custom.LayoutManager;

public final class FormFragmentDynamic_MembersInjector
    implements MembersInjector<FormFragmentDynamic> {

  /**
   * Writes the three fields in constructor order, and each write is a plain assignment of the
   * stored value.
   */
  @Override
  public void injectMembers(FormFragmentDynamic instance) {
    injectLayoutManager(instance, layoutManager);
    injectUserManager(instance, userManager);
    injectFormConfigRepository(instance, formConfigRepository);
  }

  private final LayoutManager layoutManager;

  private final UserManager userManager;

  private final FormConfigRepository formConfigRepository;

  public FormFragmentDynamic_MembersInjector(LayoutManager layoutManager,
      UserManager userManager, FormConfigRepository formConfigRepository) {
    this.layoutManager = layoutManager;
    this.userManager = userManager;
    this.formConfigRepository = formConfigRepository;
  }

  public static void injectLayoutManager(FormFragmentDynamic instance,
      LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectUserManager(FormFragmentDynamic instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectFormConfigRepository(FormFragmentDynamic instance,
      FormConfigRepository formConfigRepository) {
    instance.formConfigRepository = formConfigRepository;
  }
}
