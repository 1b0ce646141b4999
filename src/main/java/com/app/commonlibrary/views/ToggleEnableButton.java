/*
 * Keeps a button's enabled state in step with bound EditTexts: each addRule call pairs a field
 * with a regex at the same list index and registers the button as that field's text watcher, and
 * every text change rechecks all pairs.
 */
package com.app.commonlibrary.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A button that is enabled only while every bound field's trimmed text matches its rule.
 * An empty rule means the field must just be non-empty.
 */
public class ToggleEnableButton extends Button implements TextWatcher {

    private final List<EditText> fields = new ArrayList<>();
    private final List<String> rules = new ArrayList<>();

    public ToggleEnableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks at once, so the button already reflects any text in the field; returns this so calls
     * can be chained.
     */
    public ToggleEnableButton addRule(EditText field, String regex) {
        fields.add(field);
        rules.add(regex);
        field.addTextChangedListener(this);
        update();
        return this;
    }

    private void update() {
        boolean ok = true;
        for (int i = 0; i < fields.size() && ok; i++) {
            String text = fields.get(i).getText().toString().trim();
            String rule = rules.get(i);
            // String.matches needs the whole trimmed text to match, so the rule \d{6} accepts
            // 123456 but not 1234567; the loop stops at the first field that fails.
            ok = TextUtils.isEmpty(rule) ? text.length() > 0 : text.matches(rule);
        }
        setEnabled(ok);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update();
    }
}
