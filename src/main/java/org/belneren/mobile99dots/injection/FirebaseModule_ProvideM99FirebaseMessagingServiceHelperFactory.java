/*
 * Supplies M99FirebaseMessagingServiceHelper to the graph by calling the FirebaseModule provider
 * method. The result is checked for null, which throws NullPointerException.
 */
package org.belneren.mobile99dots.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.belneren.mobile99dots.utils.M99FirebaseMessagingServiceHelper;

public final class FirebaseModule_ProvideM99FirebaseMessagingServiceHelperFactory implements Factory<M99FirebaseMessagingServiceHelper> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideM99FirebaseMessagingServiceHelperFactory(FirebaseModule module) {
    this.module = module;
  }

  /**
   * Each call reaches the module again, and the module method builds a new helper every time. This
   * class stores none.
   */
  @Override
  public M99FirebaseMessagingServiceHelper get() {
    return provideM99FirebaseMessagingServiceHelper(module);
  }

  public static FirebaseModule_ProvideM99FirebaseMessagingServiceHelperFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideM99FirebaseMessagingServiceHelperFactory(module);
  }

  public static M99FirebaseMessagingServiceHelper provideM99FirebaseMessagingServiceHelper(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideM99FirebaseMessagingServiceHelper());
  }
}
