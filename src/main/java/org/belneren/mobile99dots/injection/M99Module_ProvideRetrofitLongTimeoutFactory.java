/*
 * Has the same wiring as the plain Retrofit factory but routes to
 * M99Module.provideLongTimeoutRetrofit. It takes the same two inputs, so any difference in
 * timeouts comes from that module method or the client it is given, not from this class.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class M99Module_ProvideRetrofitLongTimeoutFactory implements Factory<Retrofit> {
  private final M99Module module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public M99Module_ProvideRetrofitLongTimeoutFactory(M99Module module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Each call fetches the client and the Gson anew before delegating; nothing is stored between
    // calls.
    return provideLongTimeoutRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static M99Module_ProvideRetrofitLongTimeoutFactory create(M99Module module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new M99Module_ProvideRetrofitLongTimeoutFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit provideLongTimeoutRetrofit(M99Module instance, OkHttpClient okHttpClient, Gson gson) {
    // Fails with an exception if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLongTimeoutRetrofit(okHttpClient, gson));
  }
}
