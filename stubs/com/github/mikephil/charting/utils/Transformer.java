// Stand-in for MPAndroidChart (not served here): a plain chart that keeps what is set on it.
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xScale;
    private float yMin;
    private float yScale;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /**
     * This stub scales to the whole chart size; MPAndroidChart scales to the content area inside
     * the offsets.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xScale = viewPortHandler.getChartWidth() / deltaX;
        yMin = yChartMin;
        yScale = viewPortHandler.getChartHeight() / deltaY;
    }

    public float pixelX(float x) {
        return (x - xMin) * xScale;
    }

    public float pixelY(float y) {
        return viewPortHandler.getChartHeight() - (y - yMin) * yScale;
    }
}
