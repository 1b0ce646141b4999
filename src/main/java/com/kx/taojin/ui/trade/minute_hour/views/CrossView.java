/*
 * Draws a crosshair overlay for a chart. setCrossPoint stores a point and schedules a redraw, and
 * onDraw then draws a horizontal and a vertical line through that point. It also draws three
 * labelled boxes: the formatted price on the left, the point's time text along the top edge and
 * the formatted margin on the right. Every x coordinate is shifted right by leftPriceTextWidth, so
 * the host sets that width before the point is drawn. The number of decimals in the price depends
 * on the contract given to setContract, which is looked up as a Product name.
 */
package com.kx.taojin.ui.trade.minute_hour.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.kx.taojin.R;
import com.kx.taojin.enumeration.Product;
import com.kx.taojin.ui.trade.minute_hour.data.ChartUtils;
import com.kx.taojin.ui.trade.minute_hour.entity.CrossPoint;
import com.kx.taojin.util.NumberUtil;

import java.text.NumberFormat;

/**
 * 十字光标覆盖视图
 */

public class CrossView extends View {
    /**
     * The point to mark; while it is null nothing is drawn. Its price must be a numeric string,
     * because every draw parses it with Double.parseDouble.
     */
    private CrossPoint crossPoint;
    /**
     * Stroke width used by both the fill pass and the outline pass of each label box.
     */
    private float strokeWidth = 0.001f;

    private int borderColor = Color.parseColor("#E8C38E");
    private int fillColor = Color.parseColor("#F1391C");
    private int textColor = Color.parseColor("#ffffff");
    private float textSize;

    private NumberFormat numberFormat = NumberFormat.getNumberInstance();
    /**
     * Horizontal offset in pixels that is added to every x the view draws at, including both
     * crosshair lines and all three labels.
     */
    private float leftPriceTextWidth;
    private String typeCode;
    private String contract;

    public CrossView(Context context, AttributeSet attrs) {
        super(context, attrs);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        // Sets the text size for every label, and the font height derived from it sets the box
        // heights and the top of the vertical line.
        textSize = getResources().getDimension(R.dimen.dimen_10sp);
    }

    public void setCrossPoint(CrossPoint crossPoint) {
        this.crossPoint = crossPoint;
        // postInvalidate only queues the redraw, so this may be called from a thread other than
        // the UI thread.
        postInvalidate(); // 刷新界面
    }

    public void setLeftPriceTextWidth(float mTextWidth) {
        this.leftPriceTextWidth = mTextWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCrossLines(canvas);
    }

    private void drawCrossLines(Canvas canvas) {
        if (canvas == null || crossPoint == null) return;

        int color = Color.parseColor("#DC0009");
        Paint paint;
        // The vertical line starts one font height down, just below the time box, and stops 70 px
        // above the bottom edge.
        float crossVOffset = ChartUtils.getFontHeight(textSize);
        float CrossHeight = getHeight() - 70;
        // A negative coordinate marks no point, so nothing is drawn.
        if (crossPoint.x < 0 || crossPoint.y < 0) return;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL);

