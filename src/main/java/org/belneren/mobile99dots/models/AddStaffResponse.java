package org.belneren.mobile99dots.models;

import java.util.List;

/** Answer of the staff calls: the staff member as the app shows it, and the registry's raw record. */
public class AddStaffResponse {
    public boolean success;
    public String message;
    public FieldStaff staff;
    public StaffData data;

    public AddStaffResponse() {
    }

    public AddStaffResponse(boolean success, String message, FieldStaff staff, StaffData data) {
        this.success = success;
        this.message = message;
        this.staff = staff;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public FieldStaff getStaff() {
        return staff;
    }

    public StaffData getData() {
        return data;
    }

    /** A staff member as the registry sends it. */
    public static class StaffData {
        public int id;
        public int hierarchyId;
        public String name;
        public String designation;
        public String primaryNumber;
        public String secondaryNumber;
        public String emailAddress;
        public String alertFrequency;
        public boolean receiveRNTCPAdditionUpdate;
        public boolean receiveARTAdditionUpdate;
        public boolean canChoosePatients;
        public List<PatientForStaff> patients;
    }
}
