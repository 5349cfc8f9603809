/*
 * Fills the five injected fields of AddDiagnosticsTestActivity from Providers. The constructor, or
 * create, stores one Provider per dependency. injectMembers then calls get on each Provider in a
 * fixed order and hands the result to the matching static inject method, which assigns the field
 * directly. The static methods can also be called alone to set one field, for example in a test.
 * Whether get returns a shared object or a new one depends on how each Provider was bound
 * elsewhere, not on this class.
 */
package org.belneren.mobile99dots.ui.diagnostics.add;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.custom.LayoutManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class AddDiagnosticsTestActivity_MembersInjector
    implements MembersInjector<AddDiagnosticsTestActivity> {
  /**
   * Each Provider is held rather than a resolved value, so every injectMembers call asks for a
   * fresh get.
   */
  private final Provider<UserManager> paramUserManagerProvider;

  private final Provider<DataManager> paramDataManagerProvider;

  private final Provider<FormConfigRepository> paramFormConfigRepositoryProvider;

  private final Provider<LayoutManager> paramLayoutManagerProvider;

  private final Provider<MatomoHelper> paramMatomoHelperProvider;

  public AddDiagnosticsTestActivity_MembersInjector(Provider<UserManager> paramUserManagerProvider,
      Provider<DataManager> paramDataManagerProvider,
      Provider<FormConfigRepository> paramFormConfigRepositoryProvider,
      Provider<LayoutManager> paramLayoutManagerProvider,
      Provider<MatomoHelper> paramMatomoHelperProvider) {
    this.paramUserManagerProvider = paramUserManagerProvider;
    this.paramDataManagerProvider = paramDataManagerProvider;
    this.paramFormConfigRepositoryProvider = paramFormConfigRepositoryProvider;
    this.paramLayoutManagerProvider = paramLayoutManagerProvider;
    this.paramMatomoHelperProvider = paramMatomoHelperProvider;
  }

  public static MembersInjector<AddDiagnosticsTestActivity> create(Provider<UserManager> paramUserManagerProvider,
      Provider<DataManager> paramDataManagerProvider,
      Provider<FormConfigRepository> paramFormConfigRepositoryProvider,
      Provider<LayoutManager> paramLayoutManagerProvider,
      Provider<MatomoHelper> paramMatomoHelperProvider) {
    // create only forwards to the constructor, with the arguments in the same order. Swapping two
    // Providers of different types would not compile, so the order only matters for readability.
    return new AddDiagnosticsTestActivity_MembersInjector(paramUserManagerProvider, paramDataManagerProvider, paramFormConfigRepositoryProvider, paramLayoutManagerProvider, paramMatomoHelperProvider);
  }

  @Override
  public void injectMembers(AddDiagnosticsTestActivity instance) {
    // The fields are set in the order user, data, form config, layout manager, then matomoHelper.
    // The assignments do not depend on each other.
    injectUserManager(instance, paramUserManagerProvider.get());
    injectDataManager(instance, paramDataManagerProvider.get());
    injectFormConfigRepository(instance, paramFormConfigRepositoryProvider.get());
    injectLayoutManager(instance, paramLayoutManagerProvider.get());
    injectMatomoHelper(instance, paramMatomoHelperProvider.get());
  }

  /**
   * These setters write package-visible fields on the activity directly. The fields must stay
   * non-private for this class to compile.
   */
  public static void injectUserManager(AddDiagnosticsTestActivity instance,
      UserManager paramUserManager) {
    instance.userManager = paramUserManager;
  }

  public static void injectDataManager(AddDiagnosticsTestActivity instance,
      DataManager paramDataManager) {
    instance.dataManager = paramDataManager;
  }

  public static void injectFormConfigRepository(
      AddDiagnosticsTestActivity instance, FormConfigRepository paramFormConfigRepository) {
    instance.formConfigRepository = paramFormConfigRepository;
  }

  public static void injectLayoutManager(AddDiagnosticsTestActivity instance,
      LayoutManager paramLayoutManager) {
    instance.layoutManager = paramLayoutManager;
  }

  public static void injectMatomoHelper(AddDiagnosticsTestActivity instance,
      MatomoHelper paramMatomoHelper) {
    instance.matomoHelper = paramMatomoHelper;
  }
}
