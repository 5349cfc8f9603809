/*
 * Holds patient counts on two levels: results splits patients into stages, each a PatientTypes
 * object with one count per status, plus an overall total. The fields are package-private and have
 * getters only, so values arrive by direct field assignment rather than through setters. Both
 * nested classes are inner, not static, so building either one with new needs an enclosing
 * instance.
 */
package org.belneren.mobile99dots.models;

public class PatientCountResponse {

    PatientStageTypes results;

    boolean success;

    public PatientStageTypes getResults() {
        return results;
    }

    public boolean isSuccess() {
        return success;
    }

    public class PatientTypes {

        /**
         * Counts are boxed Integers, so a status with no value reads as null rather than 0, and
         * unboxing such a count throws NullPointerException.
         */
        Integer notEvaluated;

        Integer onTreatment;

        Integer notOnTreatment;

        Integer closed;

        Integer complete;

        Integer cured;

        Integer current;

        Integer died;

        Integer failure;

        Integer lostToFollowUp;

        Integer open;

        Integer outcomeAssigned;

        Integer past;

        Integer treatmentRegimenChanged;

        public Integer getClosed() {
            return closed;
        }

        public Integer getComplete() {
            return complete;
        }

        public Integer getCured() {
            return cured;
        }

        public Integer getCurrent() {
            return current;
        }

        public Integer getDied() {
            return died;
        }

        public Integer getFailure() {
            return failure;
        }

        public Integer getLostToFollowUp() {
            return lostToFollowUp;
        }

        public Integer getNotEvaluated() {
            return notEvaluated;
        }

        public Integer getNotOnTreatment() {
            return notOnTreatment;
        }

        public Integer getOnTreatment() {
            return onTreatment;
        }

        public Integer getOpen() {
            return open;
        }

        public Integer getOutcomeAssigned() {
            return outcomeAssigned;
        }

        public Integer getPast() {
            return past;
        }

        public Integer getTreatmentRegimenChanged() {
            return treatmentRegimenChanged;
        }
    }

    public class PatientStageTypes {

        PatientTypes presumptive;

        PatientTypes notified;

        PatientTypes outcomeWise;

        PatientTypes unvalidated;

        /**
         * Unlike the per-status counts this is a primitive int, so it reads as 0 when never set.
         */
        int total;

        public PatientTypes getNotified() {
            return notified;
        }

        public PatientTypes getOutcomeWise() {
            return outcomeWise;
        }

        public PatientTypes getPresumptive() {
            return presumptive;
        }

        public int getTotal() {
            return total;
        }

        public PatientTypes getUnvalidated() {
            return unvalidated;
        }
    }
}
