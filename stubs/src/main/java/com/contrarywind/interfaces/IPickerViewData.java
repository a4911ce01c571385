/* Stand-in for the PickerView library's wheel data interface (com.contrarywind.interfaces), written from the app's callers. */
package com.contrarywind.interfaces;

/** An item that names itself on a picker wheel; items that don't implement it show their toString(). */
public interface IPickerViewData {
    String getPickerViewText();
}
