/*
 * Writes a Patient into an Android Parcel as a nested parcelable wrapped by Parceler, reads it
 * back with the test's class loader and unwraps it. The check covers id, age, adherence string and
 * status, the derived end date and code map, and confirms that unset secondary phones stay null.
 */
package org.belneren.mobile99dots.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A patient handed between screens goes through its generated Patient$$Parcelable companion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PatientParcelTest {

    @Test
    public void patientKeepsItsValuesThroughAParcel() {
        Patient patient = new Patient();
        patient.setId(42);
        patient.setAge(37);
        patient.setAdherenceString("4488");
        patient.setAdherenceStatus(Patient.AdherenceCode.RECEIVED);
        // The end date checked below is taken from the original patient, not a fixed value, so the
        // check holds however that date is derived from this enrolment date and the adherence
        // string.
        patient.enrollmentDate = new Date(1_700_000_000_000L);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(patient), 0);
        parcel.setDataPosition(0);
        // readParcelable needs a class loader to find the wrapper class by the name written into
        // the parcel.
        Parcelable read = parcel.readParcelable(getClass().getClassLoader());
        Patient copy = Parcels.unwrap(read);

        assertEquals(42, copy.getId());
        assertEquals(37, copy.getAge());
        assertEquals("4488", copy.getAdherenceString());
        assertEquals(Patient.AdherenceCode.RECEIVED, copy.getAdherenceStatus());
        assertEquals(patient.getAdherenceEndDate(), copy.getAdherenceEndDate());
        assertEquals(patient.getAdherenceCodeMap(), copy.getAdherenceCodeMap());
        assertNull(copy.getSecondaryPhones());
    }
}
