/*
 * Sets the only field-injected dependency of DynamicViewPresenter, formConfigRepository.
 * DynamicViewPresenter_Factory calls the static setter directly right after construction.
 * injectMembers does the same with a value taken from the stored provider.
 */
package org.belneren.mobile99dots.ui.dynamicview;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.FormConfigRepository;

public final class DynamicViewPresenter_MembersInjector implements MembersInjector<DynamicViewPresenter> {
  private final Provider<FormConfigRepository> formConfigRepositoryProvider;

  public DynamicViewPresenter_MembersInjector(
      Provider<FormConfigRepository> formConfigRepositoryProvider) {
    this.formConfigRepositoryProvider = formConfigRepositoryProvider;
  }

  public static MembersInjector<DynamicViewPresenter> create(
      Provider<FormConfigRepository> formConfigRepositoryProvider) {
    return new DynamicViewPresenter_MembersInjector(formConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(DynamicViewPresenter instance) {
    injectFormConfigRepository(instance, formConfigRepositoryProvider.get());
  }

  public static void injectFormConfigRepository(DynamicViewPresenter instance,
      FormConfigRepository formConfigRepository) {
    // The field is assigned directly, so it must be visible from this package.
    instance.formConfigRepository = formConfigRepository;
  }
}
