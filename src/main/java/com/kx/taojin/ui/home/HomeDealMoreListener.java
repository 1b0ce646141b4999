/*
 * Click listener for the home "more" button: it logs an analytics event with the source given by
 * the caller and a fresh id, then opens HeadlineAndNoticeActivity unless isFastClick reports a
 * repeated tap. Its static dealMoreView is set by HomeBottomTabView to that view's tip view.
 */
package com.kx.taojin.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.utils.ScreenUtils;
import com.kx.taojin.ui.activity.HeadlineAndNoticeActivity;
import com.kx.taojin.util.AnalyticsUtils;

/**
 * 首页交易机会更多按钮的监听器
 */
public class HomeDealMoreListener implements View.OnClickListener {
    public static TextView dealMoreView;
    private Activity activity;
    private String source;

    public HomeDealMoreListener(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.onEvent(activity, "home", "click", "home_click_deal_more", "用户点击首页交易机会的更多按钮时", "首页交易机会的更多按钮的单击点击事件", source, AnalyticsUtils.createId());
        // The analytics event above is sent even for taps that this check then ignores.
        if (!ScreenUtils.isFastClick()) {
            Intent intent = new Intent(activity, HeadlineAndNoticeActivity.class);
            intent.putExtra("to_headline_notice","to_specialist");
            activity.startActivity(intent);
        }
    }
}
