/*
 * Fills the userManager, dataManager, formConfigRepository and layoutManager fields of
 * AddDiagnosticsTestTableViewFragmentDynamic from Providers kept since construction. injectMembers
 * calls get on each Provider once and assigns the result through the static inject methods, which
 * write the fragment's package-visible fields. The fragment calls inject in onCreate before
 * reading its arguments, so these fields are set before the saved form data and part details are
 * looked up. The layoutManager injected here is the main form's instance, separate from the
 * per-sample LayoutManagers the fragment creates itself.
 */
package org.belneren.mobile99dots.ui.diagnostics.add;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.custom.LayoutManager;

public final class AddDiagnosticsTestTableViewFragmentDynamic_MembersInjector
    implements MembersInjector<AddDiagnosticsTestTableViewFragmentDynamic> {
  private final Provider<UserManager> paramUserManagerProvider;

  private final Provider<DataManager> paramDataManagerProvider;

  private final Provider<FormConfigRepository> paramFormConfigRepositoryProvider;

  /**
   * The fragment reads ResultSampleId options and value changes from whatever object this Provider
   * supplies.
   */
  private final Provider<LayoutManager> paramLayoutManagerProvider;

  public AddDiagnosticsTestTableViewFragmentDynamic_MembersInjector(Provider<UserManager> paramUserManagerProvider,
      Provider<DataManager> paramDataManagerProvider,
      Provider<FormConfigRepository> paramFormConfigRepositoryProvider,
      Provider<LayoutManager> paramLayoutManagerProvider) {
    this.paramUserManagerProvider = paramUserManagerProvider;
    this.paramDataManagerProvider = paramDataManagerProvider;
    this.paramFormConfigRepositoryProvider = paramFormConfigRepositoryProvider;
    this.paramLayoutManagerProvider = paramLayoutManagerProvider;
  }

  public static MembersInjector<AddDiagnosticsTestTableViewFragmentDynamic> create(Provider<UserManager> paramUserManagerProvider,
      Provider<DataManager> paramDataManagerProvider,
      Provider<FormConfigRepository> paramFormConfigRepositoryProvider,
      Provider<LayoutManager> paramLayoutManagerProvider) {
    return new AddDiagnosticsTestTableViewFragmentDynamic_MembersInjector(paramUserManagerProvider, paramDataManagerProvider, paramFormConfigRepositoryProvider, paramLayoutManagerProvider);
  }

  @Override
  public void injectMembers(AddDiagnosticsTestTableViewFragmentDynamic instance) {
    // Each get runs once per injection. The four assignments do not depend on each other.
    injectUserManager(instance, paramUserManagerProvider.get());
    injectDataManager(instance, paramDataManagerProvider.get());
    injectFormConfigRepository(instance, paramFormConfigRepositoryProvider.get());
    injectLayoutManager(instance, paramLayoutManagerProvider.get());
  }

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

  /**
   * Assigning the field directly means the fragment's layoutManager must remain non-private.
   */
  public static void injectLayoutManager(AddDiagnosticsTestTableViewFragmentDynamic instance,
      LayoutManager paramLayoutManager) {
    instance.layoutManager = paramLayoutManager;
  }
}
