/*
 * Exposes the module's OkHttp CertificatePinner to the injection graph. get() calls
 * provideCertificatePinner on the held module each time, and checkNotNullFromProvides throws
 * NullPointerException if that returns null.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CertificatePinner;

public final class CertificatePinningModule_ProvideCertificatePinnerFactory implements Factory<CertificatePinner> {
  private final CertificatePinningModule module;

  public CertificatePinningModule_ProvideCertificatePinnerFactory(CertificatePinningModule module) {
    this.module = module;
  }

  @Override
  public CertificatePinner get() {
    return provideCertificatePinner(module);
  }

  /**
   * Only stores the module, so no pinner is built until get() runs.
   */
  public static CertificatePinningModule_ProvideCertificatePinnerFactory create(CertificatePinningModule module) {
    return new CertificatePinningModule_ProvideCertificatePinnerFactory(module);
  }

  public static CertificatePinner provideCertificatePinner(CertificatePinningModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCertificatePinner());
  }
}
