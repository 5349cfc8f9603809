package org.belneren.mobile99dots.ui.info;

import com.esafirm.rxdownloader.RxDownloader;

import dagger.MembersInjector;

import org.belneren.mobile99dots.ui.main.MatomoHelper;

/**
 * Assigns matomoHelper and downloader directly, so both fields must stay non-private.
 */
public final class CounsellingMaterialsActivity_MembersInjector implements MembersInjector<CounsellingMaterialsActivity> {
  public static void injectMatomoHelper(CounsellingMaterialsActivity instance,
      MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectDownloader(CounsellingMaterialsActivity instance,
      RxDownloader downloader) {
    instance.downloader = downloader;
  }
}
