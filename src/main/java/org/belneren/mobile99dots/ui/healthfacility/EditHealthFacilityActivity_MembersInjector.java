package org.belneren.mobile99dots.ui.healthfacility;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;

public final class EditHealthFacilityActivity_MembersInjector implements MembersInjector<EditHealthFacilityActivity> {
  /**
   * Assigns the injected DataManager straight to the field, so the field must stay visible within
   * the package.
   */
  public static void injectManager(EditHealthFacilityActivity instance,
      DataManager manager) {
    instance.manager = manager;
  }
}
