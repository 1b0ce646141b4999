// Stand-in for ZLoading 1.x ZLoadingDialog (obfuscated here as com.zyao89.view.zloading.b_2): only the
// members this app calls. A plain dialog with the platform's spinner, tinted, and a hint line beneath it;
// every Z_TYPE shows that same spinner.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class b_2 {

    private final Context context;
    private int color = Color.BLACK;
    private boolean cancelable = true;
    private String hint;
    private Dialog dialog;

    public b_2(Context context) {
        this.context = context;
    }

    /** setLoadingBuilder */
    public b_2 a(Z_TYPE type) {
        return this;
    }

    /** setLoadingColor: the spinner's and the hint's colour. */
    public b_2 a(int color) {
        this.color = color;
        return this;
    }

    /** setCancelable */
    public b_2 a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** setHintText */
    public b_2 a(String hint) {
        this.hint = hint;
        return this;
    }

    /** show */
    public void b() {
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
        TextView hintView = new TextView(context);
        hintView.setText(hint);
        hintView.setTextColor(color);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(48, 48, 48, 48);
        content.addView(spinner);
        content.addView(hintView);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /** dismiss */
    public void d() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
