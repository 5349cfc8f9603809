/*
 * Request body holding entity and video ids as strings plus a review status. Lombok generates the
 * accessors and the no-arg and all-args constructors.
 */
package org.belneren.mobile99dots.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateVotStatusRequest {
    String entityId;
    String videoId;
    String videoReviewStatus;

    /**
     * Converts numeric ids with String.valueOf, so entityId 42 is sent as "42".
     */
    public UpdateVotStatusRequest(int entityId, int videoId, String videoReviewStatus){
        this.entityId= String.valueOf(entityId);
        this.videoId= String.valueOf(videoId);
        this.videoReviewStatus= videoReviewStatus;
    }
}
