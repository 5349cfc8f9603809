/*
 * Registry of treatment outcome keys, each paired with a display name, a color resource, an
 * on-treatment flag and a sort index, built once in a static block. Every public lookup goes
 * through getMetadata, a linear scan of that list, and each has a fallback for keys it does not
 * hold. Twelve of the declared constants are registered; the rest, such as DUPLICATE_RECORD or
 * PATIENT_REFUSED, are treated as unknown and get derived names, the fallback color path and sort
 * index -1.
 */
package org.belneren.mobile99dots.models;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

import org.belneren.mobile99dots.utils.StringUtil;
import org.rntcp.nikshay.R;

public class TreatmentOutcome {

    public static final String CURED = "CURED";
    public static final String TREATMENT_FAILURE = "TREATMENT_FAILURE";
    public static final String LOST_TO_FOLLOW_UP = "LOST_TO_FOLLOW_UP";
    public static final String DIED = "DIED";
    public static final String NOT_EVALUATED = "NOT_EVALUATED";
    public static final String TREATMENT_REGIMEN_CHANGED = "TREATMENT_REGIMEN_CHANGED";
    public static final String OTHER = "OTHER";
    public static final String TREATMENT_COMPLETE = "TREATMENT_COMPLETE";
    public static final String TRANSFERRED_OUT = "TRANSFERRED_OUT";
    public static final String DUPLICATE_RECORD = "DUPLICATE_RECORD";
    public static final String WRONGLY_DIAGNOSED = "WRONGLY_DIAGNOSED";
    public static final String END_DATE_PASSED = "END_DATE_PASSED";
    public static final String OPTED_OUT = "OPTED_OUT";
    public static final String DIAGNOSED_ON_TREATMENT = "DIAGNOSED_ON_TREATMENT";
    public static final String UNTRACEABLE_MIGRATED = "UNTRACEABLE_MIGRATED";
    public static final String UNTRACEABLE_INCORRECT_ADDRESS = "UNTRACEABLE_INCORRECT_ADDRESS";
    public static final String CASE_NOT_DIAGNOSED = "CASE_NOT_DIAGOSED_AS_TB";
    public static final String PATIENT_REFUSED = "PATIENT_REFUSED";
    public static final String MARK_AS_DUPLICATE = "MARK_AS_DUPLICATE";
    public static final String TPT_DISCONTINUATION_DUE_TO_TOXICITY = "TPT_DISCONTINUATION_DUE_TO_TOXICITY";

    /**
     * Insertion order sets the order that both getOutcomeList methods return, and it matches
     * sortIndex 0 through 11.
     */
    private static List<OutcomeMetadata> outcomes = new ArrayList<>();

    static {
        outcomes.add(new OutcomeMetadata(CURED, "Cured", R.color.adherence_received, false, 0));
        outcomes.add(new OutcomeMetadata(TREATMENT_COMPLETE, "Treatment Program Complete", R.color.adherence_manual, false, 1));
        outcomes.add(new OutcomeMetadata(DIED, "Died", R.color.error_color, false, 2));
        outcomes.add(new OutcomeMetadata(TREATMENT_FAILURE, "Treatment Failure", R.color.caldroid_light_red, false, 3));
        outcomes.add(new OutcomeMetadata(LOST_TO_FOLLOW_UP, "Lost to Follow-Up", R.color.material_a_200_orange, false, 4));
        outcomes.add(new OutcomeMetadata(NOT_EVALUATED, "Not Evaluated", R.color.banana_yellow, false, 5));
        outcomes.add(new OutcomeMetadata(TREATMENT_REGIMEN_CHANGED, "Treatment Regimen Changed", R.color.adherence_received_unsure, false, 6));
        // Entries from here on have onTreatment true. DIAGNOSED_ON_TREATMENT and TRANSFERRED_OUT
        // share one color resource.
        outcomes.add(new OutcomeMetadata(DIAGNOSED_ON_TREATMENT, "On Treatment", R.color.adherence_enrollment, true, 7));
        outcomes.add(new OutcomeMetadata(END_DATE_PASSED, "End Date Passed", R.color.colorPrimary, true, 8));
        outcomes.add(new OutcomeMetadata(OPTED_OUT, "Opted Out", R.color.adherence_blank, true, 9));
        outcomes.add(new OutcomeMetadata(OTHER, "Other", R.color.adherence_inactive, true, 10));
        outcomes.add(new OutcomeMetadata(TRANSFERRED_OUT, "Transferred Out", R.color.adherence_enrollment, true, 11));
    }

