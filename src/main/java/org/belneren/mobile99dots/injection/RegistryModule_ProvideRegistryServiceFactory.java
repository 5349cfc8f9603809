/*
 * Produces the RegistryService by passing a Retrofit from the injected provider to
 * RegistryModule.provideRegistryService. Which Retrofit arrives depends on how the provider is
 * bound; this class uses whatever it is given.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.RegistryService;
import retrofit2.Retrofit;

public final class RegistryModule_ProvideRegistryServiceFactory implements Factory<RegistryService> {
  private final RegistryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RegistryModule_ProvideRegistryServiceFactory(RegistryModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegistryService get() {
    return provideRegistryService(module, retrofitProvider.get());
  }

  public static RegistryModule_ProvideRegistryServiceFactory create(RegistryModule module, Provider<Retrofit> retrofitProvider) {
    return new RegistryModule_ProvideRegistryServiceFactory(module, retrofitProvider);
  }

  public static RegistryService provideRegistryService(RegistryModule instance, Retrofit retrofit) {
    // A null service from the module fails here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideRegistryService(retrofit));
  }
}
