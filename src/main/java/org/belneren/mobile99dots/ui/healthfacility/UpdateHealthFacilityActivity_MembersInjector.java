package org.belneren.mobile99dots.ui.healthfacility;

import dagger.MembersInjector;

public final class UpdateHealthFacilityActivity_MembersInjector implements MembersInjector<UpdateHealthFacilityActivity> {
  /**
   * Sets the injected helper field directly, so the field must stay package-visible.
   */
  public static void injectHelper(UpdateHealthFacilityActivity instance,
      HealthFacilityHelper helper) {
    instance.helper = helper;
  }
}
