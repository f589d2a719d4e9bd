// Replacement for Zomato photofilters' Point (library not served here): a point of a tone curve.
package com.zomato.photofilters.geometry;

public class Point {

    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
