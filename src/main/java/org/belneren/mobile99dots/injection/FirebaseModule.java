/*
 * Provides one M99FirebaseMessagingServiceHelper per component, created with its no-argument
 * constructor and needing no other dependency.
 */
package org.belneren.mobile99dots.injection;

import dagger.Provides;

import javax.inject.Singleton;

import org.belneren.mobile99dots.utils.M99FirebaseMessagingServiceHelper;

@dagger.Module
public class FirebaseModule {

    @Provides
    @Singleton
    M99FirebaseMessagingServiceHelper provideM99FirebaseMessagingServiceHelper() {
        return new M99FirebaseMessagingServiceHelper();
    }
}
