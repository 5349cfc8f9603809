/*
 * Supplies an RxDownloader from M99Module.provideRxDownloader. That method takes no arguments, so
 * create() needs only the module instance.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.esafirm.rxdownloader.RxDownloader;

public final class M99Module_ProvideRxDownloaderFactory implements Factory<RxDownloader> {
  private final M99Module module;

  public M99Module_ProvideRxDownloaderFactory(M99Module module) {
    this.module = module;
  }

  @Override
  public RxDownloader get() {
    return provideRxDownloader(module);
  }

  public static M99Module_ProvideRxDownloaderFactory create(M99Module module) {
    return new M99Module_ProvideRxDownloaderFactory(module);
  }

  public static RxDownloader provideRxDownloader(M99Module instance) {
    // The null check makes a null from the module fail here, at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideRxDownloader());
  }
}
