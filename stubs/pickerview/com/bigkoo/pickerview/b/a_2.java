// Stand-in for Android-PickerView 4.x OptionsPickerBuilder (obfuscated here as b.a_2): only the members this app calls.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.e;
import com.bigkoo.pickerview.f.b;

public class a_2 {
    private final Context context;
    private final e listener;
    private String title = "";
    private int dividerColor = 0xFFD5D5D5;
    private int textColorCenter = 0xFF2A2A2A;
    private int textSizeContent = 18;

    public a_2(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setTitleText */
    public a_2 a(String title) {
        this.title = title;
        return this;
    }

    /** setDividerColor */
    public a_2 b(int color) {
        this.dividerColor = color;
        return this;
    }

    /** setTextColorCenter */
    public a_2 c(int color) {
        this.textColorCenter = color;
        return this;
    }

    /** setContentTextSize, in dp */
    public a_2 a(int size) {
        this.textSizeContent = size;
        return this;
    }

    /** build */
    public b a() {
        return new b(context, listener, title, dividerColor, textColorCenter, textSizeContent);
    }
}
