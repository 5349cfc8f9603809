/*
 * Lets the injection graph obtain AppAndUserUtil. get() resolves the application, DataManager and
 * UserManager providers, then calls the module's provider method through the static helper, which
 * rejects a null result.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.M99Application;
import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.utils.AppAndUserUtil;

public final class AppUpdateModule_ProvideAppUpdateManagerFactory implements Factory<AppAndUserUtil> {
  private final AppUpdateModule module;

  private final Provider<M99Application> applicationProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public AppUpdateModule_ProvideAppUpdateManagerFactory(AppUpdateModule module, Provider<M99Application> applicationProvider, Provider<DataManager> dataManagerProvider, Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Resolves all three providers on every call and asks the module for a new instance. This class
   * itself caches nothing.
   */
  @Override
  public AppAndUserUtil get() {
    return provideAppUpdateManager(module, applicationProvider.get(), dataManagerProvider.get(), userManagerProvider.get());
  }

  /**
   * Only wraps the providers without resolving them, so nothing is built until get() runs.
   */
  public static AppUpdateModule_ProvideAppUpdateManagerFactory create(AppUpdateModule module, Provider<M99Application> applicationProvider, Provider<DataManager> dataManagerProvider, Provider<UserManager> userManagerProvider) {
    return new AppUpdateModule_ProvideAppUpdateManagerFactory(module, applicationProvider, dataManagerProvider, userManagerProvider);
  }

  /**
   * Can also be called directly with ready instances. checkNotNullFromProvides throws
   * NullPointerException if the module method returns null.
   */
  public static AppAndUserUtil provideAppUpdateManager(AppUpdateModule instance, M99Application application, DataManager dataManager, UserManager userManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppUpdateManager(application, dataManager, userManager));
  }
}
