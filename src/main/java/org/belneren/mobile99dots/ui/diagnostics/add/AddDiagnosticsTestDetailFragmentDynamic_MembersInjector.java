/*
 * Fills the userManager, layoutManager and formConfigRepository fields of
 * AddDiagnosticsTestDetailFragmentDynamic from Providers stored at construction. injectMembers
 * calls get on each Provider once and assigns the result through the static inject methods. Those
 * methods write the fragment's package-visible fields directly and can be used alone to set a
 * single field.
 */
package org.belneren.mobile99dots.ui.diagnostics.add;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.custom.LayoutManager;

public final class AddDiagnosticsTestDetailFragmentDynamic_MembersInjector
    implements MembersInjector<AddDiagnosticsTestDetailFragmentDynamic> {
  /**
   * Providers are kept unresolved, so each injectMembers call requests new values through get.
   */
  private final Provider<UserManager> paramUserManagerProvider;

  private final Provider<LayoutManager> paramLayoutManagerProvider;

  private final Provider<FormConfigRepository> paramFormConfigRepositoryProvider;

  public AddDiagnosticsTestDetailFragmentDynamic_MembersInjector(Provider<UserManager> paramUserManagerProvider,
      Provider<LayoutManager> paramLayoutManagerProvider,
      Provider<FormConfigRepository> paramFormConfigRepositoryProvider) {
    this.paramUserManagerProvider = paramUserManagerProvider;
    this.paramLayoutManagerProvider = paramLayoutManagerProvider;
    this.paramFormConfigRepositoryProvider = paramFormConfigRepositoryProvider;
  }

  public static MembersInjector<AddDiagnosticsTestDetailFragmentDynamic> create(Provider<UserManager> paramUserManagerProvider,
      Provider<LayoutManager> paramLayoutManagerProvider,
      Provider<FormConfigRepository> paramFormConfigRepositoryProvider) {
    return new AddDiagnosticsTestDetailFragmentDynamic_MembersInjector(paramUserManagerProvider, paramLayoutManagerProvider, paramFormConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(AddDiagnosticsTestDetailFragmentDynamic instance) {
    // The three assignments are independent. The order shown only fixes when each Provider's get
    // runs.
    injectUserManager(instance, paramUserManagerProvider.get());
    injectLayoutManager(instance, paramLayoutManagerProvider.get());
    injectFormConfigRepository(instance, paramFormConfigRepositoryProvider.get());
  }

  public static void injectUserManager(AddDiagnosticsTestDetailFragmentDynamic instance,
      UserManager paramUserManager) {
    instance.userManager = paramUserManager;
  }

  public static void injectLayoutManager(AddDiagnosticsTestDetailFragmentDynamic instance,
      LayoutManager paramLayoutManager) {
    instance.layoutManager = paramLayoutManager;
  }

  /**
   * Writing the field directly means the fragment's formConfigRepository must not be private.
   */
  public static void injectFormConfigRepository(AddDiagnosticsTestDetailFragmentDynamic instance,
      FormConfigRepository paramFormConfigRepository) {
    instance.formConfigRepository = paramFormConfigRepository;
  }
}
