package org.belneren.mobile99dots.models;

/** The few MERM facts shown while enrolling a patient on a MERM box. */
public class MinMermDetails {
    public String imei;
    public String lastSeen;
    public String batteryLevel;

    public String getImei() {
        return imei;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }
}
