package com.kx.taojin.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Market filter of the article (BBS) lists. Only its row holder is in the code; the row is
 * R.layout.item_bbs_filter.
 */
public class BBSFilterAdapter {

    static class ViewHolder {
        TextView mMarketName;
        LinearLayout mLayout;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
