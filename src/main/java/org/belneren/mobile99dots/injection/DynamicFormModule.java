/*
 * Provides a single LayoutManager for the graph, built from the application passed into the
 * module's constructor. @Singleton keeps one instance per component.
 */
package org.belneren.mobile99dots.injection;

import dagger.Provides;

import javax.inject.Singleton;

import org.belneren.mobile99dots.M99Application;
import org.belneren.mobile99dots.ui.custom.LayoutManager;

@dagger.Module
public class DynamicFormModule {

    private final M99Application application;

    public DynamicFormModule(M99Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    LayoutManager provideLayoutManager() {
        return new LayoutManager(application);
    }
}
