/*
 * Builds the long-timeout M99Service. get() fetches Retrofit from its provider and passes it to
 * M99Module.provideLongTimeoutM99Service, and a null service throws NullPointerException.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.M99Service;
import retrofit2.Retrofit;

public final class M99Module_ProvideM99ServiceLongTimeoutFactory implements Factory<M99Service> {
  private final M99Module module;

  private final Provider<Retrofit> retrofitProvider;

  public M99Module_ProvideM99ServiceLongTimeoutFactory(M99Module module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Differs from M99Module_ProvideM99ServiceFactory only in the module method it calls. Both
   * accept a Provider<Retrofit>, so swapping the provider given to create changes which Retrofit
   * backs this service.
   */
  @Override
  public M99Service get() {
    return provideLongTimeoutM99Service(module, retrofitProvider.get());
  }

  public static M99Module_ProvideM99ServiceLongTimeoutFactory create(M99Module module, Provider<Retrofit> retrofitProvider) {
    return new M99Module_ProvideM99ServiceLongTimeoutFactory(module, retrofitProvider);
  }

  public static M99Service provideLongTimeoutM99Service(M99Module instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideLongTimeoutM99Service(retrofit));
  }
}
