// Stand-in for Spotlight's circle shape (see Shape).
package com.takusemba.spotlight.shape;

public class Circle implements Shape {
    private final float radius;

    public Circle(float radius) {
        this.radius = radius;
    }
}
