package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.gson.Gson;

/**
 * Supplies the Gson instance from M99Module.provideGson each time get() runs, and
 * checkNotNullFromProvides throws NullPointerException if the module returns null.
 */
public final class M99Module_ProvideGsonFactory implements Factory<Gson> {
  private final M99Module module;

  public M99Module_ProvideGsonFactory(M99Module module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static M99Module_ProvideGsonFactory create(M99Module module) {
    return new M99Module_ProvideGsonFactory(module);
  }

  public static Gson provideGson(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
