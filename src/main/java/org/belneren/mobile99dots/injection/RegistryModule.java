/*
 * Sets up a separate HTTP stack for the registry service: its own named OkHttpClient with
 * 50-second read and write timeouts, a Retrofit bound to the registry URL, and the RegistryService
 * proxy built from it. The qualifiers "registryHttpClient" and "registryClient" keep these apart
 * from the unqualified client and the "default" Retrofit, so injection points must ask for them by
 * name.
 */
package org.belneren.mobile99dots.injection;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.belneren.mobile99dots.M99Application;
import org.belneren.mobile99dots.api.RegistryService;
import org.belneren.mobile99dots.api.UnauthorizedInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@dagger.Module
public class RegistryModule {

    protected final M99Application application;

    public RegistryModule(M99Application application) {
        this.application = application;
    }

    /**
     * Uses the same interceptor order and pinner as the main client, but is built from a fresh
     * builder rather than derived from it, so it does not share that client's connection pool.
     */
    @Provides
    @Named("registryHttpClient")
    @Singleton
    OkHttpClient provideRegistryHttpClient(M99Application application,
                                           CertificatePinner certificatePinner) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new UnauthorizedInterceptor(application))
                .addInterceptor(logging)
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS);

        clientBuilder.certificatePinner(certificatePinner);

        return clientBuilder.build();
    }

    @Provides
    @Named("registryClient")
    @Singleton
    RegistryService provideRegistryService(@Named("registryClient") Retrofit retrofit) {
        return retrofit.create(RegistryService.class);
    }

    /**
     * GsonConverterFactory.create() with no argument uses a plain Gson, so field names are not
     * capitalised and the app's date and Joda adapters do not apply to registry responses.
     */
    @Provides
    @Named("registryClient")
    @Singleton
    Retrofit provideRegistryRetrofit(@Named("registryHttpClient") OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(application.getRegistryUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }
}
