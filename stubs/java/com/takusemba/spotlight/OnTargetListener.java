// Stand-in for Spotlight's target listener (see Spotlight): told when a target is shown and left.
package com.takusemba.spotlight;

public interface OnTargetListener {
    void onStarted();

    void onEnded();
}
