/*
 * Keeps a button's enabled state in step with a set of text fields. After an edit to a field it
 * watches, it rechecks every field and enables the button only when each one holds text other than
 * whitespace.
 */
package com.kx.taojin.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Enables a button only while the watched field and the other given fields all hold non-blank
 * text.
 */
public class ButtonEnableWatcher implements TextWatcher {

    private final View button;
    private final EditText[] fields;

    public ButtonEnableWatcher(View button, EditText self) {
        this(button, self, new EditText[0]);
    }

    public ButtonEnableWatcher(View button, EditText self, EditText[] others) {
        this.button = button;
        // Slot 0 holds the watched field and the others follow in their given order, so with no
        // others the array has length 1.
        fields = new EditText[others.length + 1];
        fields[0] = self;
        System.arraycopy(others, 0, fields, 1, others.length);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = true;
        for (EditText field : fields) {
            // Trim makes a field holding only spaces count as empty.
            filled &= field.getText().toString().trim().length() > 0;
        }
        button.setEnabled(filled);
    }
}
