/*
 * Holds one patient's Nikshay ID, name, age, gender, contact number and address, all as text.
 * NikshayValidationPatientDetailsDto$$Parcelable reads and writes these public fields directly
 * through @Parcel.
 */
package org.belneren.mobile99dots.models;

import org.parceler.Parcel;

/** A patient's name, age, gender, contact and address as one system holds them. */
@Parcel
public class NikshayValidationPatientDetailsDto {
    public String nikshayId;
    public String patientName;
    public String age;
    public String gender;
    public String contactNo;
    public String address;

    public String getNikshayId() {
        return nikshayId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getAddress() {
        return address;
    }
}
