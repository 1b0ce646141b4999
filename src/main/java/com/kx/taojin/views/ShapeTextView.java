/*
 * Text view that paints its own rounded-rectangle background under the text. Fill color, stroke
 * color and width, and four corner radii come from the ShapeTextView attributes, and each corner
 * falls back to the shared radius. onDraw builds a closed path from four quarter arcs, fills it
 * and strokes it. It then draws an optional GradientDrawable background resource with the same
 * corner radii, and lets the text view draw its content on top last.
 */
package com.kx.taojin.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.kx.taojin.R;

public class ShapeTextView extends AppCompatTextView {

    private int solidColor;    //填充颜色
    private int strokeColor;   //边框颜色
    private int strokeWidth;   //边框宽度
    private int radius;        //圆角度数统一
    //四个角是不同的圆角度数，如果没有则统一设置为radius
    private int radiusTopLeft;
    private int radiusTopRight;
    private int radiusBottomLeft;
    private int radiusBottomRight;

    private int backgroundResId;                    //背景方式
    private GradientDrawable backgroundDrawable;

    private Paint paint;
    private Path path;
    private RectF rect;

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        // Attributes are read by index in styleable order, with 0 as the default for colors and
        // sizes; note that index 5 is bottom-left and 6 is top-right. Each corner defaults to
        // radius, so setting only radius rounds all four corners.
        solidColor = typedArray.getColor(0, 0);
        strokeColor = typedArray.getColor(1, 0);
        strokeWidth = typedArray.getDimensionPixelSize(2, 0);
        radius = typedArray.getDimensionPixelSize(3, 0);
        radiusTopLeft = typedArray.getDimensionPixelSize(4, radius);
        radiusBottomLeft = typedArray.getDimensionPixelSize(5, radius);
        radiusTopRight = typedArray.getDimensionPixelSize(6, radius);
        radiusBottomRight = typedArray.getDimensionPixelSize(7, radius);

        // -1 marks that no background resource was given, and the check below relies on it.
        backgroundResId = typedArray.getResourceId(8, -1);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);

        path = new Path();
        rect = new RectF();

        if (backgroundResId != -1) {
            // The resource must be a GradientDrawable or the cast throws ClassCastException;
            // mutate keeps the corner change below from affecting other users of the same
            // resource.
            backgroundDrawable = (GradientDrawable) getResources().getDrawable(backgroundResId);
            GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable.mutate();
            // Radii go as x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
            // as GradientDrawable expects.
            gradientDrawable.setCornerRadii(new float[]{radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight, radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft});
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shape uses the measured size, so the background spans the whole view including
        // padding.
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        paint.setColor(solidColor);
        paint.setStyle(Paint.Style.FILL);

        // Half the stroke width insets the outline so the stroke stays inside the view; the
        // division is integer, e.g. strokeWidth 3 gives an inset of 1.
        float left = strokeWidth / 2;
        // Each corner arc sits in a square whose side is twice its radius, and arcTo joins each
        // arc to the previous one with a straight edge; e.g. with width 200, radiusTopRight 10 and
        // no stroke, the top-right square spans x 180 to 200.
        rect.set(left, left, radiusTopLeft * 2, radiusTopLeft * 2);
        path.reset();
        path.arcTo(rect, -180, 90);

        rect.set(width - radiusTopRight * 2, left, width - left, radiusTopRight * 2);
        path.arcTo(rect, -90, 90);

        rect.set(width - radiusBottomRight * 2, height - radiusBottomRight * 2, width - left, height - left);
        path.arcTo(rect, 0, 90);

        rect.set(left, height - radiusBottomLeft * 2, radiusBottomLeft * 2, height - left);
        path.arcTo(rect, 90, 90);

        path.close();
        canvas.drawPath(path, paint);
        // Fill and stroke use the same path, so the border follows the filled outline; style and
        // color are set again at the start of each draw.
        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);

        canvas.drawPath(path, paint);

        // The resource background is drawn over the painted shape but still under the text.
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, width, height);
            backgroundDrawable.draw(canvas);
        }

        // Called last so the text is drawn above both backgrounds.
        super.onDraw(canvas);
    }


    /**
     * Only stores the value; it takes effect on the next onDraw.
     */
    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * onDraw reads only the four per-corner radii, which were derived from radius in the
     * constructor.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
