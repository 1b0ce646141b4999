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
    /** mData */
    protected T C;
    /** mViewPortHandler */
    protected ViewPortHandler Q;
    /** mAnimator */
    protected ChartAnimator R;
    /** mRenderer */
    protected DataRenderer O;
    /** mLegendRenderer */
    protected LegendRenderer N;
    /** mIndicesToHighlight */
    protected Highlight[] S;
    /** mXAxis */
    protected XAxis H;
    /** mAxisLeft, mAxisRight */
    protected YAxis o, p;
    /** mAxisRendererLeft, mAxisRendererRight */
    protected YAxisRenderer q, r;
    /** mXAxisRenderer */
    protected XAxisRenderer u;
    /** mAutoScaleMinMaxEnabled */
    protected boolean c;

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
        a();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        a();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a();
    }

    /** init */
    protected void a() {
        R = new ChartAnimator();
        Q = new ViewPortHandler();
        H = new XAxis();
        o = new YAxis(YAxis.AxisDependency.LEFT);
        p = new YAxis(YAxis.AxisDependency.RIGHT);
        leftTransformer = new Transformer(Q);
        rightTransformer = new Transformer(Q);
        u = new XAxisRenderer(Q, H, leftTransformer);
        q = new YAxisRenderer(Q, o, leftTransformer);
        r = new YAxisRenderer(Q, p, rightTransformer);
        legend = new Legend();
        description = new Description();
        N = new LegendRenderer(Q, legend);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
                if (gestureListener != null) {
                    gestureListener.a(e);
                }
            }
        });
    }

    public ViewPortHandler getViewPortHandler() {
        return Q;
    }

    public YAxis getAxisLeft() {
        return o;
    }

    public YAxis getAxisRight() {
        return p;
    }

    public XAxis getXAxis() {
        return H;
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
        r = rendererRightYAxis;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    /** getTransformer */
    public Transformer a(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer;
    }

    public void setData(T data) {
        C = data;
        N.computeLegend(data);
        prepare();
        invalidate();
    }

    /** setViewPortOffsets, in pixels */
    public void b(float left, float top, float right, float bottom) {
        offsets = new float[]{left, top, right, bottom};
        Q.restrainViewPort(left, top, right, bottom);
        prepare();
        invalidate();
    }

    /** setScaleMinima: zooms in to at least these factors. */
    public void b(float scaleX, float scaleY) {
        Q.setMinimumScaleX(scaleX);
        Q.setMinimumScaleY(scaleY);
        prepare();
        invalidate();
    }

    /** moveViewToX: the visible x window starts at this value (kept inside the data). */
    public void a(float xValue) {
        lowestVisibleX = xValue;
        prepare();
        invalidate();
    }

    /** highlightValue: null clears the highlight. */
    public void a(Highlight high) {
        S = high == null ? null : new Highlight[]{high};
        invalidate();
    }

    /** getHighlightByTouchPoint: the entry closest in x to the touched pixel, or null without data. */
    public Highlight a(float x, float y) {
        if (C == null) {
            return null;
        }
        float xValue = leftTransformer.pixelToValueX(x);
        Highlight best = null;
        for (int k = 0; k < C.d(); k++) {
            Entry e = C.a(k).getEntryForXValue(xValue);
            if (e != null && (best == null || Math.abs(e.i() - xValue) < Math.abs(best.getX() - xValue))) {
                best = new Highlight(e.i(), e.b(), k);
            }
        }
        return best;
    }

    /** getEntryByTouchPoint */
    public Entry c(float x, float y) {
        Highlight high = a(x, y);
        return high == null ? null : C.a(high.getDataSetIndex()).getEntryForXValue(high.getX());
    }

    /** isFullyZoomedOut */
    public boolean s() {
        return Q.t();
    }

    /** valuesToHighlight */
    protected boolean x() {
        return S != null && S.length > 0 && S[0] != null;
    }

    /** isClipValuesToContentEnabled: off, as in the library; no caller turns it on. */
    protected boolean r() {
        return false;
    }

    /** drawGridBackground: the library draws nothing unless a grid background or border is turned on, and no caller does. */
    protected void a(Canvas canvas) {
    }

    /** drawDescription: its text at the bottom right of the content, unless empty. */
    protected void b(Canvas canvas) {
        if (description.z() && !TextUtils.isEmpty(description.getText())) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(description.w());
            paint.setTextSize(description.x());
            paint.setColor(description.y());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), Q.h() - description.u(), Q.i() - description.u(), paint);
        }
    }

    /** drawMarkers: the library draws a marker view only when one is set, and no caller sets one. */
    protected void c(Canvas canvas) {
    }

    private float visibleXRange() {
        return (H.t - H.u) / Q.getScaleX();
    }

    /** autoScale: fits the y axes to the entries in the visible x window. */
    protected void i() {
        if (C != null) {
            float[] range = C.calcMinMax(lowestVisibleX, lowestVisibleX + visibleXRange());
            o.calculate(range[2], range[3]);
            p.calculate(range[2], range[3]);
            prepareTransformers();
        }
    }

    /** Axis ranges from the data, the x window kept inside them, and the transformers to match. */
    private void prepare() {
        if (C == null) {
            return;
        }
        float[] range = C.calcMinMax(-Float.MAX_VALUE, Float.MAX_VALUE);
        H.calculate(range[0], range[1]);
        o.calculate(range[2], range[3]);
        p.calculate(range[2], range[3]);
        lowestVisibleX = Math.max(H.u, Math.min(lowestVisibleX, H.t - visibleXRange()));
        prepareTransformers();
    }

    private void prepareTransformers() {
        leftTransformer.prepareMatrixValuePx(lowestVisibleX, visibleXRange(), o.t - o.u, o.u);
        rightTransformer.prepareMatrixValuePx(lowestVisibleX, visibleXRange(), p.t - p.u, p.u);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Q.setChartDimens(w, h);
        Q.restrainViewPort(offsets[0], offsets[1], offsets[2], offsets[3]);
        prepare();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (C == null) {
            if (!TextUtils.isEmpty(noDataText)) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        prepare();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (C == null) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (gestureListener != null) {
                    gestureListener.a(event, lastGesture);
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
                if (s()) {
                    a(a(x, y));
                } else {
                    lastGesture = ChartTouchListener.ChartGesture.DRAG;
                    if (Q.contentWidth() > 0) {
                        lowestVisibleX -= (x - lastX) / Q.contentWidth() * visibleXRange();
                        prepare();
                        invalidate();
                    }
                    if (gestureListener != null) {
                        gestureListener.b(event, x - lastX, y - lastY);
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
                    gestureListener.b(event, lastGesture);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
