package org.belneren.mobile99dots.models;

/**
 * Answer of both logins. The legacy login sends the user at the top with an optional success flag;
 * the registry (android) login sends success and a data block with the user and the update
 * requirement, which BaseDataManager copies into updateRequirement.
 */
public class LoginResponse {
    public Boolean success;
    public User user;
    public Error error;
    public Data data;
    public UpdateRequirement updateRequirement;

    public Boolean getSuccess() {
        return success;
    }

    /** The user of either form of the answer. */
    public User getUser() {
        return user != null || data == null ? user : data.getUser();
    }

    public Error getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public UpdateRequirement getUpdateRequirement() {
        return updateRequirement;
    }

    public enum UpdateRequirement {
        NONE, OPTIONAL, REQUIRED
    }

    public static class Data {
        public User user;
        public String updateRequirement;

        public User getUser() {
            return user;
        }

        public String getUpdateRequirement() {
            return updateRequirement;
        }
    }

    public static class Error {
        public String message;
        public String code;

        public String getMessage() {
            return message;
        }
    }
}
