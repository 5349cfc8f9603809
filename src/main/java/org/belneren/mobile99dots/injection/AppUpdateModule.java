/*
 * Supplies the app-wide AppAndUserUtil, built from the AppUpdateManager handed to the module's
 * constructor together with the DataManager and UserManager that the graph injects.
 */
package org.belneren.mobile99dots.injection;

import com.google.android.play.core.appupdate.AppUpdateManager;

import dagger.Provides;

import javax.inject.Singleton;

import org.belneren.mobile99dots.M99Application;
import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.utils.AppAndUserUtil;

@dagger.Module
public class AppUpdateModule {

    private final AppUpdateManager appUpdateManager;

    public AppUpdateModule(AppUpdateManager appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    @Provides
    @Singleton
    AppAndUserUtil provideAppUpdateManager(M99Application application, DataManager dataManager,
                                           UserManager userManager) {
        // The method is marked @Singleton, so the graph keeps one instance per component and every
        // consumer shares the same AppUpdateManager.
        return new AppAndUserUtil(appUpdateManager, dataManager, userManager);
    }
}
