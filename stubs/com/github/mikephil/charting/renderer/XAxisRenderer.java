// Stand-in for MPAndroidChart (not served here): a plain chart that keeps what is set on it.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    /**
     * Always labels the bottom edge; MPAndroidChart follows the axis position setting.
     */
    public void renderAxisLabels(Canvas c) {
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        float y = mViewPortHandler.getChartHeight() - mAxisLabelPaint.descent();
        MPPointF anchor = new MPPointF(0.5f, 1f);
        for (float x = (float) Math.ceil(mXAxis.getAxisMinimum()); x <= mXAxis.getAxisMaximum(); x += mXAxis.getGranularity()) {
            drawLabel(c, mXAxis.getValueFormatter().getFormattedValue(x), mTrans.pixelX(x), y, anchor, 0f);
        }
    }

    /**
     * Anchor and angle are ignored; MPAndroidChart uses both to align and rotate the label.
     */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        c.drawText(formattedLabel, x, y, mAxisLabelPaint);
    }
}
