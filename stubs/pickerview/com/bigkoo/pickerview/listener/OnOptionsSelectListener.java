// Stand-in for Android-PickerView 4.x OnOptionsSelectListener: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The indexes chosen in the first, second and third list; v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
