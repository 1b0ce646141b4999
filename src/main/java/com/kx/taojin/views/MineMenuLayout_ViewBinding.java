/*
 * Assigns MineMenuLayout's five view fields by id from the given view tree, checking each view's
 * type, and sets them all back to null on unbind. If an id is missing or has the wrong type, the
 * lookup throws an exception that names the field.
 */
package com.kx.taojin.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class MineMenuLayout_ViewBinding implements Unbinder {
    private MineMenuLayout target;

    @UiThread
    public MineMenuLayout_ViewBinding(MineMenuLayout target, View source) {
        this.target = target;

        // The source is the menu layout itself, so these ids must exist in the layout it inflates.
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'iconIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'titleTv'", TextView.class);
        target.versionTipTv = Utils.findRequiredViewAsType(source, R.id.tv_version_tip, "field 'versionTipTv'", TextView.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descTv'", TextView.class);
        target.unreadCountTv = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'unreadCountTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineMenuLayout target = this.target;
        // The first unbind sets target to null, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconIv = null;
        target.titleTv = null;
        target.versionTipTv = null;
        target.descTv = null;
        target.unreadCountTv = null;
    }
}
