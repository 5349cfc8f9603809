package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.M99Application;

/**
 * Exposes the M99Application held by M99Module to the graph. This is how AppUpdateModule's
 * provider method can receive the application as a parameter.
 */
public final class M99Module_ProvideM99ApplicationFactory implements Factory<M99Application> {
  private final M99Module module;

  public M99Module_ProvideM99ApplicationFactory(M99Module module) {
    this.module = module;
  }

  @Override
  public M99Application get() {
    return provideApplication(module);
  }

  public static M99Module_ProvideM99ApplicationFactory create(M99Module module) {
    return new M99Module_ProvideM99ApplicationFactory(module);
  }

  /**
   * The module's result is passed through checkNotNullFromProvides, which throws
   * NullPointerException on null.
   */
  public static M99Application provideApplication(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
