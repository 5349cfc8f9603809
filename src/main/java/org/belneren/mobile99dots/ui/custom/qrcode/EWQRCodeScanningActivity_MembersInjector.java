/*
 * Injects an EWQRCodeScanningActivity. The user manager and helper go through
 * BaseActivity_MembersInjector, and then the activity's own presenter of type
 * EWQECodeScanningActivityPresenter. Providers are held until injectMembers, which calls each
 * get() once.
 */
package org.belneren.mobile99dots.ui.custom.qrcode;

import dagger.MembersInjector;
import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.BaseActivity_MembersInjector;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class EWQRCodeScanningActivity_MembersInjector implements MembersInjector<EWQRCodeScanningActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  /**
   * The presenter is the only field this injector adds to the two set through the BaseActivity
   * setters. Whether each injection gets a new presenter depends on how the provider is bound.
   */
  private final Provider<EWQECodeScanningActivityPresenter> presenterProvider;

  public EWQRCodeScanningActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<EWQECodeScanningActivityPresenter> presenterProvider) {
    this.userManagerProvider = userManagerProvider;
    this.matomoHelperProvider = matomoHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EWQRCodeScanningActivity> create(Provider<UserManager> userManagerProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<EWQECodeScanningActivityPresenter> presenterProvider) {
    return new EWQRCodeScanningActivity_MembersInjector(userManagerProvider, matomoHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(EWQRCodeScanningActivity instance) {
    BaseActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseActivity_MembersInjector.injectMatomoHelper(instance, matomoHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This is public and static, so the presenter can be assigned without building an injector.
   */
  public static void injectPresenter(
      EWQRCodeScanningActivity instance,
      EWQECodeScanningActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
