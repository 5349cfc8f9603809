/*
 * Provides one LocationHelper per component, built with the Context passed to the module's
 * constructor. The module holds that Context for as long as the module lives.
 */
package org.belneren.mobile99dots.injection;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

import org.belneren.mobile99dots.ui.location.LocationHelper;

@dagger.Module
public class LocationModule {

    private final Context context;

    public LocationModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    LocationHelper provideLocationHelper() {
        return new LocationHelper(context);
    }
}
