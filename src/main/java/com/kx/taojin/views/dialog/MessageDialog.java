/*
 * Inflates a fixed layout once in the constructor and keeps its three TextViews, so the setters
 * change only text and the button's click handler. An outside touch does not close it.
 */
package com.kx.taojin.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.kx.taojin.R;

/**
 * A notice with a title, a text and one button. The button runs its listener; dismissing is the
 * listener's choice.
 */
public class MessageDialog extends Dialog {

    public interface ButtonClickListener {
        void onClick();
    }

    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView buttonTv;

    public MessageDialog(Context context) {
        super(context);
        // Has to precede setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        titleTv = findViewById(R.id.tv_title);
        contentTv = findViewById(R.id.tv_content);
        buttonTv = findViewById(R.id.tv_button);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    /**
     * The listener must be non-null, since it is called without a check on every click; calling
     * this again replaces the earlier handler.
     */
    public void setButton(String text, final ButtonClickListener listener) {
        buttonTv.setText(text);
        buttonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }
}
