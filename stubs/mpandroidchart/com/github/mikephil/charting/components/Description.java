// Stand-in for MPAndroidChart 3.1.0 Description: only the members this app calls.
package com.github.mikephil.charting.components;

/** Text drawn at the bottom right of the content while enabled and not empty. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
