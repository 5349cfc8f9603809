/*
 * Hands out LayoutManager from a DynamicFormModule. Each get() calls the module's provider method
 * again, and a null result raises NullPointerException through checkNotNullFromProvides.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.ui.custom.LayoutManager;

public final class DynamicFormModule_ProvideLayoutManagerFactory implements Factory<LayoutManager> {
  private final DynamicFormModule module;

  public DynamicFormModule_ProvideLayoutManagerFactory(DynamicFormModule module) {
    this.module = module;
  }

  @Override
  public LayoutManager get() {
    return provideLayoutManager(module);
  }

  public static DynamicFormModule_ProvideLayoutManagerFactory create(DynamicFormModule module) {
    return new DynamicFormModule_ProvideLayoutManagerFactory(module);
  }

  /**
   * The static form lets a caller that already holds the module get the checked result without
   * creating a factory.
   */
  public static LayoutManager provideLayoutManager(DynamicFormModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLayoutManager());
  }
}
