/*
 * Writes a shared DataManager and UserManager into a ViewEpisodesForPatientActivity. Both are
 * fixed at construction, so every activity given to injectMembers gets the same two objects.
 */
package org.belneren.mobile99dots.ui.episodes;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;

public final class ViewEpisodesForPatientActivity_MembersInjector
    implements MembersInjector<ViewEpisodesForPatientActivity> {

  /**
   * Sets the data field and then the user field, passing both values through as given.
   */
  @Override
  public void injectMembers(ViewEpisodesForPatientActivity instance) {
    injectDataManager(instance, dataManager);
    injectUserManager(instance, userManager);
  }

  private final DataManager dataManager;

  private final UserManager userManager;

  public ViewEpisodesForPatientActivity_MembersInjector(DataManager dataManager,
      UserManager userManager) {
    this.dataManager = dataManager;
    this.userManager = userManager;
  }

  public static void injectDataManager(ViewEpisodesForPatientActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(ViewEpisodesForPatientActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
