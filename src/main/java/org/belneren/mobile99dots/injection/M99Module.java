/*
 * Builds the app-wide object graph: shared event subjects, analytics and crash reporting clients,
 * repositories, preferences, a configured Gson, and the HTTP stack that turns service interfaces
 * into callable clients. Network setup runs from one OkHttpClient into two Retrofit builders that
 * share it and the Gson instance, and from those into M99Service and BaseM99Service proxies tagged
 * "default" or "longTimeout". Every provider except provideApplication is scoped as a singleton,
 * so consumers within one component receive the same instance. The application passed to the
 * constructor supplies the Android context, server URL and Matomo tracker, so it must be set
 * before any provider runs.
 */
package org.belneren.mobile99dots.injection;

import com.esafirm.rxdownloader.RxDownloader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.Provides;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.belneren.mobile99dots.M99Application;
import org.belneren.mobile99dots.api.BaseM99Service;
import org.belneren.mobile99dots.api.M99Service;
import org.belneren.mobile99dots.api.UnauthorizedInterceptor;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.HierarchyRepository;
import org.belneren.mobile99dots.data.M99Preferences;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.DeploymentCode;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.AdherenceCodeAdapter;
import org.belneren.mobile99dots.utils.Colors;
import org.belneren.mobile99dots.utils.DeploymentCodeAdapter;
import org.belneren.mobile99dots.utils.LocalDateAdapter;
import org.belneren.mobile99dots.utils.YearMonthAdapter;
import org.joda.time.LocalDate;
import org.joda.time.YearMonth;
import org.matomo.sdk.Tracker;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@dagger.Module
public class M99Module {

    /**
     * Source of the context, server URL and tracker for the providers below, and the object handed
     * out by provideApplication.
     */
    protected final M99Application application;

    public M99Module(M99Application application) {
        this.application = application;
    }

    /**
     * Singleton scope means the code that emits a newly added patient and the code that listens
     * share one subject; a PublishSubject passes on only items emitted after a subscriber
     * attaches, so earlier additions are not replayed.
     */
    @Provides
    @Named("addPatientSubject")
    @Singleton
    PublishSubject<Patient> provideAddPatientSubject() {
        return PublishSubject.create();
    }

    /**
     * Carries deleted patients as Integer values rather than Patient objects, with the same single
     * shared instance as the add subject.
     */
    @Provides
    @Named("deletePatientSubject")
    @Singleton
    PublishSubject<Integer> provideDeletePatientSubject() {
        return PublishSubject.create();
    }

    @Provides
    @Named("editPatientSubject")
    @Singleton
    PublishSubject<Patient> provideEditPatientSubject() {
        return PublishSubject.create();
    }

    @Provides
    @Singleton
    FirebaseCrashlytics provideCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }


    @Provides
    @Singleton
    MatomoHelper provideMatomoHelper(Tracker tracker) {
        return new MatomoHelper(tracker);
    }

    @Provides
    @Singleton
    public Tracker provideTracker() {
        return application.getTracker();
    }


    /**
     * Built from the "default" Retrofit, so it shares base URL, 20-second timeouts and converters
     * with the default M99Service.
     */
    @Provides
    @Named("default")
    @Singleton
    BaseM99Service provideBaseService(@Named("default") Retrofit retrofit) {
        return retrofit.create(BaseM99Service.class);
    }

    @Provides
    @Singleton
    Colors provideColors() {
        return new Colors(application.getApplicationContext());
    }

    @Provides
    @Singleton
    FirebaseAnalytics provideFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(application.getApplicationContext());
    }

    @Provides
    @Singleton
    FormConfigRepository provideFormConfigRepository() {
        return new FormConfigRepository();
    }

    /**
     * Field names are capitalised on the wire, so a Java field episodeId reads and writes the JSON
     * key "EpisodeId". java.util.Date values use the fixed pattern given, while Joda LocalDate,
     * YearMonth, adherence codes and deployment codes go through their own adapters. No
     * serializeNulls call is made, so null fields are left out of written JSON.
     */
    @Provides
    @Singleton
    Gson provideGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .registerTypeAdapter(LocalDate.class, new LocalDateAdapter())
                .registerTypeAdapter(Patient.AdherenceCode.class, new AdherenceCodeAdapter())
                .registerTypeAdapter(YearMonth.class, new YearMonthAdapter())
                .registerTypeAdapter(DeploymentCode.class, new DeploymentCodeAdapter())
                .create();
    }

    @Provides
    @Singleton
    HierarchyRepository provideHierarchyRepository() {
        return new HierarchyRepository();
    }

    /**
     * Not scoped, but it always returns the same field, so every caller still gets one instance.
     */
    @Provides
    M99Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    M99Preferences providePreferences() {
        return new M99Preferences(application);
    }

    @Provides
    @Named("default")
    @Singleton
    M99Service provideM99Service(@Named("default") Retrofit retrofit) {
        return retrofit.create(M99Service.class);
    }

    /**
     * A second M99Service bound to the "longTimeout" Retrofit; callers choose it by qualifier for
     * requests that need 50-second read and write timeouts.
     */
    @Provides
    @Named("longTimeout")
    @Singleton
    M99Service provideLongTimeoutM99Service(@Named("longTimeout") Retrofit retrofit) {
        return retrofit.create(M99Service.class);
    }

    @Provides
    @Singleton
    MixpanelAPI provideMixpanel() {
        return MixpanelAPI.getInstance(application.getApplicationContext(),
                "YOUR_MIXPANEL_TOKEN", true);
    }

    /**
     * Application interceptors run in the order added, so UnauthorizedInterceptor handles each
     * request and response ahead of the logging interceptor, which at level NONE logs nothing. The
     * pinner from the graph is attached here and carries over through newBuilder to the
     * long-timeout client.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(M99Application application, CertificatePinner certificatePinner) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new UnauthorizedInterceptor(application))
                .addInterceptor(logging)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        clientBuilder.certificatePinner(certificatePinner);

        return clientBuilder.build();
    }

    @Provides
    @Singleton
    PatientRepository providePatientRepository() {
        return new PatientRepository();
    }

    /**
     * Scalars is registered before Gson, and Retrofit picks the first converter that accepts a
     * type, so String and primitive bodies go as plain text while other types go through the
     * configured Gson. The base URL is read from the application once, when this singleton is
     * first built.
     */
    @Provides
    @Named("default")
    @Singleton
    Retrofit provideRetrofit(OkHttpClient okHttpClient, Gson gson) {
        return new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(application.getServerUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    /**
     * newBuilder copies the shared client, keeping its interceptors, pinner and connection pool,
     * and only raises read and write timeouts from 20 to 50 seconds; the converter setup matches
     * the default Retrofit.
     */
    @Provides
    @Named("longTimeout")
    @Singleton
    Retrofit provideLongTimeoutRetrofit(OkHttpClient okHttpClient, Gson gson) {
        OkHttpClient customClient = okHttpClient.newBuilder()
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(application.getServerUrl())
                .client(customClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    RxDownloader provideRxDownloader() {
        return new RxDownloader(application.getApplicationContext());
    }

    /**
     * Assembled from the singletons above, so the user manager uses the same preferences, Gson and
     * analytics clients as the rest of the graph.
     */
    @Provides
    @Singleton
    UserManager provideUserManager(M99Preferences preferences,
                                   Gson gson, MixpanelAPI mixpanel, FirebaseAnalytics firebaseAnalytics) {
        return new UserManager(preferences, gson, mixpanel, firebaseAnalytics);
    }

}
