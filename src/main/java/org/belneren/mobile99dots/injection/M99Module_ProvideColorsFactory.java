/*
 * Supplies Colors from M99Module.provideColors on each get(), and a null result throws
 * NullPointerException through checkNotNullFromProvides.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.utils.Colors;

public final class M99Module_ProvideColorsFactory implements Factory<Colors> {
  private final M99Module module;

  public M99Module_ProvideColorsFactory(M99Module module) {
    this.module = module;
  }

  @Override
  public Colors get() {
    return provideColors(module);
  }

  public static M99Module_ProvideColorsFactory create(M99Module module) {
    return new M99Module_ProvideColorsFactory(module);
  }

  public static Colors provideColors(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideColors());
  }
}
