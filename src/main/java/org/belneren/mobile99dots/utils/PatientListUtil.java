package org.belneren.mobile99dots.utils;

import android.content.Context;
import android.content.Intent;

import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.PatientFilters;
import org.belneren.mobile99dots.ui.location.UpdateFacilityLocationActivity;
import org.belneren.mobile99dots.ui.patientlist.HierarchyListActivity;
import org.belneren.mobile99dots.ui.patientlist.PatientListActivity;

/**
 * Chooses the screen that lists the patients of a hierarchy: a facility (level 5 and below) has no
 * children to pick from and opens its patient list; a higher level opens the list of its children.
 */
public final class PatientListUtil {

  private static final int FACILITY_LEVEL = 5;

  private PatientListUtil() {
  }

  /**
   * The patients of one stage under the hierarchy, counted where they started treatment when
   * defaultViewByInitiation is set, else where they live.
   */
  public static Intent createPatientListIntent(Context context, Hierarchy hierarchy, Patient.Stage stage,
      boolean defaultViewByInitiation, boolean selectivePatientMapping) {
    PatientFilters filters = new PatientFilters.Builder().withStage(stage).build();
    return createPatientListIntent(context, hierarchy, filters, selectivePatientMapping)
        .putExtra(PatientFilters.USE_INITIATION, defaultViewByInitiation);
  }

  /**
   * A user with selective patient mapping sees only the patients mapped to them, so the patient
   * list opens at once at any level.
   */
  public static Intent createPatientListIntent(Context context, Hierarchy hierarchy, PatientFilters filters,
      boolean selectivePatientMapping) {
    if (selectivePatientMapping || hierarchy.getLevel() >= FACILITY_LEVEL) {
      return PatientListActivity.createIntentWithName(context, filters, hierarchy, hierarchy.getName());
    }
    return HierarchyListActivity.createIntent(context, hierarchy.getId(), filters);
  }

  /**
   * The facilities under the hierarchy, with their location markers (user management).
   */
  public static Intent createFacilityListIntent(Context context, Hierarchy hierarchy) {
    return HierarchyListActivity.createUserManagementIntent(context, hierarchy.getId(),
        new PatientFilters.Builder().build(), true);
  }

  /**
   * A facility chosen in user management opens its location; a higher level opens its children.
   */
  public static Intent createHierarchyIntent(Context context, Hierarchy hierarchy) {
    if (hierarchy.getLevel() >= FACILITY_LEVEL) {
      return UpdateFacilityLocationActivity.createIntent(context, hierarchy);
    }
    return createFacilityListIntent(context, hierarchy);
  }
}
