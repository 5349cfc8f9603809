/*
 * Builds the app's OkHttpClient for Dagger. get() pulls the application and the certificate pinner
 * from their providers, then hands both to M99Module.provideOkHttpClient through the static
 * method. Callers that already hold both dependencies can call provideOkHttpClient directly,
 * skipping the providers but still passing the null check.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import org.belneren.mobile99dots.M99Application;

public final class M99Module_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final M99Module module;

  private final Provider<M99Application> applicationProvider;

  private final Provider<CertificatePinner> certificatePinnerProvider;

  public M99Module_ProvideOkHttpClientFactory(M99Module module, Provider<M99Application> applicationProvider, Provider<CertificatePinner> certificatePinnerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.certificatePinnerProvider = certificatePinnerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the application provider is asked before the
    // pinner provider. Nothing is stored, so every get() makes a fresh call into the module.
    return provideOkHttpClient(module, applicationProvider.get(), certificatePinnerProvider.get());
  }

  public static M99Module_ProvideOkHttpClientFactory create(M99Module module, Provider<M99Application> applicationProvider, Provider<CertificatePinner> certificatePinnerProvider) {
    return new M99Module_ProvideOkHttpClientFactory(module, applicationProvider, certificatePinnerProvider);
  }

  public static OkHttpClient provideOkHttpClient(M99Module instance, M99Application application, CertificatePinner certificatePinner) {
    // checkNotNullFromProvides throws if the module returns null, so a null client never reaches
    // an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(application, certificatePinner));
  }
}
