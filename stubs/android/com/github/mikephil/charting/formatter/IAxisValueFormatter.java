package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stand-in for MPAndroidChart's axis label formatter (the library is not served): turns an axis
 * position into the label drawn there.
 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
