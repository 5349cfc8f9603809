// Stand-in for Spotlight's rounded rectangle shape (see Shape).
package com.takusemba.spotlight.shape;

public class RoundedRectangle implements Shape {
    private final float height, width, radius;

    public RoundedRectangle(float height, float width, float radius) {
        this.height = height;
        this.width = width;
        this.radius = radius;
    }
}
