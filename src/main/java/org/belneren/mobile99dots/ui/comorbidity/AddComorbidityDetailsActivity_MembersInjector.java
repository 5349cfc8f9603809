package org.belneren.mobile99dots.ui.comorbidity;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;

/**
 * Assigns the injected DataManager directly, which works because the field is non-private and this
 * class shares the package.
 */
public final class AddComorbidityDetailsActivity_MembersInjector
        implements MembersInjector<AddComorbidityDetailsActivity> {

    public static void injectDataManager(AddComorbidityDetailsActivity instance,
                                         DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
