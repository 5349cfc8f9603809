/*
 * Holds a list of AddEditFollowUpInput records plus one AddEditFollowUpInput of other details,
 * with getters but no setters.
 */
package org.belneren.mobile99dots.models;

import java.util.List;

public class FollowUpResponse {

    List<AddEditFollowUpInput> followUpDetails;
    AddEditFollowUpInput otherDetails;

    public List<AddEditFollowUpInput> getFollowUpDetails() {
        return followUpDetails;
    }

    public AddEditFollowUpInput getOtherDetails() {
        return otherDetails;
    }
}
