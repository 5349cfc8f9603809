/*
 * Builds DataManager instances for Dagger. It holds one provider per dependency, and each get call
 * asks every provider for a value and constructs the manager with thirteen of them. It then sets
 * the Matomo and messaging helpers through BaseDataManager's member injector. Those two helpers
 * are therefore not available inside DataManager's constructor, only after get returns. The static
 * create and newInstance methods offer the same construction, from providers or from already
 * resolved values.
 */
package org.belneren.mobile99dots.api;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.rxjava3.subjects.PublishSubject;

import javax.inject.Provider;

import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.HierarchyRepository;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.M99FirebaseMessagingServiceHelper;

import retrofit2.Retrofit;

public final class DataManager_Factory implements Provider<DataManager> {
  /**
   * Each provider is kept unresolved, and values are fetched only inside get, so each provider's
   * own scoping decides whether get receives a shared or a fresh object.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<M99Service> m99ServiceProvider;

  /**
   * Shares its type with m99ServiceProvider, so the two are told apart only by position. Swapping
   * them in a call to the constructor or create still compiles and silently exchanges the two
   * services.
   */
  private final Provider<M99Service> secondaryM99ServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<HierarchyRepository> hierarchyRepositoryProvider;

  /**
   * Both patient subjects have the same type and are likewise matched by position: the first feeds
   * DataManager's patientSubject argument, the second its patientChangeSubject argument.
   */
  private final Provider<PublishSubject<Patient>> patientSubjectProvider;

  private final Provider<PublishSubject<Patient>> patientChangeSubjectProvider;

  /**
   * Also a PublishSubject, but of Integer, so the compiler does catch it being mixed up with the
   * patient subjects.
   */
  private final Provider<PublishSubject<Integer>> countSubjectProvider;

  private final Provider<FormConfigRepository> formConfigRepositoryProvider;

  private final Provider<FirebaseCrashlytics> crashlyticsProvider;

  private final Provider<BaseM99Service> baseM99ServiceProvider;

  private final Provider<RegistryService> registryServiceProvider;

  /**
   * The last two providers are not passed to the DataManager constructor; get uses them for member
   * injection after construction.
   */
  private final Provider<MatomoHelper> matomoHelperProvider;

  private final Provider<M99FirebaseMessagingServiceHelper> messagingHelperProvider;

  public DataManager_Factory(Provider<Retrofit> retrofitProvider,
      Provider<M99Service> m99ServiceProvider,
      Provider<M99Service> secondaryM99ServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<HierarchyRepository> hierarchyRepositoryProvider,
      Provider<PublishSubject<Patient>> patientSubjectProvider,
      Provider<PublishSubject<Patient>> patientChangeSubjectProvider,
      Provider<PublishSubject<Integer>> countSubjectProvider,
      Provider<FormConfigRepository> formConfigRepositoryProvider, Provider<FirebaseCrashlytics> crashlyticsProvider,
      Provider<BaseM99Service> baseM99ServiceProvider,
      Provider<RegistryService> registryServiceProvider,
      final Provider<MatomoHelper> matomoHelperProvider,
      final Provider<M99FirebaseMessagingServiceHelper> messagingHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.m99ServiceProvider = m99ServiceProvider;
    this.secondaryM99ServiceProvider = secondaryM99ServiceProvider;
    this.userManagerProvider = userManagerProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.hierarchyRepositoryProvider = hierarchyRepositoryProvider;
    this.patientSubjectProvider = patientSubjectProvider;
    this.patientChangeSubjectProvider = patientChangeSubjectProvider;
    this.countSubjectProvider = countSubjectProvider;
    this.formConfigRepositoryProvider = formConfigRepositoryProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.baseM99ServiceProvider = baseM99ServiceProvider;
    this.registryServiceProvider = registryServiceProvider;
    this.matomoHelperProvider = matomoHelperProvider;
    this.messagingHelperProvider = messagingHelperProvider;
  }

  @Override
  public DataManager get() {
    // Provider order here must match the DataManager constructor parameters one for one, and a new
    // DataManager is constructed on every call to get.
    DataManager injectedInstance = newInstance(retrofitProvider.get(), m99ServiceProvider.get(), secondaryM99ServiceProvider.get(), userManagerProvider.get(), patientRepositoryProvider.get(), hierarchyRepositoryProvider.get(), patientSubjectProvider.get(), patientChangeSubjectProvider.get(), countSubjectProvider.get(), formConfigRepositoryProvider.get(), crashlyticsProvider.get(), baseM99ServiceProvider.get(), registryServiceProvider.get());
    // Member injection runs on the finished instance, so any DataManager code that reads these
    // helpers must run after construction.
    BaseDataManager_MembersInjector.injectMatomoHelper(injectedInstance, matomoHelperProvider.get());
    BaseDataManager_MembersInjector.injectFirebaseMessagingServiceHelper(injectedInstance, messagingHelperProvider.get());
    return injectedInstance;
  }

  /**
   * Equivalent to calling the constructor; parameters are forwarded in the same order.
   */
  public static DataManager_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<M99Service> m99ServiceProvider,
      Provider<M99Service> secondaryM99ServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<HierarchyRepository> hierarchyRepositoryProvider,
      Provider<PublishSubject<Patient>> patientSubjectProvider,
      Provider<PublishSubject<Patient>> patientChangeSubjectProvider,
      Provider<PublishSubject<Integer>> countSubjectProvider,
      Provider<FormConfigRepository> formConfigRepositoryProvider, Provider<FirebaseCrashlytics> crashlyticsProvider,
      Provider<BaseM99Service> baseM99ServiceProvider,
      Provider<RegistryService> registryServiceProvider, final Provider<MatomoHelper> matomoHelperProvider,
      final Provider<M99FirebaseMessagingServiceHelper> messagingHelperProvider) {
    return new DataManager_Factory(retrofitProvider, m99ServiceProvider, secondaryM99ServiceProvider, userManagerProvider, patientRepositoryProvider, hierarchyRepositoryProvider, patientSubjectProvider, patientChangeSubjectProvider, countSubjectProvider, formConfigRepositoryProvider, crashlyticsProvider, baseM99ServiceProvider, registryServiceProvider, matomoHelperProvider, messagingHelperProvider);
  }

  /**
   * Builds a DataManager from resolved values but does not supply the Matomo or messaging helper;
   * the caller must inject those afterwards, as get does.
   */
  public static DataManager newInstance(Retrofit retrofit, M99Service m99Service,
      M99Service secondaryM99Service, UserManager userManager,
      PatientRepository patientRepository, HierarchyRepository hierarchyRepository,
      PublishSubject<Patient> patientSubject, PublishSubject<Patient> patientChangeSubject,
      PublishSubject<Integer> countSubject, FormConfigRepository formConfigRepository, FirebaseCrashlytics crashlytics,
      BaseM99Service baseM99Service, RegistryService registryService) {
    return new DataManager(retrofit, m99Service, secondaryM99Service, userManager, patientRepository, hierarchyRepository, patientSubject, patientChangeSubject, countSubject, formConfigRepository, crashlytics, baseM99Service, registryService);
  }
}
