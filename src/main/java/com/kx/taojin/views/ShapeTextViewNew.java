/*
 * Text view whose background is a GradientDrawable built in code, so fill, stroke and corners can
 * be changed at runtime. The attribute constructor reads fill color, stroke and four corner radii
 * into fields and applies them to the drawable. Each setter updates both the stored field and that
 * same drawable.
 */
package com.kx.taojin.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.kx.taojin.R;

public class ShapeTextViewNew extends AppCompatTextView {
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int radius;
    private int radiusTopLeft;
    private int radiusTopRight;
    private int radiusBottomLeft;
    private int radiusBottomRight;
    private float[] cornerRadii = new float[8];
    private GradientDrawable background;

    /**
     * Without attributes the background is a plain GradientDrawable and all fields stay 0, so
     * later stroke setters start from a zero width or zero color.
     */
    public ShapeTextViewNew(Context context) {
        super(context);

        background = new GradientDrawable();
        setBackgroundDrawable(background);
    }

    public ShapeTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextViewNew);
        // Indices follow styleable order, where index 5 is bottom-left and 6 is top-right; each
        // corner defaults to radius.
        solidColor = typedArray.getColor(0, 0);
        strokeColor = typedArray.getColor(1, 0);
        strokeWidth = typedArray.getDimensionPixelSize(2, 0);
        radius = typedArray.getDimensionPixelSize(3, 0);
        radiusTopLeft = typedArray.getDimensionPixelSize(4, radius);
        radiusBottomLeft = typedArray.getDimensionPixelSize(5, radius);
        radiusTopRight = typedArray.getDimensionPixelSize(6, radius);
        radiusBottomRight = typedArray.getDimensionPixelSize(7, radius);
        typedArray.recycle();


        // Holds x and y radii per corner in the order top-left, top-right, bottom-right,
        // bottom-left; e.g. radius 8 with only radiusTopLeft 4 gives 4,4,8,8,8,8,8,8.
        cornerRadii = new float[8];
        cornerRadii[0] = radiusTopLeft;
        cornerRadii[1] = radiusTopLeft;
        cornerRadii[2] = radiusTopRight;
        cornerRadii[3] = radiusTopRight;
        cornerRadii[4] = radiusBottomRight;
        cornerRadii[5] = radiusBottomRight;
        cornerRadii[6] = radiusBottomLeft;
        cornerRadii[7] = radiusBottomLeft;

        background = new GradientDrawable();
        background.setColor(solidColor);
        background.setCornerRadii(cornerRadii);
        background.setStroke(strokeWidth, strokeColor);

        setBackgroundDrawable(background);
    }

    /**
     * setStroke takes width and color together, so each stroke setter passes the stored value of
     * the other.
     */
    public void setStrokeColor(int color) {
        this.strokeColor = color;
        background.setStroke(strokeWidth, strokeColor);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        background.setStroke(strokeWidth, strokeColor);
    }

    /**
     * Overwrites all eight entries, which discards any per-corner radii set from attributes, and
     * hands the array to the drawable again.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        cornerRadii[0] = radius;
        cornerRadii[1] = radius;
        cornerRadii[2] = radius;
        cornerRadii[3] = radius;
        cornerRadii[4] = radius;
        cornerRadii[5] = radius;
        cornerRadii[6] = radius;
        cornerRadii[7] = radius;
        background.setCornerRadii(cornerRadii);
    }

    public void setSolidColor(@ColorInt int solidColor) {
        this.solidColor = solidColor;
        background.setColor(this.solidColor);
    }
}
