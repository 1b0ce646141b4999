/*
 * Chained setters record settings on the builder, each returning the same builder, and build()
 * turns the current values into a new Dialog whose views are all made in code. The layout is a
 * white vertical LinearLayout with the title and message TextViews and then a row of equal-width
 * button TextViews. Style values stay resource ids until text() resolves them at build time.
 * button() wraps text() with a click handler that reads autoDismiss when the button is clicked, so
 * a later setAutoDismiss on the same builder still affects dialogs it has already built.
 */
package com.kx.taojin.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a plain dialog: an optional title, a message and up to two buttons (negative left,
 * positive right), each styled by resource ids. A button runs its listener and then, with auto
 * dismiss on (the default), closes the dialog.
 */
public class DialogBuilder {

    private final Context context;
    /**
     * Defaults: the dialog closes on back and on an outside touch, and buttons close it after
     * their listener.
     */
    private boolean cancelable = true, canceledOnTouchOutside = true, autoDismiss = true;
    /**
     * A button is built only when its show flag is true and its text is non-null; build() checks
     * both.
     */
    private boolean showNegative = true, showPositive = true;
    /**
     * A null title or message leaves that TextView out entirely.
     */
    private String title, message, negativeText, positiveText;
    /** {text colour, text size} resource ids; 0 keeps the default. */
    private int[] titleStyle = new int[2], messageStyle = new int[2];
    /** {text size, text colour, background colour} resource ids; 0 keeps the default. */
    private int[] negativeStyle = new int[3], positiveStyle = new int[3];
    /**
     * Either listener may be null; that button then only closes the dialog, and only while auto
     * dismiss is on.
     */
    private DialogInterface.OnClickListener negativeListener, positiveListener;

    /**
     * Instances come only from create().
     */
    private DialogBuilder(Context context) {
        this.context = context;
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Replaces the whole style array, while setTitle(String) keeps whatever style was set before.
     */
    public DialogBuilder setTitle(String title, int colorRes, int sizeRes) {
        this.title = title;
        titleStyle = new int[]{colorRes, sizeRes};
        return this;
    }

    /**
     * The only setter for the message, so the message always comes with colour and size ids; 0 for
     * either keeps the TextView default.
     */
    public DialogBuilder setMessage(String message, int colorRes, int sizeRes) {
        this.message = message;
        messageStyle = new int[]{colorRes, sizeRes};
        return this;
    }

    /** Styles both buttons. */
    public DialogBuilder setButtonStyle(int sizeRes, int textColorRes, int bgColorRes) {
        // Writes the same ids to both sides; a later per-side call overrides just that button.
        setNegativeButtonStyle(sizeRes, textColorRes, bgColorRes);
        return setPositiveButtonStyle(sizeRes, textColorRes, bgColorRes);
    }

    public DialogBuilder setNegativeButtonStyle(int sizeRes, int textColorRes, int bgColorRes) {
        negativeStyle = new int[]{sizeRes, textColorRes, bgColorRes};
        return this;
    }

    public DialogBuilder setPositiveButtonStyle(int sizeRes, int textColorRes, int bgColorRes) {
        positiveStyle = new int[]{sizeRes, textColorRes, bgColorRes};
        return this;
    }

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setShowNegativeButton(boolean show) {
        showNegative = show;
        return this;
    }

    public DialogBuilder setShowPositiveButton(boolean show) {
        showPositive = show;
        return this;
    }

    public Dialog build() {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because the window rejects feature requests once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            root.addView(text(title, titleStyle[0], titleStyle[1], 0));
        }
        if (message != null) {
            root.addView(text(message, messageStyle[0], messageStyle[1], 0));
        }
        // The row uses LinearLayout's default horizontal orientation; zero width with weight 1
        // lets two buttons split it evenly and a single button fill it.
        LinearLayout buttons = new LinearLayout(context);
        if (showNegative && negativeText != null) {
            buttons.addView(button(dialog, negativeText, negativeStyle, negativeListener, DialogInterface.BUTTON_NEGATIVE),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (showPositive && positiveText != null) {
            buttons.addView(button(dialog, positiveText, positiveStyle, positiveListener, DialogInterface.BUTTON_POSITIVE),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        // The row is added even when it has no buttons.
        root.addView(buttons);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    private TextView text(String value, int colorRes, int sizeRes, int bgColorRes) {
        Resources res = context.getResources();
        TextView view = new TextView(context);
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        // 16 dp in pixels, e.g. 32 px at density 2, truncated toward zero.
        int padding = (int) (16 * res.getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (colorRes != 0) view.setTextColor(res.getColor(colorRes));
        // getDimension already returns pixels, so the size is applied in PX to avoid scaling it a
        // second time.
        if (sizeRes != 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(sizeRes));
        if (bgColorRes != 0) view.setBackgroundColor(res.getColor(bgColorRes));
        return view;
    }

    private TextView button(final Dialog dialog, String label, int[] style, final DialogInterface.OnClickListener listener, final int which) {
        // Button styles are stored as {size, colour, background}, so the first two are swapped to
        // match text()'s (colour, size, background) order.
        TextView view = text(label, style[1], style[0], style[2]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first; the isShowing check skips dismiss when the listener has
                // already closed the dialog.
                if (listener != null) listener.onClick(dialog, which);
                if (autoDismiss && dialog.isShowing()) dialog.dismiss();
            }
        });
        return view;
    }
}
