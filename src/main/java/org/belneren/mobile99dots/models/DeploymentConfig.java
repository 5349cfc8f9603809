package org.belneren.mobile99dots.models;

/**
 * The app-wide deployment settings kept as JSON under the DEPLOYMENT_CONFIG preference (read with
 * a plain Gson, so the JSON names are the field names). Not the same as User.DeploymentConfig.
 */
public class DeploymentConfig {
    public String baseUrl;
    public boolean registryEnabled;
    public String clientId;
    public String askForHelpUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAskForHelpUrl() {
        return askForHelpUrl;
    }
}
