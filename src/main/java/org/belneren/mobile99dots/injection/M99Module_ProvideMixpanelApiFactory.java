/*
 * Supplies a MixpanelAPI to Dagger by delegating to M99Module.provideMixpanel. Both get() and the
 * static provideMixpanel go through the same null check, so a null from the module shows up as an
 * exception here.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

public final class M99Module_ProvideMixpanelApiFactory implements Factory<MixpanelAPI> {
  private final M99Module module;

  public M99Module_ProvideMixpanelApiFactory(M99Module module) {
    this.module = module;
  }

  @Override
  public MixpanelAPI get() {
    // Nothing is cached in this class, so each call asks the module again.
    return provideMixpanel(module);
  }

  public static M99Module_ProvideMixpanelApiFactory create(M99Module module) {
    return new M99Module_ProvideMixpanelApiFactory(module);
  }

  public static MixpanelAPI provideMixpanel(M99Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMixpanel());
  }
}
