// Stand-in for MPAndroidChart (not served here): a plain chart that keeps what is set on it.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
