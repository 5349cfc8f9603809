/*
 * Holds one contact's id and two name parts; AddedContactDetails$$Parcelable reads and writes
 * these three fields in order.
 */
package org.belneren.mobile99dots.models;

import org.parceler.Parcel;

/** A contact person added during contact tracing. */
@Parcel
public class AddedContactDetails {
    public int id;
    public String firstName;
    public String lastName;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
