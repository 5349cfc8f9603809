/*
 * Holds one recorded dose video with its review and device status. It nests the two request bodies
 * used with it: VotBody to list videos and VideoStatus to change a video's review status.
 */
package org.belneren.mobile99dots.models;

/** A video (VOT, video observed treatment) a patient recorded of a dose. */
public class VotResponse {
    public int id;
    public int episodeId;
    public String videoKey;
    public String videoUrl;
    public String status;
    public String deviceStatus;
    /**
     * The upload time stays a string as received; nothing here parses it.
     */
    public String uploadedOn;

    public int getId() {
        return id;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getUploadedOn() {
        return uploadedOn;
    }

    /** Which videos to list: a patient's (or all), by review status and day. */
    public static class VotBody {
        /**
         * Boxed, so it can be left null, which an int could not.
         */
        public Integer episodeId;
        public String status;
        public String deviceStatus;
        /**
         * Kept as text; the constructor passes every value through unchanged, and any of them may
         * be null.
         */
        public String videoDate;

        public VotBody() {
        }

        public VotBody(Integer episodeId, String status, String deviceStatus, String videoDate) {
            this.episodeId = episodeId;
            this.status = status;
            this.deviceStatus = deviceStatus;
            this.videoDate = videoDate;
        }
    }

    /** A new review status of a video. */
    public static class VideoStatus {
        public int id;
        public String videoKey;
        public String newStatus;

        public VideoStatus() {
        }

        /**
         * Both id and videoKey name the video; the constructor stores them as given without
         * checking that they agree.
         */
        public VideoStatus(int id, String videoKey, String newStatus) {
            this.id = id;
            this.videoKey = videoKey;
            this.newStatus = newStatus;
        }

        public String getNewStatus() {
            return newStatus;
        }
    }
}
