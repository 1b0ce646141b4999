/*
 * A menu row that inflates its layout into itself, binds its views, and fills the icon, title,
 * description and unread badge from XML attributes. Setters later change the description, the
 * version tip and the unread count.
 */
package com.kx.taojin.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kx.taojin.R;

public class MineMenuLayout extends LinearLayout {
    @BindView(R.id.menu_icon)
    ImageView iconIv;
    @BindView(R.id.menu_title)
    TextView titleTv;
    @BindView(R.id.tv_version_tip)
    TextView versionTipTv;
    @BindView(R.id.desc)
    TextView descTv;
    @BindView(R.id.unread_count)
    TextView unreadCountTv;

    public MineMenuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater
                .from(context)
                .inflate(R.layout.layout_mine_menu, this);
        ButterKnife.bind(this);

        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.MineMenuLayout);

        // Without an icon attribute a default drawable is used. The title and description may be
        // null.
        int icon = typedArray.getResourceId(0, R.drawable.my_ic_invitation_xgjj);
        String title = typedArray.getString(1);
        String desc = typedArray.getString(2);
        boolean showUnread = typedArray.getBoolean(3, false);

        typedArray.recycle();

        iconIv.setImageResource(icon);
        titleTv.setText(title);
        descTv.setText(desc);
        // The badge is GONE here, but setUnreadCount uses INVISIBLE for zero, so after that call
        // it keeps its space in the layout.
        unreadCountTv.setVisibility(showUnread ? VISIBLE : GONE);
    }

    public void setVersionTipVisible(boolean tipVisible){
        versionTipTv.setVisibility(tipVisible ? View.VISIBLE : View.GONE);
    }

    public void setDesc(String desc) {
        descTv.setText(desc);
    }

    public void setUnreadCount(int count) {
        // Counts are capped at 99, so 150 shows "99". Zero or a negative count still sets the text
        // but hides the badge.
        count = count > 99 ? 99 : count;

        unreadCountTv.setText(String.valueOf(count));
        unreadCountTv.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
    }
}
