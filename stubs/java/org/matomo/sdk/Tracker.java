// Stand-in for the Matomo Android SDK (org.matomo.sdk:tracker), which no registry here serves and
// whose server can't be had. The tracker keeps the events it is given, with the user id, the
// session start and the queued dimensions they carry, and sends nothing.
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String apiUrl;
    private final int siteId;
    private final List<Map<String, String>> events = new ArrayList<>();
    private final Map<String, String> queued = new HashMap<>();
    private String userId;
    private boolean newSession = true;

    Tracker(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public Tracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /** The next event opens a new visit. */
    public void startNewSession() {
        newSession = true;
    }

    /** Sends the kept events at once; with no server behind the stand-in, they stay kept. */
    public void dispatch() {
    }

    /** Adds a value to the next event only (see extra.DimensionQueue). */
    public synchronized void queue(String key, String value) {
        queued.put(key, value);
    }

    /** Keeps one event: its values, the queued ones, the user id and whether it opens a visit. */
    public synchronized void track(Map<String, String> event) {
        Map<String, String> kept = new HashMap<>(queued);
        kept.putAll(event);
        if (userId != null) {
            kept.put("uid", userId);
        }
        if (newSession) {
            kept.put("new_visit", "1");
            newSession = false;
        }
        queued.clear();
        events.add(kept);
    }
}
