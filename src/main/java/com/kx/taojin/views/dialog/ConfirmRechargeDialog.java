/*
 * A dialog that fills the screen with its content at the bottom, asking the user whether to give
 * up a recharge. Tapping the background, the close icon or "continue recharge" only dismisses it.
 * "Give up" dismisses it and then calls the OnGiveUpListener passed to the constructor. show()
 * redraws the message with each "200" in it coloured red.
 */
package com.kx.taojin.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kx.taojin.R;
import com.kx.taojin.util.FontColorUtil;

public class ConfirmRechargeDialog extends Dialog {
    /**
     * This may be null, in which case "give up" only dismisses the dialog.
     */
    OnGiveUpListener listener;
    @BindView(R.id.tv)
    TextView textView;
    @BindView(R.id.giveup)
    View giveUpTv;
    @BindView(R.id.continue_recharge)
    View continueRechargeTv;
    @BindView(R.id.close)
    View closeIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_recharge);
        ButterKnife.bind(this);

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @OnClick({R.id.root, R.id.close, R.id.continue_recharge, R.id.giveup})
    void onClick(View v) {
        switch (v.getId()) {
            // These three ids share the dismiss-only branch, and ids not listed here do nothing.
            case R.id.root:
            case R.id.close:
            case R.id.continue_recharge:
                dismiss();
                break;

            case R.id.giveup:
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed.
                dismiss();
                if (listener != null)
                    listener.onGiveUp();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The text is read after super.show() because textView is bound only when onCreate runs
        // during the first show.
        String text = textView.getText().toString();
        // Every "200" in the layout's text is wrapped by FontColorUtil.redText, and the result is
        // rendered through Html.fromHtml.
        text = text.replace("200", FontColorUtil.redText("200"));
        textView.setText(Html.fromHtml(text));
    }

    /**
     * The transparent style and bottom gravity let the layout's root act as the tap-to-dismiss
     * background.
     */
    public ConfirmRechargeDialog(Context context, OnGiveUpListener listener) {
        super(context, R.style.dialogTransparent);
        this.listener = listener;
    }

    public interface OnGiveUpListener {
        void onGiveUp();
    }
}
