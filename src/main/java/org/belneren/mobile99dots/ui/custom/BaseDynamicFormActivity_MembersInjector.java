/*
 * Fills the injectable fields of a BaseDynamicFormActivity from five Dagger providers.
 * injectMembers first calls the static setters of BaseActivity_MembersInjector for the superclass
 * fields, then assigns this class's data manager, user manager and form config repository.
 * Providers stay unresolved until injectMembers runs, and each get() is called once per call. The
 * static inject methods are plain field assignments that need no injector instance.
 */
package org.belneren.mobile99dots.ui.custom;

import dagger.MembersInjector;
import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.BaseActivity_MembersInjector;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class BaseDynamicFormActivity_MembersInjector implements MembersInjector<BaseDynamicFormActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * A second UserManager provider, separate from userManagerProvider. The first one feeds
   * BaseActivity_MembersInjector.injectUserManager and this one feeds this class's
   * injectUserManager. Each gets its own get() call, so the two assignments receive whatever the
   * provider returns each time.
   */
  private final Provider<UserManager> userManagerProvider2;

  private final Provider<FormConfigRepository> formConfigRepositoryProvider;

  public BaseDynamicFormActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider2,
      Provider<FormConfigRepository> formConfigRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider2 = userManagerProvider2;
    this.formConfigRepositoryProvider = formConfigRepositoryProvider;
  }

  /**
   * The argument order matches the constructor. Both UserManager providers have the same type, so
   * swapping them would compile and quietly change which setter each one feeds.
   */
  public static MembersInjector<BaseDynamicFormActivity> create(Provider<UserManager> userManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider2,
      Provider<FormConfigRepository> formConfigRepositoryProvider) {
    return new BaseDynamicFormActivity_MembersInjector(userManagerProvider, matomoHelperProvider, dataManagerProvider, userManagerProvider2, formConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseDynamicFormActivity instance) {
    // Superclass fields are assigned first, through the BaseActivity injector's setters, and this
    // class's three fields follow.
    BaseActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelperProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider2.get());
    injectFormConfigRepository(instance, formConfigRepositoryProvider.get());
  }

  public static void injectDataManager(
      BaseDynamicFormActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectFormConfigRepository(
      BaseDynamicFormActivity instance,
      FormConfigRepository formConfigRepository) {
    instance.formConfigRepository = formConfigRepository;
  }

  /**
   * Assigns the userManager field as seen from BaseDynamicFormActivity, using the value from
   * userManagerProvider2.
   */
  public static void injectUserManager(
      BaseDynamicFormActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
