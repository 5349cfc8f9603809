/*
 * Copies a UserManager from its provider into the fragment's userManager field, asking the
 * provider anew on each injectMembers call.
 */
package org.belneren.mobile99dots.ui.addpatient;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;

public final class AddPatientSectorFragment_MembersInjector
    implements MembersInjector<AddPatientSectorFragment> {
  private final Provider<UserManager> mUserManagerProvider;

  public AddPatientSectorFragment_MembersInjector(Provider<UserManager> mUserManagerProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
  }

  @Override
  public void injectMembers(AddPatientSectorFragment instance) {
    injectUserManager(instance, mUserManagerProvider.get());
  }

  /**
   * Writes the field directly, so a caller that already holds a UserManager needs no provider.
   */
  public static void injectUserManager(AddPatientSectorFragment instance,
      UserManager mUserManager) {
    instance.userManager = mUserManager;
  }
}
