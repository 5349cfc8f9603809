/*
 * Holds the state of a patient's MERM box: its id, IMEI, times as text, battery, rTHours and two
 * alarm settings. @Parcel pairs it with MermDetails$$Parcelable, which reads and writes these
 * public fields directly rather than through the getters.
 */
package org.belneren.mobile99dots.models;

import java.util.Date;

import org.parceler.Parcel;

/** The MERM box (medication event reminder monitor) allocated to a patient. */
@Parcel
public class MermDetails {
    public int id;
    public String imei;
    public String lastSeen;
    public String lastBattery;
    public String allocatedOn;
    public String lastOpened;
    public String rTHours;
    public boolean alarmEnabled;
    public String alarmTime;
    public boolean refillAlarmEnabled;
    /**
     * This is the only field held as a Date rather than text. It crosses a Parcel through Java
     * serialization.
     */
    public Date refillAlarmDateTime;

    public int getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public String getLastBattery() {
        return lastBattery;
    }

    public String getAllocatedOn() {
        return allocatedOn;
    }

    public String getLastOpened() {
        return lastOpened;
    }

    public String getRTHours() {
        return rTHours;
    }

    public boolean isAlarmEnabled() {
        return alarmEnabled;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public boolean isRefillAlarmEnabled() {
        return refillAlarmEnabled;
    }

    public Date getRefillAlarmDateTime() {
        return refillAlarmDateTime;
    }
}
