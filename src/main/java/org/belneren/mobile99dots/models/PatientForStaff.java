package org.belneren.mobile99dots.models;

import org.parceler.Parcel;

/** A patient a field staff member can be mapped to. */
@Parcel
public class PatientForStaff {
    public int id;
    public String name;
    public boolean mapped;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isMapped() {
        return mapped;
    }
}
