/*
 * Builds a title bar in code: four children are created and placed with RelativeLayout rules, then
 * filled from four framework attributes read from the layout, and onMeasure forces a default
 * height. Callers change images, text and clicks through the getters and setTitle.
 */
package com.app.commonlibrary.views.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: left image (back) and left text, a centred title and a right image. From the layout
 * it reads android:text (title), android:hint (left text), android:drawableLeft (left image) and
 * android:drawableRight (right image).
 */
public class TitleBar extends RelativeLayout {

    /**
     * Positions in this array are the indices read back from the TypedArray, so the order of these
     * four attributes and of the reads must match.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint,
            android.R.attr.drawableLeft, android.R.attr.drawableRight};

    private final ImageView leftImage;
    private final TextView leftText;
    private final TextView title;
    private final ImageView rightImage;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp of padding around each image, e.g. 24 px at density 2.0, which widens its tappable
        // area.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftImage = new ImageView(context);
        // A generated id is needed because the left text is placed RIGHT_OF this view.
        leftImage.setId(generateViewId());
        leftImage.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftImage, lp);

        leftText = new TextView(context);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setTextColor(Color.parseColor("#333333"));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RIGHT_OF, leftImage.getId());
        addView(leftText, lp);

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.parseColor("#333333"));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title centres on the whole bar, independent of the left and right views.
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);

        rightImage = new ImageView(context);
        rightImage.setPadding(pad, pad, pad, pad);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightImage, lp);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // A missing attribute reads as null, which leaves that text empty or that image blank.
        title.setText(a.getText(0));
        leftText.setText(a.getText(1));
        leftImage.setImageDrawable(a.getDrawable(2));
        rightImage.setImageDrawable(a.getDrawable(3));
        // The TypedArray must be recycled once read.
        a.recycle();
    }

    /** A bar of 48dp unless the layout fixes its height (its children fill the height given). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact height from the parent is kept; wrap_content and unspecified specs become
        // exactly 48 dp, e.g. 144 px at density 3.0.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ImageView getLeftImageView() {
        return leftImage;
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public ImageView getRightImageView() {
        return rightImage;
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
