// Stand-in for MPAndroidChart 3.1.0 BarLineChartBase (with the Chart base folded in): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart view that keeps its data, axes and zoom. Its subclass's onDraw runs the renderers; this
 * onDraw only recomputes the ranges (or shows the no-data text). Touch: a drag pans the zoomed x
 * window, or moves the highlight while isFullyZoomedOut() is true; a long press is reported to the
 * gesture listener, as are the start, translation and end of each gesture.
 */
public abstract class BarLineChartBase<T extends LineData> extends View {
    protected T mData;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected DataRenderer mRenderer;
    protected LegendRenderer mLegendRenderer;
    protected Highlight[] mIndicesToHighlight;
    protected XAxis mXAxis;
    protected YAxis mAxisLeft, mAxisRight;
    protected YAxisRenderer mAxisRendererLeft, mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected boolean mAutoScaleMinMaxEnabled;

    private Transformer leftTransformer;
    private Transformer rightTransformer;
    private Legend legend;
    private Description description;
    private String noDataText = "No chart data available.";
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] offsets = new float[4];
    private float lowestVisibleX;
    private OnChartGestureListener gestureListener;
    private GestureDetector gestureDetector;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;
    private int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        leftTransformer = new Transformer(mViewPortHandler);
        rightTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, leftTransformer);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, leftTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, rightTransformer);
        legend = new Legend();
        description = new Description();
        mLegendRenderer = new LegendRenderer(mViewPortHandler, legend);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
                if (gestureListener != null) {
                    gestureListener.onChartLongPressed(e);
                }
            }
        });
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setRendererRightYAxis(YAxisRenderer rendererRightYAxis) {
        mAxisRendererRight = rendererRightYAxis;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer;
    }

    public void setData(T data) {
        mData = data;
        mLegendRenderer.computeLegend(data);
        prepare();
        invalidate();
    }

    /** In pixels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets = new float[]{left, top, right, bottom};
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepare();
        invalidate();
    }

    /** Zooms in to at least these factors. */
    public void setScaleMinima(float scaleX, float scaleY) {
        mViewPortHandler.setMinimumScaleX(scaleX);
        mViewPortHandler.setMinimumScaleY(scaleY);
        prepare();
        invalidate();
    }

    /** The visible x window starts at this value (kept inside the data). */
    public void moveViewToX(float xValue) {
        lowestVisibleX = xValue;
        prepare();
        invalidate();
    }

    /** Null clears the highlight. */
    public void highlightValue(Highlight high) {
        mIndicesToHighlight = high == null ? null : new Highlight[]{high};
        invalidate();
    }

    /** The entry closest in x to the touched pixel, or null without data. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // The touch's y is ignored and the match has no distance limit. The library's highlighter
        // also picks among the data sets by pixel distance to the touch, and drops matches beyond
        // the chart's maximum highlight distance.
        if (mData == null) {
            return null;
        }
        float xValue = leftTransformer.pixelToValueX(x);
        Highlight best = null;
        for (int k = 0; k < mData.getDataSetCount(); k++) {
            Entry e = mData.getDataSetByIndex(k).getEntryForXValue(xValue);
            if (e != null && (best == null || Math.abs(e.getX() - xValue) < Math.abs(best.getX() - xValue))) {
                best = new Highlight(e.getX(), e.getY(), k);
            }
        }
        return best;
    }

    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight high = getHighlightByTouchPoint(x, y);
        return high == null ? null : mData.getDataSetByIndex(high.getDataSetIndex()).getEntryForXValue(high.getX());
    }

    public boolean isFullyZoomedOut() {
        return mViewPortHandler.isFullyZoomedOut();
    }

    protected boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** Off, as in the library; no caller turns it on. */
    protected boolean isClipValuesToContentEnabled() {
        return false;
    }

    /** The library draws nothing unless a grid background or border is turned on, and no caller does. */
    protected void drawGridBackground(Canvas canvas) {
    }

    /** Its text at the bottom right of the content, unless empty. */
    protected void drawDescription(Canvas canvas) {
        if (description.isEnabled() && !TextUtils.isEmpty(description.getText())) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(description.getTypeface());
            paint.setTextSize(description.getTextSize());
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), mViewPortHandler.contentRight() - description.getXOffset(), mViewPortHandler.contentBottom() - description.getXOffset(), paint);
        }
    }

    /** The library draws a marker view only when one is set, and no caller sets one. */
    protected void drawMarkers(Canvas canvas) {
    }

    private float visibleXRange() {
        return (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) / mViewPortHandler.getScaleX();
    }

    /** Fits the y axes to the entries in the visible x window. */
    protected void autoScale() {
        if (mData != null) {
            float[] range = mData.calcMinMax(lowestVisibleX, lowestVisibleX + visibleXRange());
            mAxisLeft.calculate(range[2], range[3]);
            mAxisRight.calculate(range[2], range[3]);
            prepareTransformers();
        }
    }

    /** Axis ranges from the data, the x window kept inside them, and the transformers to match. */
    private void prepare() {
        if (mData == null) {
            return;
        }
        float[] range = mData.calcMinMax(-Float.MAX_VALUE, Float.MAX_VALUE);
        mXAxis.calculate(range[0], range[1]);
        // Both y axes take the range of all data sets together. The library gives each axis the
        // range of the data sets that depend on it.
        mAxisLeft.calculate(range[2], range[3]);
        mAxisRight.calculate(range[2], range[3]);
        lowestVisibleX = Math.max(mXAxis.mAxisMinimum, Math.min(lowestVisibleX, mXAxis.mAxisMaximum - visibleXRange()));
        prepareTransformers();
    }

    private void prepareTransformers() {
        leftTransformer.prepareMatrixValuePx(lowestVisibleX, visibleXRange(), mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMinimum);
        rightTransformer.prepareMatrixValuePx(lowestVisibleX, visibleXRange(), mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        mViewPortHandler.restrainViewPort(offsets[0], offsets[1], offsets[2], offsets[3]);
        prepare();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (!TextUtils.isEmpty(noDataText)) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        prepare();
    }

    /**
     * Only drags and long presses are handled here. In the library, a tap also highlights, a
     * double tap or pinch zooms, and a released drag flings.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, lastGesture);
                }
                lastGesture = ChartTouchListener.ChartGesture.NONE;
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    break;
                }
                if (!moved && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                moved = true;
                if (isFullyZoomedOut()) {
                    // The gesture stays NONE while dragging the highlight, so onChartGestureEnd
                    // gets NONE. The library sets DRAG here too, and tells its value-selected
                    // listener, which this class lacks.
                    highlightValue(getHighlightByTouchPoint(x, y));
                } else {
                    lastGesture = ChartTouchListener.ChartGesture.DRAG;
                    if (mViewPortHandler.contentWidth() > 0) {
                        lowestVisibleX -= (x - lastX) / mViewPortHandler.contentWidth() * visibleXRange();
                        prepare();
                        invalidate();
                    }
                    if (gestureListener != null) {
                        gestureListener.onChartTranslate(event, x - lastX, y - lastY);
                    }
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, lastGesture);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
