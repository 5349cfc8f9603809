// Stand-in for the Matomo SDK's app download tracking (see org.matomo.sdk.Tracker).
package org.matomo.sdk.extra;

import android.content.Context;

public class DownloadTracker {
    /** What identifies the installed app in a download event. */
    public abstract static class Extra {
        abstract String identifier();

        /** Identifies the app by its package file. */
        public static class ApkChecksum extends Extra {
            private final String apkPath;

            public ApkChecksum(Context context) {
                apkPath = context.getPackageCodePath();
            }

            @Override
            String identifier() {
                return apkPath;
            }
        }
    }
}
