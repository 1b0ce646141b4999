// Stand-in for Android-PickerView IPickerViewData: only the members this app calls.
package com.bigkoo.pickerview.model;

/** An item that gives the picker its own label; other items are shown by toString(). */
public interface IPickerViewData {
    String getPickerViewText();
}
