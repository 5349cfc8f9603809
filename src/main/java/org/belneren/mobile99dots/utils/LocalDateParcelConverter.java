/*
 * Parcels a LocalDate as its ISO text, and a null date is written as a null string so it reads
 * back as null.
 */
package org.belneren.mobile99dots.utils;

import android.os.Parcel;

import org.joda.time.LocalDate;
import org.parceler.ParcelConverter;

/** Parcels a joda LocalDate as its ISO text ("2024-03-07"); null stays null. */
public class LocalDateParcelConverter implements ParcelConverter<LocalDate> {

    @Override
    public void toParcel(LocalDate input, Parcel parcel) {
        parcel.writeString(input == null ? null : input.toString());
    }

    @Override
    public LocalDate fromParcel(Parcel parcel) {
        String text = parcel.readString();
        return text == null ? null : LocalDate.parse(text);
    }
}
