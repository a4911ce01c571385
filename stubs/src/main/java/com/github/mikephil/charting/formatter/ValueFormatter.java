/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's callers; not the real library. */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Turns chart values into label text; subclasses override getFormattedValue. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return new DecimalFormat("0.##").format(value);
    }
}
