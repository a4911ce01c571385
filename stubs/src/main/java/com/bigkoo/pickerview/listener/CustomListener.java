/* Stand-in for the PickerView library (com.bigkoo.pickerview), written from the app's callers. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called once with the inflated custom layout, so the app can wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
