// Stand-in for firebase-perf, whose only served build needs Kotlin 2. Opens the stream as
// URL.openStream() does, without measuring it.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
