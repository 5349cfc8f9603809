/*
 * Binds HealthFacilityRepository, built from the graph's DataManager and created once per
 * component because of @Singleton.
 */
package org.belneren.mobile99dots.injection;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.ui.healthfacility.HealthFacilityRepository;

@dagger.Module
public class HealthFacilityModule {

    /**
     * This module has no no-argument constructor, so an instance must be passed to the component
     * builder.
     */
    public HealthFacilityModule(Context context) {}

    @Provides
    @Singleton
    HealthFacilityRepository provideHealthFacilityRepository(DataManager dataManager) {
        return new HealthFacilityRepository(dataManager);
    }
}
