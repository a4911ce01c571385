/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's callers; not the real library. */
package com.github.mikephil.charting.highlight;

/** The touched entry's highlight, handed to the marker beside the entry; the app reads nothing from it. */
public class Highlight {
}
