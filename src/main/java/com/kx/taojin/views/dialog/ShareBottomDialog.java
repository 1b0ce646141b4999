package com.kx.taojin.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.kx.taojin.R;

/**
 * Bottom share sheet (WeChat, Moments, QQ, QZone). A tap closes it and hands the tapped view to
 * the listener, which tells the platforms apart by view id; the close control only closes it.
 * Nothing in the app uses it (BrowserActivity builds its own share popup).
 */
public class ShareBottomDialog extends Dialog {

    private final View.OnClickListener listener;

    public ShareBottomDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.BottomDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_share_bottom);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    void onClickShare(View v) {
        dismiss();
        if (v.getId() != R.id.image_lose && listener != null) {
            listener.onClick(v);
        }
    }
}
