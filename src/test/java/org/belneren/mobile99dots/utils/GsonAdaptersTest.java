/*
 * Checks that a Gson set up with upper-camel field names, a fixed date format and four custom type
 * adapters reads the server's JSON into Joda dates, adherence codes and deployment codes. It also
 * checks that unreadable values become null and that values are written back in the server's form.
 * Every test shares the one gson field, and Sample gives each adapter one field.
 */
package org.belneren.mobile99dots.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.belneren.mobile99dots.models.DeploymentCode;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.User;
import org.joda.time.LocalDate;
import org.joda.time.YearMonth;
import org.junit.Test;

/** The app's Gson (as M99Module.provideGson builds it) reading and writing the server's JSON. */
public class GsonAdaptersTest {

    /**
     * UPPER_CAMEL_CASE maps the field day to the JSON key "Day", so the test JSON must use
     * capitalised keys.
     */
    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .registerTypeAdapter(LocalDate.class, new LocalDateAdapter())
            .registerTypeAdapter(Patient.AdherenceCode.class, new AdherenceCodeAdapter())
            .registerTypeAdapter(YearMonth.class, new YearMonthAdapter())
            .registerTypeAdapter(DeploymentCode.class, new DeploymentCodeAdapter())
            .create();

    static class Sample {
        LocalDate day;
        YearMonth month;
        Patient.AdherenceCode code;
        DeploymentCode deployment;
    }

    @Test
    public void readsServerValues() {
        // The Day value carries a time, and the test expects only the date part 2024-03-07 to be
        // kept. It also expects the lower-case "ind" to match DeploymentCode.IND.
        Sample sample = gson.fromJson("{\"Day\":\"2024-03-07T10:15:00\",\"Month\":\"2024-03\",\"Code\":\"4\",\"Deployment\":\"ind\"}", Sample.class);

        assertEquals(new LocalDate(2024, 3, 7), sample.day);
        assertEquals(new YearMonth(2024, 3), sample.month);
        assertEquals(Patient.AdherenceCode.RECEIVED, sample.code);
        assertEquals(DeploymentCode.IND, sample.deployment);
    }

    @Test
    public void unknownOrEmptyValuesGiveNull() {
        // Month is absent, so it stays null without any adapter running. The empty Day, the
        // unknown code "Z" and the unknown deployment "XYZ" are each expected to give null rather
        // than an exception.
        Sample sample = gson.fromJson("{\"Day\":\"\",\"Code\":\"Z\",\"Deployment\":\"XYZ\"}", Sample.class);

        assertNull(sample.day);
        assertNull(sample.code);
        assertNull(sample.deployment);
    }

    @Test
    public void writesWhatItReads() {
        Sample sample = new Sample();
        sample.day = new LocalDate(2024, 3, 7);
        sample.code = Patient.AdherenceCode.MANUAL;
        sample.deployment = DeploymentCode.UGA;

        // Day is written without a time, MANUAL is written as "9" and UGA in upper case. Month is
        // left out because it is null and this Gson has no serializeNulls.
        assertEquals("{\"Day\":\"2024-03-07\",\"Code\":\"9\",\"Deployment\":\"UGA\"}", gson.toJson(sample));
    }

    @Test
    public void userJsonUsesUpperCamelNamesAndFallsBackToIndia() {
        // The JSON has no deployment key, so the test expects getDeploymentCode to fall back to
        // IND.
        User user = gson.fromJson("{\"Id\":7,\"Username\":\"tu1\",\"Hierarchy\":{\"Id\":40,\"Level\":4,\"Type\":\"TU\"}}", User.class);

        assertEquals(7, user.getId());
        assertEquals("tu1", user.getUsername());
        assertEquals(4, user.getHierarchy().getLevel());
        assertEquals(DeploymentCode.IND, user.getDeploymentCode());
    }
}
