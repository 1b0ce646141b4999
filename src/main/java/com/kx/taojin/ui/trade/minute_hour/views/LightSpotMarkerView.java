package com.kx.taojin.ui.trade.minute_hour.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A message bubble pinned next to the newest point of the intraday line. It measures itself when
 * made, so the caller can place it by its size; the corner nearest the point is square.
 */
public class LightSpotMarkerView extends TextView {

    private final GradientDrawable background = new GradientDrawable();
    private final float radius;

    public LightSpotMarkerView(Context context, String msg) {
        super(context);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int pad = (int) (radius / 2);
        setPadding(pad * 2, pad, pad * 2, pad);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTextColor(Color.WHITE);
        setBackground(background);
        setContent(msg, null);
    }

    /**
     * Where the point lies from the bubble: 1 right of its top, 2 left of its top, 3 left of its
     * bottom, 4 right of its bottom.
     */
    public void setScaleType(int type) {
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        int corner = type == 1 ? 1 : type == 2 ? 0 : type == 3 ? 3 : 2;
        radii[corner * 2] = 0;
        radii[corner * 2 + 1] = 0;
        background.setCornerRadii(radii);
    }

    /** direction "2" (buy up) is red, anything else green. */
    public void setContent(String msg, String direction) {
        setText(msg);
        background.setColor(Color.parseColor("2".equals(direction) ? "#F74F54" : "#0CB46A"));
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
