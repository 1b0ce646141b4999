/*
 * Looks up txt_buy_size in the row view and stores it in the holder's mTxtBuySize field. unbind
 * clears that reference again.
 */
package com.kx.taojin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class PendingOrderBuySizeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PendingOrderBuySizeAdapter.ViewHolder target;

    @UiThread
    public PendingOrderBuySizeAdapter$ViewHolder_ViewBinding(PendingOrderBuySizeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtBuySize = Utils.findRequiredViewAsType(source, R.id.txt_buy_size, "field 'mTxtBuySize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PendingOrderBuySizeAdapter.ViewHolder target = this.target;
        // target is cleared before the field is, so a second call to unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtBuySize = null;
    }
}
