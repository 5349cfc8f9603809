/*
 * Round-trips two models through Android Parcels as Parceler wraps them and checks which values
 * come back: a patient input's names and dates, with an unset date staying null, and a hierarchy's
 * id, level name and facility types. The helper writes the wrapper, rewinds the parcel and reads
 * the model back through the wrapper class's CREATOR, with Robolectric supplying Parcel on the
 * JVM.
 */
package org.belneren.mobile99dots.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Models cross Intents through their Parceler companions, dates through LocalDateParcelConverter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParcelCompanionsTest {

    /**
     * CREATOR is found by reflection because Parcels.wrap returns a class known only at runtime,
     * and the static field is read with a null receiver. Recycling in finally returns the parcel
     * to the pool even when the read throws.
     */
    private static <T> T throughParcel(T model) {
        Parcelable wrapped = Parcels.wrap(model);
        Parcel parcel = Parcel.obtain();
        wrapped.writeToParcel(parcel, 0);
        // Rewinds to the start, since reading must begin where writing began.
        parcel.setDataPosition(0);
        try {
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) wrapped.getClass().getField("CREATOR").get(null);
            return Parcels.unwrap((Parcelable) creator.createFromParcel(parcel));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void patientInputKeepsItsDates() {
        AddEditPatientInput input = new AddEditPatientInput();
        input.setFirstName("Asha");
        input.setEnrollmentDate(new LocalDate(2024, 3, 7));
        input.setDiagnosisDate(null);

        AddEditPatientInput back = throughParcel(input);

        assertEquals("Asha", back.getFirstName());
        assertEquals(new LocalDate(2024, 3, 7), back.getEnrollmentDate());
        assertNull(back.getDiagnosisDate());
    }

    @Test
    public void hierarchyKeepsItsLevelsAndFacilityTypes() {
        Hierarchy hierarchy = new Hierarchy();
        hierarchy.id = 50;
        hierarchy.level4Name = "TU 1";
        hierarchy.facilityTypes = java.util.Collections.singletonList("ART");

        Hierarchy back = throughParcel(hierarchy);

        assertEquals(50, back.getId());
        assertEquals("TU 1", back.getLevel4Name());
        // The single stored type ART comes back from getPHIFacilityTypes as the pair PHI and ART
        // Centre, so that getter builds its own list rather than returning the field as set.
        assertEquals(java.util.Arrays.asList("PHI", "ART Centre"), back.getPHIFacilityTypes());
        assertNull(back.getGeoLocation());
    }
}
