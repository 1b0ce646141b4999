// Stand-in for Android-PickerView 4.x OnOptionsSelectListener (obfuscated here as d.e): only the members this app calls.
package com.bigkoo.pickerview.d;

import android.view.View;

public interface e {
    /** onOptionsSelect: the indexes chosen in the first, second and third list; v is the confirm button. */
    void a(int options1, int options2, int options3, View v);
}
