package org.belneren.mobile99dots.ui.diagnostics.add;

import dagger.MembersInjector;

import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.custom.LayoutManager;

/**
 * Assigns the detail fragment's injected fields directly. Those fields must stay visible to this
 * package. The setters do no checks, and calling them in any order gives the same result.
 */
public final class AddDiagnosticsTestDetailFragmentDynamic_MembersInjector
    implements MembersInjector<AddDiagnosticsTestDetailFragmentDynamic> {
  public static void injectUserManager(AddDiagnosticsTestDetailFragmentDynamic instance,
      UserManager paramUserManager) {
    instance.userManager = paramUserManager;
  }

  public static void injectLayoutManager(AddDiagnosticsTestDetailFragmentDynamic instance,
      LayoutManager paramLayoutManager) {
    instance.layoutManager = paramLayoutManager;
  }

  public static void injectFormConfigRepository(AddDiagnosticsTestDetailFragmentDynamic instance,
      FormConfigRepository paramFormConfigRepository) {
    instance.formConfigRepository = paramFormConfigRepository;
  }
}
