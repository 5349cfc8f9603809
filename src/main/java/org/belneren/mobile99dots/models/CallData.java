package org.belneren.mobile99dots.models;

/** One adherence event of the registry call-log table, with its time in UTC. */
public class CallData {
    public String dateTime;
    public String numberDialled;
    public String imeiNumber;
    public int videoStatus;

    public String getDateTime() {
        return dateTime;
    }

    public String getNumberDialled() {
        return numberDialled;
    }

    public String getImeiNumber() {
        return imeiNumber;
    }

    public int getVideoStatus() {
        return videoStatus;
    }
}
