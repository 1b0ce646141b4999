package com.kx.taojin.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.kx.taojin.R;

/**
 * Title bar with a back control, which closes the hosting screen, and a container for menu
 * views. Nothing in the app uses it.
 */
public class TitleBarMenuLayout extends LinearLayout {

    LinearLayout menuLayout;

    public TitleBarMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar_menu, this);
        ButterKnife.bind(this);
    }

    void onBackClick() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
