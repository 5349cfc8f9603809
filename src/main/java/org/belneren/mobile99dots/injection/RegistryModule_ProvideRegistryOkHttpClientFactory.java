/*
 * Builds the OkHttpClient used for registry calls by passing the application and the certificate
 * pinner to RegistryModule.provideRegistryHttpClient. It takes the same inputs as the M99Module
 * client factory but delegates to a separate module, so each client is configured by its own
 * module method.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import org.belneren.mobile99dots.M99Application;

public final class RegistryModule_ProvideRegistryOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RegistryModule module;

  private final Provider<M99Application> applicationProvider;

  private final Provider<CertificatePinner> certificatePinnerProvider;

  public RegistryModule_ProvideRegistryOkHttpClientFactory(RegistryModule module, Provider<M99Application> applicationProvider, Provider<CertificatePinner> certificatePinnerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.certificatePinnerProvider = certificatePinnerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both inputs are resolved on every call, the application first and then the pinner.
    return provideRegistryHttpClient(module, applicationProvider.get(), certificatePinnerProvider.get());
  }

  public static RegistryModule_ProvideRegistryOkHttpClientFactory create(RegistryModule module, Provider<M99Application> applicationProvider, Provider<CertificatePinner> certificatePinnerProvider) {
    return new RegistryModule_ProvideRegistryOkHttpClientFactory(module, applicationProvider, certificatePinnerProvider);
  }

  public static OkHttpClient provideRegistryHttpClient(RegistryModule instance, M99Application application, CertificatePinner certificatePinner) {
    // Throws if the module yields null, so a missing client is reported where it is built rather
    // than where it is used.
    return Preconditions.checkNotNullFromProvides(instance.provideRegistryHttpClient(application, certificatePinner));
  }
}
