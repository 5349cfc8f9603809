// Stand-in for the Matomo SDK's custom dimension queue (see org.matomo.sdk.Tracker): a value added
// here goes with the next event the tracker keeps.
package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

public class DimensionQueue {
    private final Tracker tracker;

    public DimensionQueue(Tracker tracker) {
        this.tracker = tracker;
    }

    public void add(int id, String value) {
        tracker.queue("dimension" + id, value);
    }
}
