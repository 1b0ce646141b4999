/*
 * Adds a tap-to-clear icon to an EditText: the constructor picks the icon and registers the view
 * as its own focus and text watcher, both callbacks show the icon only while the field is focused
 * and non-empty, and onTouchEvent clears the text on a release over the icon.
 */
package com.app.commonlibrary.views.clearedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end, shown while it has focus and text; tapping the
 * icon empties it. The icon is the layout's android:drawableRight, or a system icon.
 */
public class ClearAbleEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private final Drawable clearIcon;
    private View.OnFocusChangeListener focusListener;

    public ClearAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right-hand compound drawable.
        Drawable icon = getCompoundDrawables()[2];
        if (icon == null) {
            icon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
            int size = (int) (getTextSize() * 1.2f);
            // setCompoundDrawables draws with the bounds it is given, so the fallback icon needs
            // explicit bounds; with 40 px text it is 48 px square.
            icon.setBounds(0, 0, size, size);
        }
        clearIcon = icon;
        // Calls the superclass because the override below only stores the listener; an outside
        // listener is then forwarded from onFocusChange.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        showIcon(false);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        focusListener = l;
    }

    private void showIcon(boolean show) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight spans the icon and the padding beside it, so a release in that
        // strip at the right edge clears the text, and only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        showIcon(hasFocus && length() > 0);
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        showIcon(hasFocus() && s.length() > 0);
    }
}
