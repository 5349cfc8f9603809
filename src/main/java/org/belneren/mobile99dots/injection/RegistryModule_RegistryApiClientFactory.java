/*
 * Builds a Retrofit from an OkHttpClient through RegistryModule.provideRegistryRetrofit. Unlike
 * the M99Module Retrofit factories it is given no Gson, so converter setup is left entirely to the
 * module method.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RegistryModule_RegistryApiClientFactory implements Factory<Retrofit> {
  private final RegistryModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RegistryModule_RegistryApiClientFactory(RegistryModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRegistryRetrofit(module, okHttpClientProvider.get());
  }

  public static RegistryModule_RegistryApiClientFactory create(RegistryModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RegistryModule_RegistryApiClientFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideRegistryRetrofit(RegistryModule instance, OkHttpClient okHttpClient) {
    // The static method is named provideRegistryRetrofit, not after the class, and it rejects a
    // null result with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideRegistryRetrofit(okHttpClient));
  }
}
