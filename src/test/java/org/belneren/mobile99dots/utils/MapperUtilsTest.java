/*
 * Checks MapperUtils' static conversions. A call-log table becomes an EventLogsModel with times
 * moved into a given time zone. A registry hierarchy with ancestors is flattened into per-level
 * fields, an episode becomes a Patient, and an id-to-name map becomes a patient list. Each test
 * fills the input models field by field and asserts on the result.
 */
package org.belneren.mobile99dots.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.belneren.mobile99dots.models.CallData;
import org.belneren.mobile99dots.models.CallLogTableData;
import org.belneren.mobile99dots.models.CallLogsTableResponse;
import org.belneren.mobile99dots.models.EpisodeData;
import org.belneren.mobile99dots.models.EventLogsModel;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyResponseRegistry;
import org.belneren.mobile99dots.models.Patient;
import org.junit.Test;

/** The registry's answers turned into the models the screens read. */
public class MapperUtilsTest {

    @Test
    public void eventTimesAreShownInTheDeploymentTimeZone() {
        CallData call = new CallData();
        // The time has no zone, and the expected values show it is read as UTC. 20:00 UTC plus
        // 5:30 for Asia/Kolkata gives 01:30 on the next day, so the date becomes 08-03-2024.
        call.dateTime = "2024-03-07 20:00:00";
        call.numberDialled = "1800";
        CallLogTableData table = new CallLogTableData();
        table.setAdhTech("99 Dots");
        table.setTableData(Collections.singletonList(call));
        CallLogsTableResponse response = new CallLogsTableResponse();
        response.tableList = Collections.singletonList(table);

        // The first number is the patient id, which is copied into the model and checked below.
        // The last argument is the time-zone ID that the event times are converted into.
        EventLogsModel model = MapperUtils.toEventLogsModel(response, 12, "Asha", "98765", "Asia/Kolkata");

        EventLogsModel.CallLog log = model.getAdherenceLogs().get(0).getCallLogs().get(0);
        assertEquals("99 Dots", model.getAdherenceLogs().get(0).getType());
        // The date comes out as dd-MM-yyyy and the time in 12-hour form with AM/PM.
        assertEquals("08-03-2024", log.getEventDate());
        assertEquals("01:30 AM", log.getEventTime());
        assertEquals(12, model.getPatientId());
    }

    @Test
    public void aRegistryHierarchyGetsItsAncestorsAsLevels() {
        Hierarchy district = new Hierarchy();
        district.id = 30;
        district.name = "District";
        district.level = 3;
        Hierarchy tu = new Hierarchy();
        tu.id = 40;
        tu.name = "TU 1";
        tu.level = 4;
        // The district is given as an ancestor and the TU as the hierarchy itself. Each one lands
        // in the level slot matching its own level: 30 goes to level 3 and 40 to level 4.
        HierarchyResponseRegistry response = new HierarchyResponseRegistry();
        response.hierarchy = tu;
        response.ancestors = Collections.singletonList(district);

        Hierarchy mapped = MapperUtils.toHierarchy(response);

        assertEquals(30, mapped.getLevel3Id());
        assertEquals("District", mapped.getLevel3Name());
        assertEquals(40, mapped.getLevel4Id());
    }

    @Test
    public void anEpisodeBecomesAPatientAndUnknownNamesGiveNull() {
        EpisodeData episode = new EpisodeData();
        episode.id = 5;
        episode.firstName = "Asha";
        episode.stageKey = "DIAGNOSED_ON_TREATMENT";
        // "VERY_HIGH" is expected to match no priority, so priority stays null instead of the
        // mapping failing.
        episode.riskStatus = "VERY_HIGH";
        // Read in the "UTC" zone, midnight on 1 January 2024 is 19723 days after the epoch, which
        // is 1704067200000 ms.
        episode.startDate = "2024-01-01 00:00:00";

        Patient patient = MapperUtils.toPatient(episode, null, "UTC");

        assertEquals(5, patient.getId());
        assertEquals(Patient.Stage.DIAGNOSED_ON_TREATMENT, patient.getStage());
        assertNull(patient.priority);
        assertEquals(1704067200000L, patient.getEnrollmentDate().getTime());
    }

    @Test
    public void theRegistryPatientListSkipsKeysThatAreNoIds() {
        // A LinkedHashMap keeps the insertion order. The test expects the non-numeric key "x" to
        // be dropped on its own while "7" still becomes a patient whose value is the first name.
        java.util.Map<String, String> map = new java.util.LinkedHashMap<>();
        map.put("7", "Asha");
        map.put("x", "Bad");

        java.util.List<Patient> patients = MapperUtils.toPatientList(map);

        assertEquals(1, patients.size());
        assertEquals(7, patients.get(0).getId());
        assertEquals("Asha", patients.get(0).firstName);
    }
}
