/*
 * Checks that AdherenceData counts each adherence code in its string, that a null string counts as
 * empty with no doses, and that Patient.getLastDaysAdherenceData keeps only the trailing
 * characters of the patient's adherence string.
 */
package org.belneren.mobile99dots.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The dose counts of AdherenceData rest on StringUtil's counting and null handling. */
public class AdherenceDataTest {

    @Test
    public void countsEachDoseKindOfTheAdherenceString() {
        // 8 enrolment, 4 received x3, 5 unsure, 2 missed + 6 no info, 9 manual + D patient manual
        AdherenceData data = new AdherenceData("84445269D");

        assertEquals(1, data.getEnrolledDoses());
        assertEquals(3, data.getReceivedDoses());
        assertEquals(1, data.getReceivedUnsureDoses());
        assertEquals(2, data.getMissedDoses());
        assertEquals(2, data.getManualDoses());
        assertEquals(5, data.getCalledDoses());
        // The total is 9, one dose for each character of the nine-character string, with the
        // enrolment code included.
        assertEquals(9, data.getTotalDoses());
    }

    @Test
    public void noAdherenceStringCountsNothing() {
        AdherenceData data = new AdherenceData(null);

        assertEquals("", data.getAdherenceString());
        assertEquals(0, data.getTotalDoses());
        // With no days, the average call adherence comes out NaN rather than zero. A delta of 0
        // still passes because JUnit's double assertEquals counts NaN as equal to NaN.
        assertEquals(Double.NaN, data.getAverageCallAdherence(), 0);
    }

    @Test
    public void lastDaysTakesTheLatestDaysOnly() {
        Patient patient = new Patient();
        patient.setAdherenceString("22224444");

        // Asking for 4 days of an 8-day string keeps its last four characters. Asking for 30, more
        // days than the string has, returns the whole string instead of failing.
        assertEquals("4444", patient.getLastDaysAdherenceData(4).getAdherenceString());
        assertEquals("22224444", patient.getLastDaysAdherenceData(30).getAdherenceString());
    }
}
