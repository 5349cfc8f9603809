/*
 * Assigns the activity's two injected fields; each static method sets one field directly.
 */
package org.belneren.mobile99dots.ui.contacttracing;

import dagger.MembersInjector;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;

public final class ContactTracingViewEditActivity_MembersInjector implements MembersInjector<ContactTracingViewEditActivity> {

  @Override
  public void injectMembers(ContactTracingViewEditActivity instance) {
    // Fields are set through the static inject methods below.
  }

  /**
   * Writes the field directly, so dataManager must stay non-private.
   */
  public static void injectDataManager(ContactTracingViewEditActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Writes the field directly, so patientRepository must stay non-private.
   */
  public static void injectPatientRepository(ContactTracingViewEditActivity instance,
      PatientRepository patientRepository) {
    instance.patientRepository = patientRepository;
  }
}
