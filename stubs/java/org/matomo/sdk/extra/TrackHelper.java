// Stand-in for the Matomo SDK's event builders (see org.matomo.sdk.Tracker): each builds one event
// and hands it to the tracker given to with().
package org.matomo.sdk.extra;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.matomo.sdk.Tracker;

import java.util.HashMap;
import java.util.Map;

public class TrackHelper {
    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    /** Once given a tracker, keeps a screen view each time one of the app's activities resumes. */
    public Screens screens(Application application) {
        return new Screens(application);
    }

    public Download download() {
        return new Download();
    }

    private static Map<String, String> event(String type) {
        Map<String, String> event = new HashMap<>();
        event.put("type", type);
        return event;
    }

    public static class EventBuilder {
        private final Map<String, String> event = event("event");

        EventBuilder(String category, String action) {
            event.put("category", category);
            event.put("action", action);
        }

        public EventBuilder name(String name) {
            event.put("name", name);
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(event);
        }
    }

    public static class Screen {
        private final Map<String, String> event = event("screen");

        Screen(String path) {
            event.put("path", path);
        }

        /**
         * A null path is kept here, where the SDK's screen tracking throws
         * IllegalArgumentException.
         */
        public void with(Tracker tracker) {
            tracker.track(event);
        }
    }

    public static class Screens {
        private final Application application;

        Screens(Application application) {
            this.application = application;
        }

        public void with(final Tracker tracker) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    new Screen(activity.getClass().getName()).with(tracker);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public static class Download {
        private final Map<String, String> event = event("download");

        public Download identifier(DownloadTracker.Extra extra) {
            event.put("identifier", extra.identifier());
            return this;
        }

        /**
         * Keeps an event on every call; the SDK, unless forced, tracks a download only once per
         * app version.
         */
        public void with(Tracker tracker) {
            tracker.track(event);
        }
    }
}
