// Stand-in for Spotlight's target shapes (see com.takusemba.spotlight.Spotlight): kept, not drawn.
package com.takusemba.spotlight.shape;

public interface Shape {
}
