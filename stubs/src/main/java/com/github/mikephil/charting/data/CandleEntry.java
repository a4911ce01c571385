/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's callers; not the real library. */
package com.github.mikephil.charting.data;

/** A candle; its y is the middle of its high-low range. */
public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float high, float low) {
        super(x, (high + low) / 2);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
