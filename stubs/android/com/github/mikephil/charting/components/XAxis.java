package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's x axis (the library is not served): the axis under the bars.
 */
public class XAxis extends AxisBase {
}
