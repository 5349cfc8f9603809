/*
 * Supplies LocationHelper by calling LocationModule.provideLocationHelper on each get(). A null
 * result raises NullPointerException through checkNotNullFromProvides.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.ui.location.LocationHelper;

public final class LocationModule_ProvideLocationHelperFactory implements Factory<LocationHelper> {
  private final LocationModule module;

  public LocationModule_ProvideLocationHelperFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public LocationHelper get() {
    return provideLocationHelper(module);
  }

  public static LocationModule_ProvideLocationHelperFactory create(LocationModule module) {
    return new LocationModule_ProvideLocationHelperFactory(module);
  }

  /**
   * The static form gives callers that already hold the module the same null-checked result.
   */
  public static LocationHelper provideLocationHelper(LocationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationHelper());
  }
}
