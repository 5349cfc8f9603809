/*
 * Runs under Robolectric with a plain Application so that real Intents with components can be
 * built. It checks which activity createPatientListIntent targets, depending on the hierarchy
 * level and the selective-mapping flag. It also checks that the stage and the initiation flag can
 * be read back through PatientFilters.fromIntent.
 */
package org.belneren.mobile99dots.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.PatientFilters;
import org.belneren.mobile99dots.ui.patientlist.HierarchyListActivity;
import org.belneren.mobile99dots.ui.patientlist.PatientListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home menu's patient lists: a facility opens its patients, a higher level its children, and a
 * user with selective mapping always gets the patients.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatientListUtilTest {

    /**
     * Only the level affects which screen opens. The name "H" plus the id just fills the field.
     */
    private static Hierarchy hierarchy(int id, int level) {
        Hierarchy hierarchy = new Hierarchy();
        hierarchy.id = id;
        hierarchy.level = level;
        hierarchy.name = "H" + id;
        return hierarchy;
    }

    /**
     * The stage is fixed to DIAGNOSED_ON_TREATMENT for every test. byInitiation and selective are
     * the last two arguments.
     */
    private static Intent listIntent(Hierarchy hierarchy, boolean byInitiation, boolean selective) {
        return PatientListUtil.createPatientListIntent(RuntimeEnvironment.getApplication(), hierarchy,
                Patient.Stage.DIAGNOSED_ON_TREATMENT, byInitiation, selective);
    }

    @Test
    public void facilityOpensItsPatientsWithStageAndView() {
        // Level 5 without selective mapping should target PatientListActivity. Reading the filters
        // back checks that the extras written by createPatientListIntent are the ones fromIntent
        // reads.
        Intent intent = listIntent(hierarchy(7, 5), true, false);
        assertEquals(PatientListActivity.class.getName(), intent.getComponent().getClassName());
        PatientFilters filters = PatientFilters.fromIntent(intent);
        assertEquals(Patient.Stage.DIAGNOSED_ON_TREATMENT, filters.getStage());
        assertTrue(filters.getUseInitiation());
    }

    @Test
    public void higherLevelOpensItsChildrenUnlessMappingIsSelective() {
        // The hierarchy is the same level-3 one in both calls, so only the selective flag decides
        // between the child list and the patient list.
        assertEquals(HierarchyListActivity.class.getName(),
                listIntent(hierarchy(3, 3), false, false).getComponent().getClassName());
        assertEquals(PatientListActivity.class.getName(),
                listIntent(hierarchy(3, 3), false, true).getComponent().getClassName());
    }
}
