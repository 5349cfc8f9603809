/*
 * Injects a DynamicTableViewFragment. It sets the ValidatorFragment user manager first, then the
 * form config repository and user manager, and finally the data manager. The provider layout is
 * the same as BaseDynamicFormFragment's injector, plus one DataManager provider. Providers are
 * held unresolved and resolved once each, in that order, on every injectMembers call.
 */
package org.belneren.mobile99dots.ui.custom;

import dagger.MembersInjector;
import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.ValidatorFragment_MembersInjector;

public final class DynamicTableViewFragment_MembersInjector implements MembersInjector<DynamicTableViewFragment> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<FormConfigRepository> formConfigRepositoryProvider;

  private final Provider<UserManager> userManagerProvider2;

  /**
   * This is the only dependency this injector adds beyond the ValidatorFragment and form-config
   * fields. It is fetched last in injectMembers.
   */
  private final Provider<DataManager> dataManagerProvider;

  public DynamicTableViewFragment_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<FormConfigRepository> formConfigRepositoryProvider,
      Provider<UserManager> userManagerProvider2,
      Provider<DataManager> dataManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.formConfigRepositoryProvider = formConfigRepositoryProvider;
    this.userManagerProvider2 = userManagerProvider2;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * The argument order must match the constructor. The two UserManager providers share a type, so
   * passing them in the wrong order would still compile and would fill the opposite fields.
   */
  public static MembersInjector<DynamicTableViewFragment> create(Provider<UserManager> userManagerProvider,
      Provider<FormConfigRepository> formConfigRepositoryProvider,
      Provider<UserManager> userManagerProvider2,
      Provider<DataManager> dataManagerProvider) {
    return new DynamicTableViewFragment_MembersInjector(userManagerProvider, formConfigRepositoryProvider, userManagerProvider2, dataManagerProvider);
  }

  @Override
  public void injectMembers(DynamicTableViewFragment instance) {
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    injectFormConfigRepository(instance, formConfigRepositoryProvider.get());
    injectUserManager(instance, userManagerProvider2.get());
    // The data manager is assigned last, so it is in place only after the other three fields have
    // been set.
    injectDataManager(instance, dataManagerProvider.get());
  }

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
