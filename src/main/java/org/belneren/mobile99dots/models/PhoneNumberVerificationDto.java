/*
 * Carries a type string and an integer id for a phone number verification call; the empty
 * constructor leaves type null and id 0.
 */
package org.belneren.mobile99dots.models;

public class PhoneNumberVerificationDto {
    public String type;
    public int id;

    public PhoneNumberVerificationDto() {
    }

    public PhoneNumberVerificationDto(String type, int id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
