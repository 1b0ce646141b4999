package com.kx.taojin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Home zone grid (icon, title, "hot" mark). Only its cell holder is in the code; the cell is
 * R.layout.item_home_prefecture.
 */
public class HomePrefectureAdapter {

    static class ViewHolder {
        ImageView mIcon;
        TextView mTitle;
        ImageView mImageViewHot;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
