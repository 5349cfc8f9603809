// Stand-in for the Matomo SDK's tracker settings (see Tracker).
package org.matomo.sdk;

/**
 * Unlike the SDK's build(Matomo), build takes no Matomo.
 */
public class TrackerBuilder {
    private final String apiUrl;
    private final int siteId;

    private TrackerBuilder(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    public Tracker build() {
        return new Tracker(apiUrl, siteId);
    }
}
