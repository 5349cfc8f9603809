/*
 * Turns a Retrofit instance into BaseM99Service. get() fetches Retrofit from its provider, hands
 * it to M99Module.provideBaseService, and rejects a null service with NullPointerException.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.BaseM99Service;
import retrofit2.Retrofit;

public final class M99Module_ProvideBaseM99ServiceFactory implements Factory<BaseM99Service> {
  private final M99Module module;

  private final Provider<Retrofit> retrofitProvider;

  public M99Module_ProvideBaseM99ServiceFactory(M99Module module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is fetched afresh from the provider on each call. The provider given to create
   * decides which Retrofit instance is used.
   */
  @Override
  public BaseM99Service get() {
    return provideBaseService(module, retrofitProvider.get());
  }

  public static M99Module_ProvideBaseM99ServiceFactory create(M99Module module, Provider<Retrofit> retrofitProvider) {
    return new M99Module_ProvideBaseM99ServiceFactory(module, retrofitProvider);
  }

  public static BaseM99Service provideBaseService(M99Module instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideBaseService(retrofit));
  }
}
