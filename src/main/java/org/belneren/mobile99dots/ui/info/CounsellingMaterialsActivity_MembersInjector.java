/*
 * Sets the MatomoHelper and the downloader on a CounsellingMaterialsActivity. The constructor, or
 * the static create factory, stores one provider per field. injectMembers takes a value from each,
 * helper first, and passes it to the matching static setter, which writes the field directly.
 */
package org.belneren.mobile99dots.ui.info;

import com.esafirm.rxdownloader.RxDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class CounsellingMaterialsActivity_MembersInjector implements MembersInjector<CounsellingMaterialsActivity> {
  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<RxDownloader> downloaderProvider;

  public CounsellingMaterialsActivity_MembersInjector(Provider<MatomoHelper> matomoHelperProvider,
      Provider<RxDownloader> downloaderProvider) {
    this.matomoHelperProvider = matomoHelperProvider;
    this.downloaderProvider = downloaderProvider;
  }

  /**
   * Does the same as calling the constructor, but returns the injector typed as the interface.
   */
  public static MembersInjector<CounsellingMaterialsActivity> create(Provider<MatomoHelper> matomoHelperProvider,
      Provider<RxDownloader> downloaderProvider) {
    return new CounsellingMaterialsActivity_MembersInjector(matomoHelperProvider, downloaderProvider);
  }

  @Override
  public void injectMembers(CounsellingMaterialsActivity instance) {
    // A fresh value is taken from each provider on every call, so the providers decide whether
    // instances are shared.
    injectMatomoHelper(instance, matomoHelperProvider.get());
    injectDownloader(instance, downloaderProvider.get());
  }

  public static void injectMatomoHelper(CounsellingMaterialsActivity instance,
      MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectDownloader(CounsellingMaterialsActivity instance,
      RxDownloader downloader) {
    instance.downloader = downloader;
  }
}
