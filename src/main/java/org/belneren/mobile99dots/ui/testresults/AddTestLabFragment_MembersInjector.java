/*
 * Fills AddTestLabFragment's userManager field. injectMembers asks the provider for a UserManager
 * on each call, and injectUserManager writes it directly into the field.
 */
package org.belneren.mobile99dots.ui.testresults;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.UserManager;

public final class AddTestLabFragment_MembersInjector implements MembersInjector<AddTestLabFragment> {
  private final Provider<UserManager> userManagerProvider;

  public AddTestLabFragment_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<AddTestLabFragment> create(Provider<UserManager> userManagerProvider) {
    return new AddTestLabFragment_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(AddTestLabFragment instance) {
    // A fresh get() per call, so each fragment receives whatever the provider hands out at that
    // moment.
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectUserManager(AddTestLabFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
