/*
 * Wraps the auth token string from a registry token response.
 */
package org.belneren.mobile99dots.models;

public class RegistryTokenData {
    public String authToken;

    public String getAuthToken() {
        return authToken;
    }
}
