/*
 * Carries a request to add or remove doses on a list of dates, with a note, source, reason and an
 * overwrite flag. The six-argument constructor fills every field; the empty one leaves the
 * references null and both flags false.
 */
package org.belneren.mobile99dots.models;

import java.util.Date;
import java.util.List;

/** Doses to add or remove on the given dates. */
public class EditDosesRequest {
    /**
     * True asks to add doses and false to remove them; a single flag means one request covers only
     * one of the two.
     */
    public boolean addDoses;
    public List<Date> dates;
    public String note;
    public String source;
    public String reason;
    public boolean overwrite;

    public EditDosesRequest() {
    }

    public EditDosesRequest(boolean addDoses, List<Date> dates, String note, String source, String reason, boolean overwrite) {
        this.addDoses = addDoses;
        this.dates = dates;
        this.note = note;
        this.source = source;
        this.reason = reason;
        this.overwrite = overwrite;
    }

    public boolean isAddDoses() {
        return addDoses;
    }

    public List<Date> getDates() {
        return dates;
    }

    public String getNote() {
        return note;
    }

    public String getSource() {
        return source;
    }

    public String getReason() {
        return reason;
    }

    public boolean isOverwrite() {
        return overwrite;
    }
}
