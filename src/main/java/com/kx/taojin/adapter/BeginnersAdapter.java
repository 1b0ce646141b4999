package com.kx.taojin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Beginners' school list. Only its row holder is in the code; the row is R.layout.item_beginners.
 */
public class BeginnersAdapter {

    static class ViewHolder {
        TextView mTitle;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
