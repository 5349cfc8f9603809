package org.belneren.mobile99dots.ui.diagnostics.add;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.custom.LayoutManager;

/**
 * Assigns the four injected fields directly, so they must stay non-private in this package.
 * layoutManager here is the part-level instance, not one of the per-sample managers.
 */
public final class AddDiagnosticsTestTableViewFragmentDynamic_MembersInjector
    implements MembersInjector<AddDiagnosticsTestTableViewFragmentDynamic> {
  public static void injectUserManager(AddDiagnosticsTestTableViewFragmentDynamic instance,
      UserManager paramUserManager) {
    instance.userManager = paramUserManager;
  }

  public static void injectDataManager(AddDiagnosticsTestTableViewFragmentDynamic instance,
      DataManager paramDataManager) {
    instance.dataManager = paramDataManager;
  }

  public static void injectFormConfigRepository(
      AddDiagnosticsTestTableViewFragmentDynamic instance,
      FormConfigRepository paramFormConfigRepository) {
    instance.formConfigRepository = paramFormConfigRepository;
  }

  public static void injectLayoutManager(AddDiagnosticsTestTableViewFragmentDynamic instance,
      LayoutManager paramLayoutManager) {
    instance.layoutManager = paramLayoutManager;
  }
}
