package com.kx.taojin.views;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for text fields.
 */
public class InputFilters {

    /** Keeps only ASCII letters and digits of what is typed or pasted, for codes. */
    public static class CharFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                    kept.append(c);
                }
            }
            // null accepts the input unchanged.
            return kept.length() == end - start ? null : kept;
        }
    }
}