    /**
     * Known keys return their R.color resource id. Other non-empty keys take a value from the
     * chart library's JOYFUL_COLORS array instead of an R.color id.
     */
    public static int getColor(String key) {
        OutcomeMetadata meta = getMetadata(key);
        if (meta != null) {
            return meta.getColor();
        }

        if (key != null && key.length() > 0) {
            // The index is the first character's code modulo the array length, so unknown keys
            // starting with the same letter get the same color.
            return ColorTemplate.JOYFUL_COLORS[key.charAt(0) % ColorTemplate.JOYFUL_COLORS.length];
        }

        // Reached only for a null or empty key.
        return R.color.caldroid_gray;
    }

    /**
     * Matching is exact and case-sensitive, so "cured" does not find CURED. A null key never
     * matches because equals(null) is false, so it returns null.
     */
    private static OutcomeMetadata getMetadata(String key) {
        for (OutcomeMetadata meta : outcomes) {
            if (meta.getKey().equals(key)) {
                return meta;
            }
        }

        return null;
    }

    /**
     * Returns all twelve registered keys in registration order, with no filtering by treatment
     * state.
     */
    public static List<String> getOutcomeList() {
        return Stream.of(outcomes)
                .map(OutcomeMetadata::getKey)
                .toList();
    }

    /**
     * Returns a readable name for the given key if the key is known,
     *
     * otherwise, performs some text manipulation on the key to return
     * a best guess at a human readable name.
     */
    public static String getReadableName(String value) {
        if (StringUtil.isEmpty(value)) {
            return "";
        }

        OutcomeMetadata meta = getMetadata(value);
        if (meta != null) {
            return meta.getReadableName();
        } else {
            // The fallback turns underscores into spaces, lowercases, and rejoins whitespace runs
            // with single spaces. For example, "DUPLICATE_RECORD" becomes "duplicate record" and
            // "A__B" becomes "a b". A leading underscore yields a leading empty token, so "_X"
            // becomes " x".
            return TextUtils.join(" ", value.replace('_', ' ').toLowerCase().split("\\s+"));
        }
    }

    /**
     * Unknown keys get -1, so an ascending sort puts them before every registered outcome.
     */
    public static int getSortIndex(String key) {
        OutcomeMetadata meta = getMetadata(key);
        return meta != null ? meta.getSortIndex() : -1;
    }

    public static boolean isKnownOutcome(String value) {
        return getMetadata(value) != null;
    }

    /**
     * With true, this yields five keys: DIAGNOSED_ON_TREATMENT, END_DATE_PASSED, OPTED_OUT, OTHER
     * and TRANSFERRED_OUT. With false, it yields the other seven.
     */
    public static List<String> getOutcomeList(boolean onTreatment) {
        return Stream.of(outcomes)
                .filter(meta -> meta.isOnTreatment() == onTreatment)
                .map(OutcomeMetadata::getKey)
                .toList();
    }

    /**
     * Fields are set only in the constructor and have no setters, so entries do not change after
     * the static block.
     */
    private static class OutcomeMetadata {
        private String key;
        private String readableName;
        private int color;
        private boolean onTreatment;
        private int sortIndex;

        public OutcomeMetadata(String key, String readableName, int color, boolean onTreatment, int sortIndex) {
            this.key = key;
            this.readableName = readableName;
            this.color = color;
            this.onTreatment = onTreatment;
            this.sortIndex = sortIndex;
        }

        public int getColor() {
            return color;
        }

        public String getKey() {
            return key;
        }

        public String getReadableName() {
            return readableName;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public boolean isOnTreatment() {
            return onTreatment;
        }
    }
}
