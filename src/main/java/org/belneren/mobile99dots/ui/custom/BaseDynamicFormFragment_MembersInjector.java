/*
 * Injects a BaseDynamicFormFragment from three providers. injectMembers sets the user manager
 * handled by ValidatorFragment_MembersInjector first, then this class's form config repository and
 * user manager. Each provider is asked once per call, and the static setters are plain field
 * assignments.
 */
package org.belneren.mobile99dots.ui.custom;

import dagger.MembersInjector;
import javax.inject.Provider;

import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.ValidatorFragment_MembersInjector;

public final class BaseDynamicFormFragment_MembersInjector implements MembersInjector<BaseDynamicFormFragment> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<FormConfigRepository> formConfigRepositoryProvider;

  /**
   * A second UserManager provider that feeds this class's injectUserManager, while
   * userManagerProvider feeds the ValidatorFragment setter. Both are resolved separately.
   */
  private final Provider<UserManager> userManagerProvider2;

  public BaseDynamicFormFragment_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<FormConfigRepository> formConfigRepositoryProvider,
      Provider<UserManager> userManagerProvider2) {
    this.userManagerProvider = userManagerProvider;
    this.formConfigRepositoryProvider = formConfigRepositoryProvider;
    this.userManagerProvider2 = userManagerProvider2;
  }

  public static MembersInjector<BaseDynamicFormFragment> create(Provider<UserManager> userManagerProvider,
      Provider<FormConfigRepository> formConfigRepositoryProvider,
      Provider<UserManager> userManagerProvider2) {
    return new BaseDynamicFormFragment_MembersInjector(userManagerProvider, formConfigRepositoryProvider, userManagerProvider2);
  }

  @Override
  public void injectMembers(BaseDynamicFormFragment instance) {
    // The ValidatorFragment-level field is filled before the fields of this class.
    ValidatorFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    injectFormConfigRepository(instance, formConfigRepositoryProvider.get());
    injectUserManager(instance, userManagerProvider2.get());
  }

  public static void injectFormConfigRepository(
      BaseDynamicFormFragment instance,
      FormConfigRepository formConfigRepository) {
    instance.formConfigRepository = formConfigRepository;
  }

  public static void injectUserManager(
      BaseDynamicFormFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
