/*
 * Sets the health facility helper field of an UpdateHealthFacilityActivity: the constructor keeps
 * the provider, and each injectMembers call takes one value from it and passes it to the static
 * injectHelper setter, which writes the field.
 */
package org.belneren.mobile99dots.ui.healthfacility;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateHealthFacilityActivity_MembersInjector implements MembersInjector<UpdateHealthFacilityActivity> {
  @Override
  public void injectMembers(UpdateHealthFacilityActivity instance) {
    injectHelper(instance, helperProvider.get());
  }

  private final Provider<HealthFacilityHelper> helperProvider;

  public UpdateHealthFacilityActivity_MembersInjector(Provider<HealthFacilityHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static void injectHelper(UpdateHealthFacilityActivity instance,
      HealthFacilityHelper helper) {
    instance.healthFacilityHelper = helper;
  }
}
