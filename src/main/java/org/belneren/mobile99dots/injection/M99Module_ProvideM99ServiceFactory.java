package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.M99Service;
import retrofit2.Retrofit;

/**
 * Turns a Retrofit instance into M99Service through M99Module.provideM99Service. get() fetches
 * Retrofit from its provider first, and a null service throws NullPointerException.
 */
public final class M99Module_ProvideM99ServiceFactory implements Factory<M99Service> {
  private final M99Module module;

  private final Provider<Retrofit> retrofitProvider;

  public M99Module_ProvideM99ServiceFactory(M99Module module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Uses the same types as M99Module_ProvideM99ServiceLongTimeoutFactory, so the Retrofit each one
   * uses is fixed only by the provider passed to create.
   */
  @Override
  public M99Service get() {
    return provideM99Service(module, retrofitProvider.get());
  }

  public static M99Module_ProvideM99ServiceFactory create(M99Module module, Provider<Retrofit> retrofitProvider) {
    return new M99Module_ProvideM99ServiceFactory(module, retrofitProvider);
  }

  public static M99Service provideM99Service(M99Module instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideM99Service(retrofit));
  }
}
