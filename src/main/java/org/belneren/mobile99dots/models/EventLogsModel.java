/*
 * Holds a patient's adherence events grouped by technology, plus the row type a list uses to show
 * them. Each AdherenceLog names a technology and holds that technology's CallLog events.
 * EventsWithHeader is a mutable row filled through its setters: a header row carries a technology
 * and an event row carries one CallLog, and both carry the patient's id, name and number.
 */
package org.belneren.mobile99dots.models;

import java.util.List;

/** A patient's adherence events, grouped by adherence technology. */
public class EventLogsModel {
    public int patientId;
    public String patientName;
    public String patientNumber;
    /**
     * Null when the data has no logs; an empty list means no technology at all, so rows built from
     * it have neither headers nor events.
     */
    public List<AdherenceLog> adherenceLogs;

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public List<AdherenceLog> getAdherenceLogs() {
        return adherenceLogs;
    }

    public void setAdherenceLogs(List<AdherenceLog> adherenceLogs) {
        this.adherenceLogs = adherenceLogs;
    }

    public static class AdherenceLog {
        public String type;
        /**
         * The events of this one technology; the technology can still appear with an empty or null
         * list.
         */
        public List<CallLog> callLogs;

        public String getType() {
            return type;
        }

        public List<CallLog> getCallLogs() {
            return callLogs;
        }
    }

    /** One event: date and time as shown (in the deployment's time zone). */
    public static class CallLog {
        public String eventDate;
        public String eventTime;
        /**
         * An int code whose meaning is not given here; it also reads 0 when the JSON omits it.
         */
        public int videoStatus;
        public String numberDialled;
        public String imeiNumber;

        public String getEventDate() {
            return eventDate;
        }

        public String getEventTime() {
            return eventTime;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public String getNumberDialled() {
            return numberDialled;
        }

        public String getImeiNumber() {
            return imeiNumber;
        }
    }

    /** A row of the event list: a header of one technology, or one of its events. */
    public static class EventsWithHeader {
        /**
         * True for a technology header row, which needs only adherenceTech; false for an event
         * row, which needs logs.
         */
        private boolean header;
        private String adherenceTech;
        private int patientId;
        private String patientName;
        private String patientNumber;
        /**
         * Holds a single CallLog despite the plural name, since each event is its own row.
         */
        private CallLog logs;

        public boolean isHeader() {
            return header;
        }

        public void setHeader(boolean header) {
            this.header = header;
        }

        public String getAdherenceTech() {
            return adherenceTech;
        }

        public void setAdherenceTech(String adherenceTech) {
            this.adherenceTech = adherenceTech;
        }

        public int getPatientId() {
            return patientId;
        }

        public void setPatientId(int patientId) {
            this.patientId = patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientNumber() {
            return patientNumber;
        }

        public void setPatientNumber(String patientNumber) {
            this.patientNumber = patientNumber;
        }

        public CallLog getLogs() {
            return logs;
        }

        public void setLogs(CallLog logs) {
            this.logs = logs;
        }
    }
}
