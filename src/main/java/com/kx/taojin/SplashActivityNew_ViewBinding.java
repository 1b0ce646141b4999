/*
 * Binds SplashActivityNew's five view fields to their layout ids and clears them again on unbind.
 * The constructor must run after the layout is set, since each lookup is required and fails for a
 * missing id or a view of another type.
 */
package com.kx.taojin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivityNew_ViewBinding implements Unbinder {
    private SplashActivityNew target;

    @UiThread
    public SplashActivityNew_ViewBinding(SplashActivityNew target, View source) {
        this.target = target;

        target.iv_splash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
        target.rl_splash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rl_splash'", RelativeLayout.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    }

    /**
     * unbind clears target before the fields, so a second call throws IllegalStateException;
     * afterwards the activity's five view fields are null.
     */
    @Override
    @CallSuper
    public void unbind() {
        SplashActivityNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_splash = null;
        target.rl_splash = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv4 = null;
    }
}
