/*
 * A ScrollView with no behaviour of its own; it only passes the context and XML attributes on to
 * ScrollView.
 */
package com.kx.taojin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The recharge screen's scrolling container. */
public class SmartScrollView extends ScrollView {

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
