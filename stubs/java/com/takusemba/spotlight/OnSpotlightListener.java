// Stand-in for Spotlight's walkthrough listener (see Spotlight).
package com.takusemba.spotlight;

public interface OnSpotlightListener {
    void onStarted();

    void onEnded();
}