        Paint mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);  //设置画笔为抗锯齿
        mTextPaint.setTextSize(textSize);  //设置字体大小
        mTextPaint.setColor(textColor);  //设置字体颜色

        String text = formatPrice(Double.parseDouble(crossPoint.price));

        // The horizontal line starts at the right edge of the price box and ends at the left edge
        // of the margin box. Both widths include the same 10 px padding, so the line does not run
        // through either box.
        float paddingLeft = ChartUtils.getTextWidth(mTextPaint, text) + 10;

        String marginText = ChartUtils.formatMargin(crossPoint.margin);

        float paddingRight = ChartUtils.getTextWidth(mTextPaint, marginText) + 10;

        // 绘制水平线
        canvas.drawLine(paddingLeft + this.leftPriceTextWidth, crossPoint.y, getWidth() - paddingRight, crossPoint.y, paint);
        // 绘制垂直线
        canvas.drawLine(crossPoint.x + this.leftPriceTextWidth, crossVOffset, crossPoint.x + this.leftPriceTextWidth, CrossHeight, paint);

        //绘制左价格标记
        drawLeftLabel(canvas, crossPoint.y, text, paint);
        //绘制底部时间标记
        drawBottomLabel(canvas, crossPoint.x, crossPoint.getTimeText(), paint);
        //绘制右幅度标记
        drawRightLabel(canvas, crossPoint.y, crossPoint.margin, paint);
        //重置画笔设置
        paint.reset();
    }

    /**
     * Draws the price box starting at x = leftPriceTextWidth, one font height tall and centred on
     * y. The fill is drawn first and the outline in borderColor over it, and the text starts 5 px
     * inside the box.
     */
    private void drawLeftLabel(Canvas canvas, float y, String text, Paint paint) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        float textWidth = ChartUtils.getTextWidth(paint, text) + 10;
        Paint rectPaint = new Paint();
        rectPaint.setColor(fillColor);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setStrokeWidth(strokeWidth);
        float top;
        float bottom;
        final float textHeight = ChartUtils.getFontHeight(textSize);
        top = y - textHeight / 2;
        bottom = y + textHeight / 2;

        // Pushes the box back inside the view. For example, with a font height of 14 and y = 3,
        // top would be -4, so the box moves to 0..14.
        if (top < 0) {
            top = 0;
            bottom = 0 + textHeight;
        } else if (bottom > getHeight()) {
            bottom = getHeight();
            top = bottom - textHeight;
        }
        canvas.drawRect(this.leftPriceTextWidth, top, textWidth + this.leftPriceTextWidth, bottom, rectPaint);
        rectPaint.setColor(borderColor);
        rectPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(this.leftPriceTextWidth, top, textWidth + this.leftPriceTextWidth, bottom, rectPaint);
        paint.setTextAlign(Paint.Align.LEFT);

        float Ascent = ChartUtils.getFontAscent(textSize);
        canvas.drawText(text, 5 + this.leftPriceTextWidth, Ascent / 2 + y, paint);
    }

    /**
     * Despite its name, this draws the time box in a band from y = 0 down one font height. The box
     * is centred on centerX and kept 0.8 px inside the left edge and inside the width left after
     * leftPriceTextWidth.
     */
    private void drawBottomLabel(Canvas canvas, float centerX, String text, Paint paint) {
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        float textWidth = ChartUtils.getTextWidth(paint, text) + 20;
        Paint rectPaint = new Paint();
        rectPaint.setColor(fillColor);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setStrokeWidth(strokeWidth);
        float left = 0;
        float right = 0;
        left = centerX - textWidth / 2;
        right = centerX + textWidth / 2;

        if (left < 0) {
            left = 0 + 0.8f;
            right = left + textWidth;
        }
        // Example: width 300, leftPriceTextWidth 40, box width 60 and centerX 250 give right =
        // 280, which is above 260. The box becomes 199.2..259.2 and is drawn at 239.2..299.2 after
        // the offset.
        if (right > getWidth() - this.leftPriceTextWidth) {
            right = getWidth() - this.leftPriceTextWidth - 0.8f;
            left = right - textWidth;
        }

        final float textHeight = ChartUtils.getFontHeight(textSize);

        canvas.drawRect(this.leftPriceTextWidth + left, 0, this.leftPriceTextWidth + right, 0 + textHeight, rectPaint);
        rectPaint.setColor(Color.BLACK);
        rectPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(this.leftPriceTextWidth + left, 0, this.leftPriceTextWidth + right, 0 + textHeight, rectPaint);
        final float Ascent = ChartUtils.getFontAscent(textSize);
        // The text starts 10 px into a box with 20 px of total padding, so it sits centred.
        canvas.drawText(text, this.leftPriceTextWidth + left + 10, (Ascent + textHeight) / 2 + 0, paint);

    }

    /**
     * Formats the margin with ChartUtils.formatMargin, which is the same text drawCrossLines
     * measured to end the horizontal line. The text is right-aligned 5 px from the right edge, in
     * a box that ends 1 px before that edge and is clamped vertically like the price box.
     */
    private void drawRightLabel(Canvas canvas, float y, double value, Paint paint) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        String text =  ChartUtils.formatMargin(value);

        float textWidth = ChartUtils.getTextWidth(paint, text) + 10;
        Paint rectPaint = new Paint();
        rectPaint.setColor(fillColor);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setStrokeWidth(strokeWidth);
        float top;
        float bottom;
        final float textHeight = ChartUtils.getFontHeight(textSize);
        top = y - textHeight / 2;
        bottom = y + textHeight / 2;

        if (top < 0) {
            top = 0;
            bottom = 0 + textHeight;
        } else if (bottom > getHeight()) {
            bottom = getHeight();
            top = bottom - textHeight;
        }
        canvas.drawRect(getWidth() - textWidth, top, getWidth() - 1, bottom, rectPaint);
        rectPaint.setColor(Color.BLACK);
        rectPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(getWidth() - textWidth, top, getWidth() - 1, bottom, rectPaint);
        paint.setTextAlign(Paint.Align.RIGHT);
        float Ascent = ChartUtils.getFontAscent(textSize);
        canvas.drawText(text, getWidth() - 5, Ascent * 1 / 2 + y, paint);
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    /**
     * An empty or unmatched contract gives two decimals, because Product.valueOf throws for an
     * unknown name and the catch swallows it. PT gives two decimals and ZS, ZC and ZW give one.
     * Any other product casts to int, so 1234.56 shows as 1234.
     */
    private String formatPrice(double price) {
        if(!TextUtils.isEmpty(contract)){
            try{
                Product product = Product.valueOf(contract);
                if (product == Product.PT) {
                    return NumberUtil.formatTwoDecimals(price);
                }else if(product == Product.ZS || product == Product.ZC || product == Product.ZW){
                    return NumberUtil.formatOneDecimal(price);
                }else {
                    return String.valueOf((int) price);
                }
            }catch (Exception e){

            }
        }
        return NumberUtil.formatTwoDecimals(price);
    }

}
