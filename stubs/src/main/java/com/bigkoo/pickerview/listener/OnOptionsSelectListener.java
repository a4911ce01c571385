/* Stand-in for the PickerView library (com.bigkoo.pickerview), written from the app's callers. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the chosen wheel indexes; the stand-in has one wheel, so options2 and options3 are always 0. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
