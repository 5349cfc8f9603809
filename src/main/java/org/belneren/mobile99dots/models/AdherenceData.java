/*
 * Turns a patient's adherence string into dose counts and ratios. The constructor counts each
 * Patient.AdherenceCode in the string, folding some codes together, and stores the sums in fields
 * that no method here changes afterwards. The getters and the two average methods only read those
 * fields. Schedule, start date and type fields are not derived from the string and stay null
 * unless assigned from outside the class.
 */
package org.belneren.mobile99dots.models;

import org.belneren.mobile99dots.utils.StringUtil;

/**
 * Model class which analyzes, stores and returns the adherence data of a particular patient.
 */

public class AdherenceData {
    /**
     * Kept as returned by StringUtil.nullToEmpty, and this stored value is what every count in the
     * constructor is taken from.
     */
    private String adherenceString;

    // various types of doses
    private int enrolledDoses;
    private int receivedDoses;
    private int receivedUnsureDoses;
    /**
     * Holds the MISSED count plus the NO_INFO count. It is public, so outside code can change it
     * without totalDoses following.
     */
    public int missedDoses;
    private int manualDoses;
    private int endedDoses;
    private int repeatReceived;
    private int unsureRepeatReceived;
    /**
     * Sum of every counted category: enrolled, received, received-unsure, missed, manual, ended
     * and both repeat kinds. It is the denominator of both averages.
     */
    private int totalDoses;

    public String startDate;
    public String currentSchedule;
    public Long scheduleType;
    public String scheduleTypeString;
    private Long adherenceType;
    public String adherenceTypeString;

    public AdherenceData(String adherenceString) {
        this.adherenceString = StringUtil.nullToEmpty(adherenceString);

        // initialize various types of doses
        {
            enrolledDoses = StringUtil.countOccurrences(this.adherenceString,
                    Patient.AdherenceCode.ENROLLMENT.getCode());

            receivedDoses = StringUtil.countOccurrences(this.adherenceString,
                    Patient.AdherenceCode.RECEIVED.getCode());

            receivedUnsureDoses = StringUtil.countOccurrences(this.adherenceString,
                    Patient.AdherenceCode.RECEIVED_UNSURE.getCode());

            missedDoses = StringUtil.countOccurrences(this.adherenceString,
                    Patient.AdherenceCode.MISSED.getCode());

            missedDoses += StringUtil.countOccurrences(this.adherenceString,
                    Patient.AdherenceCode.NO_INFO.getCode());

            // This local sum includes missed doses, unlike getCalledDoses, which leaves missed out
            // and adds ended doses instead.
            int calledDoses = enrolledDoses + receivedDoses + receivedUnsureDoses + missedDoses;

            manualDoses = StringUtil.countOccurrences(this.adherenceString,
                    Patient.AdherenceCode.MANUAL.getCode());

            manualDoses += StringUtil.countOccurrences(this.adherenceString,
                    Patient.AdherenceCode.PATIENT_MANUAL.getCode());

            endedDoses = StringUtil.countOccurrences(this.adherenceString,
                    Patient.AdherenceCode.ENDED.getCode());

            repeatReceived = StringUtil.countOccurrences(this.adherenceString,
                    Patient.AdherenceCode.TFN_REPEAT_RECEIVED.getCode());

            unsureRepeatReceived = StringUtil.countOccurrences(this.adherenceString,
                    Patient.AdherenceCode.TFN_REPEAT_RECEIVED_UNSURE.getCode());

            // Example: a string holding 1 enrollment, 5 received, 2 received-unsure, 2 missed and
            // no other codes gives totalDoses 1 + 5 + 2 + 2 = 10.
            totalDoses = calledDoses + manualDoses + endedDoses + unsureRepeatReceived
                    + repeatReceived;
        }

    }

    public String getAdherenceString() {
        return adherenceString;
    }

    public Long getAdherenceType() {
        return adherenceType;
    }

    public String getAdherenceTypeString() {
        return adherenceTypeString;
    }

    /**
     * Divides getCalledDoses by totalDoses. With the example of 1 enrolled, 5 received, 2 unsure
     * and 2 missed, the result is 8 / 10 = 0.8. When nothing was counted it returns NaN instead of
     * dividing by zero.
     */
    public double getAverageCallAdherence() {
        if (getTotalDoses() == 0) return Double.NaN;
        double v = (double) getCalledDoses() / (double) getTotalDoses();
        return v;
    }

    /**
     * Uses the same denominator, but the numerator also adds manual and repeat-received doses, so
     * this value is never below getAverageCallAdherence.
     */
    public double getAverageCallAndManualAdherence() {
        if (getTotalDoses() == 0) return Double.NaN;
        return (double) getCalledAndManualDoses() / (double) getTotalDoses();
    }

    public int getCalledAndManualDoses() {
        return getCalledDoses() + manualDoses + unsureRepeatReceived + repeatReceived;
    }

    /**
     * Missed doses never enter this sum, so they only lower the averages through totalDoses.
     */
    public int getCalledDoses() {
        return enrolledDoses + receivedDoses + receivedUnsureDoses + endedDoses;
    }

    public String getCurrentSchedule() {
        return currentSchedule;
    }

    public int getEndedDoses() {
        return endedDoses;
    }

    public int getEnrolledDoses() {
        return enrolledDoses;
    }

    public int getManualDoses() {
        return manualDoses;
    }

    public int getMissedDoses() {
        return missedDoses;
    }

    public int getReceivedDoses() {
        return receivedDoses;
    }

    public int getReceivedUnsureDoses() {
        return receivedUnsureDoses;
    }

    public int getRepeatReceived() {
        return repeatReceived;
    }

    public Long getScheduleType() {
        return scheduleType;
    }

    public String getScheduleTypeString() {
        return scheduleTypeString;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getTotalDoses() {
        return totalDoses;
    }

    public int getUnsureRepeatReceived() {
        return unsureRepeatReceived;
    }

}
