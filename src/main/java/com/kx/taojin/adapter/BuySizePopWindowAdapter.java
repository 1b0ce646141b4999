package com.kx.taojin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Buy-size list of the buy-size popup window. Only its row holder is in the code; the row is
 * R.layout.item_buy_size.
 */
public class BuySizePopWindowAdapter {

    static class ViewHolder {
        TextView mTxtBuySize;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
