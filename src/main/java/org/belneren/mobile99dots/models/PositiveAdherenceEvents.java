package org.belneren.mobile99dots.models;

/** How many patients reported a positive adherence event, in total. */
public class PositiveAdherenceEvents {
    public int total;

    public int getTotal() {
        return total;
    }
}
