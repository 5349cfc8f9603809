/*
 * Populates the six dependency fields of an AddCausalityManagementDynamicFormActivity, each from
 * its own provider. The static create factory only calls the constructor, so both give the same
 * kind of injector. injectMembers pulls a value from every provider in a fixed order and assigns
 * it through the per-field static setters. Those setters can also be called alone to set a single
 * dependency without touching the others.
 */
package org.belneren.mobile99dots.ui.aers;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.custom.LayoutManager;
import org.belneren.mobile99dots.ui.main.MatomoHelper;

public final class AddCausalityManagementDynamicFormActivity_MembersInjector implements MembersInjector<AddCausalityManagementDynamicFormActivity> {
  /**
   * Providers are held instead of instances, so each injectMembers call gets whatever its provider
   * returns at that moment.
   */
  private final Provider<LayoutManager> layoutManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FormConfigRepository> formConfigRepositoryProvider;

  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Every parameter has a distinct type, so swapped arguments fail to compile instead of injecting
   * the wrong object.
   */
  public AddCausalityManagementDynamicFormActivity_MembersInjector(Provider<LayoutManager> layoutManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FormConfigRepository> formConfigRepositoryProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<Gson> gsonProvider) {
    this.layoutManagerProvider = layoutManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.formConfigRepositoryProvider = formConfigRepositoryProvider;
    this.matomoHelperProvider = matomoHelperProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static factory equivalent to the constructor, with the same parameter order.
   */
  public static MembersInjector<AddCausalityManagementDynamicFormActivity> create(Provider<LayoutManager> layoutManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FormConfigRepository> formConfigRepositoryProvider,
      Provider<MatomoHelper> matomoHelperProvider,
      Provider<Gson> gsonProvider) {
    return new AddCausalityManagementDynamicFormActivity_MembersInjector(layoutManagerProvider, userManagerProvider, dataManagerProvider, formConfigRepositoryProvider, matomoHelperProvider, gsonProvider);
  }

  @Override
  public void injectMembers(AddCausalityManagementDynamicFormActivity instance) {
    // Assignment runs layout manager, user manager, data manager, form config, Matomo helper, then
    // Gson. If one provider throws, the fields set before it keep their values and the later ones
    // stay unassigned.
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFormConfigRepository(instance, formConfigRepositoryProvider.get());
    injectMatomoHelper(instance, matomoHelperProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectLayoutManager(AddCausalityManagementDynamicFormActivity instance,
      LayoutManager layoutManager) {
    // Each setter writes its field directly with no check, so a null argument leaves the field
    // null.
    instance.layoutManager = layoutManager;
  }

  public static void injectUserManager(AddCausalityManagementDynamicFormActivity instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDataManager(AddCausalityManagementDynamicFormActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectFormConfigRepository(AddCausalityManagementDynamicFormActivity instance,
      FormConfigRepository formConfigRepository) {
    instance.formConfigRepository = formConfigRepository;
  }

  public static void injectMatomoHelper(AddCausalityManagementDynamicFormActivity instance,
      MatomoHelper matomoHelper) {
    instance.matomoHelper = matomoHelper;
  }

  public static void injectGson(AddCausalityManagementDynamicFormActivity instance, Gson gson) {
    // The activity uses whatever Gson instance, and so whatever Gson configuration, the provider
    // supplies.
    instance.gson = gson;
  }
}
