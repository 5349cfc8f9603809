/*
 * Builds a DynamicViewPresenter in two steps. First, get() calls newInstance with the user
 * manager, the data manager and the patient repository as constructor arguments. Then it sets
 * formConfigRepository through DynamicViewPresenter_MembersInjector. create and the constructor
 * only store the four providers. Each get() call asks every provider again and returns a new
 * presenter.
 */
package org.belneren.mobile99dots.ui.dynamicview;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;

public final class DynamicViewPresenter_Factory implements Factory<DynamicViewPresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<FormConfigRepository> formConfigRepositoryProvider;

  public DynamicViewPresenter_Factory(Provider<UserManager> userManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<FormConfigRepository> formConfigRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.formConfigRepositoryProvider = formConfigRepositoryProvider;
  }

  @Override
  public DynamicViewPresenter get() {
    // The constructor runs before the repository field is set, so code in the presenter's
    // constructor cannot yet use formConfigRepository.
    DynamicViewPresenter instance = newInstance(userManagerProvider.get(), dataManagerProvider.get(), patientRepositoryProvider.get());
    // This reuses the injector's static setter, so the factory and
    // DynamicViewPresenter_MembersInjector assign the field the same way.
    DynamicViewPresenter_MembersInjector.injectFormConfigRepository(instance, formConfigRepositoryProvider.get());
    return instance;
  }

  public static DynamicViewPresenter_Factory create(Provider<UserManager> userManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<FormConfigRepository> formConfigRepositoryProvider) {
    return new DynamicViewPresenter_Factory(userManagerProvider, dataManagerProvider, patientRepositoryProvider, formConfigRepositoryProvider);
  }

  /**
   * Builds a presenter without field injection. formConfigRepository keeps its default value
   * unless injectFormConfigRepository is called afterwards.
   */
  public static DynamicViewPresenter newInstance(UserManager userManager, DataManager dataManager,
      PatientRepository patientRepository) {
    return new DynamicViewPresenter(userManager, dataManager, patientRepository);
  }
}
