/*
 * Assigns CustomSeekbarLayout's three view fields by id from the given view tree, checking each
 * view's type, and sets them back to null on unbind. If an id is missing or has the wrong type,
 * the lookup throws an exception that names the field.
 */
package com.kx.taojin.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class CustomSeekbarLayout_ViewBinding implements Unbinder {
    private CustomSeekbarLayout target;

    @UiThread
    public CustomSeekbarLayout_ViewBinding(CustomSeekbarLayout target, View source) {
        this.target = target;

        target.seekBar = Utils.findRequiredViewAsType(source, R.id.chasen_seekbar, "field 'seekBar'", SeekBar.class);
        target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", ViewGroup.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.seebar_tip, "field 'tipTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomSeekbarLayout target = this.target;
        // The first unbind sets target to null, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.tipLayout = null;
        target.tipTv = null;
    }
}
