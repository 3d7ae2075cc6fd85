// Stand-in for MPAndroidChart (not served here): a plain chart that keeps what is set on it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    String getLabel();

    int getColor();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    void setDrawValues(boolean enabled);
}
