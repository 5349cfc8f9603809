// Stand-in for worldCountryData (com.github.blongho), which no registry here serves. The app only
// initialises it and reads no country data, so init keeps the application context.
package com.blongho.country_data;

import android.content.Context;

public final class World {
    private static Context context;

    private World() {
    }

    public static void init(Context context) {
        World.context = context.getApplicationContext();
    }
}
