package com.kx.taojin.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Finance calendar rows (previous, predicted and published value, effect, guess for points). Only
 * its row holder is in the code; the row is R.layout.item_market_forecast.
 */
public class MarketForecastAdapter {

    static class ViewHolder {
        TextView mContent;
        TextView mAdvancingValue;
        TextView mPredictedValue;
        TextView mPublishedValue;
        TextView mAffect;
        TextView mGuess;
        TextView mGuessIntegral;
        ImageView mImgGuess;
        FrameLayout mLayoutCalender;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
