/*
 * Wraps a CustomLineChart in an inflated layout and feeds it intraday price data. setContract
 * picks the contract whose cached quote and market status are read from AppState, and setBeans
 * merges that quote into a new bean list. updateLineData turns the list into one line series with
 * a dashed limit line at the last price. updateLatestPrice then moves only the last point and that
 * line until the next full reload. A gesture listener turns a long press with no drag into a
 * highlight, which the chart draws as a crosshair marker, and clears it when the gesture ends.
 */
package com.kx.taojin.ui.trade.minute_hour.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.kx.taojin.R;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.OtherKlineBean;
import com.kx.taojin.util.NumberUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomLineChartLayout extends LinearLayout {

    /**
     * Set by ButterKnife.bind in the constructor, so setupChart must run after binding.
     */
    @BindView(R.id.chart)
    CustomLineChart mLineChar;
    /**
     * Working copy of the series. setBeans refills it, and updateLineData reads it with each
     * bean's list position as its x.
     */
    List<OtherKlineBean> beans = new ArrayList<>();
    boolean dragging;
    /**
     * False until updateLineData first runs for the current contract. It gates the first scroll
     * and updateLatestPrice, and setContract resets it.
     */
    boolean scrolled;

    String contract;

    public CustomLineChartLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_custom_line_chart, this);
        ButterKnife.bind(this);

        setupChart();

    }

    private void setupChart() {
        // The right-axis renderer is replaced with a LimitLineRenderer built from the chart's own
        // viewport, right axis and right transformer.
        LimitLineRenderer p = new LimitLineRenderer(mLineChar.getViewPortHandler(), mLineChar.getAxisRight(), mLineChar.getTransformer(YAxis.AxisDependency.RIGHT));
        mLineChar.setNoDataText("");
        mLineChar.setRendererRightYAxis(p);
        // Only the bottom keeps an offset, 20 dp, which leaves room for the x-axis labels under
        // the content.
        mLineChar.setViewPortOffsets(0, 0, 0, ConvertUtils.dp2px(20f));
        mLineChar.getLegend().setEnabled(false);        //  隐藏图例
        mLineChar.getDescription().setText("");   //  没有描述
        // A minimum x scale of 5 keeps the chart zoomed in, so at most about a fifth of the x
        // range is visible at once.
        mLineChar.setScaleMinima(5f, 1.0f);          //  设置x,y轴的缩放
        mLineChar.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent meX, ChartTouchListener.ChartGesture lastPerformedGestureX) {
                // Cleared at each gesture start and set by any translate, so a long press counts
                // only if the chart has not been moved first.
                dragging = false;
            }

            @Override
            public void onChartGestureEnd(MotionEvent meX, ChartTouchListener.ChartGesture lastPerformedGestureX) {
                // Ending any gesture drops the highlight and turns checkMode off again.
                mLineChar.setCheckMode(false);
                mLineChar.highlightValue(null);
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent meX, MotionEvent meY, float vX, float vY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float lastX, float lastY) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float lastX, float lastY) {
                dragging = true;
            }

            @Override
            public void onChartLongPressed(MotionEvent e) {
                if (!dragging) {
                    mLineChar.setCheckMode(true);
                    Highlight highlight = mLineChar.getHighlightByTouchPoint(e.getX(), e.getY());
                    mLineChar.highlightValue(highlight);
                }
            }

        });

        XAxis xAxis = mLineChar.getXAxis();
        YAxis yAxisLeft = mLineChar.getAxisLeft();
        YAxis yAxisRight = mLineChar.getAxisRight();

        yAxisLeft.setEnabled(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.parseColor("#33cccccc"));
        xAxis.setGridLineWidth(0.5f);
        xAxis.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Returns an empty label when there is no data or no data set to index into.
                if (mLineChar.getLineData() == null)
                    return "";
                if (mLineChar.getLineData().getDataSets() == null || mLineChar.getLineData().getDataSets().size() == 0)
                    return "";

                ILineDataSet dataSetByIndex = mLineChar.getLineData().getDataSetByIndex(0);
                long time = 0;
                // Values past the last index count as minutes after the last entry. For example,
                // with getEntryCount() = 100 and value 103, minutes = 103 - 100 + 1 = 4, so the label is the
                // last uptime plus 4 min.
                if (value > dataSetByIndex.getEntryCount() - 1) {
                    Entry entry = dataSetByIndex.getEntryForIndex(dataSetByIndex.getEntryCount() - 1);
                    int minutes = (int) (value - dataSetByIndex.getEntryCount() + 1);

                    time = ((OtherKlineBean) entry.getData()).uptime + minutes * 60 * 1000;
                } else {
                    // The float value is truncated to an entry position, so 12.7 reads the entry
                    // at index 12.
                    time = ((OtherKlineBean) dataSetByIndex.getEntryForIndex((int) value).getData()).uptime;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minutes = calendar.get(Calendar.MINUTE);

                // Same zero-padded HH:mm form as the chart's marker, in the device time zone.
                return (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":" + (minutes < 10 ? "0" + minutes : String.valueOf(minutes));
            }
        });

        yAxisRight.setDrawGridLines(false);
        yAxisRight.setGridColor(Color.parseColor("#33cccccc"));
        yAxisRight.setGridLineWidth(0.5f);
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisRight.setTextSize(11f);
        yAxisRight.setTextColor(Color.parseColor("#999999"));
        yAxisRight.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        yAxisRight.setXOffset(ConvertUtils.sp2px(10f));
        // Ten labels drawn inside the chart with a 10 sp x offset.
        yAxisRight.setLabelCount(10);
        yAxisRight.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberUtil.formatTrimmedDecimals(value);
            }
        });

    }

    /**
     * contract must be set first, because the cached quote is looked up by it. When AppState
     * returns null or the quote's flag is "0", the list is copied as is. Otherwise the list must
     * be non-empty. If the last bean has the quote's k-line time, the quote overwrites that bean's
     * uptime and high; if not, it is appended as a new bean. The passed list and its last bean are
     * changed in place.
     */
    public void setBeans(List<OtherKlineBean> beans) {
        this.beans.clear();
        HomeMarketBean needContract = AppState.getMarketBean(contract);

        if (needContract == null || "0".equals(needContract.flag)) {
            this.beans.addAll(beans);
        } else {
            OtherKlineBean lastBean = beans.get(beans.size() - 1);
            String contractKLineTime = needContract.getKLineTime();
            if (lastBean.getKLineTime().equals(contractKLineTime)) {
                lastBean.uptime = TimeUtils.string2Millis(needContract.quoteTimeStr);
                lastBean.high = NumberUtil.formatTrimmedDecimals(needContract.price.doubleValue());
            } else {
                OtherKlineBean bean = new OtherKlineBean();
                bean.uptime = TimeUtils.string2Millis(needContract.quoteTimeStr);
                bean.high = NumberUtil.formatTrimmedDecimals(needContract.price.doubleValue());
                beans.add(bean);
            }
            this.beans.addAll(beans);
        }
    }

    public void updateLineData() {
        // With no beans the chart keeps its previous data.
        if (beans.size() == 0) {
            return;
        }

        final List<Entry> values = new ArrayList<>();

        for (OtherKlineBean bean : beans) {
            // high must parse as a float. Each entry carries its bean so the x formatter and the
            // marker can read its uptime.
            final float index = beans.indexOf(bean);
            final float high = Float.parseFloat(bean.high);
            Entry entry = new Entry(index, high);
            entry.setData(bean);
            values.add(entry);
        }

        Entry markEntry = values.get(values.size() - 1);
        OtherKlineBean lastBen = beans.get(beans.size() - 1);

        float scarantity = markEntry.getX();
        // When the market status is "1", the loop adds 60 to the last x. With 100 beans the x axis
        // then ends at 159 instead of 99, leaving 60 empty slots that the x formatter labels as
        // later minutes.
        if("1".equals(AppState.getMarketStatus(contract))){
            int i =0;
            while (i<60){
                i++;
                scarantity += 1f;
            }
        }

        LineDataSet lineDataSet = new LineDataSet(values, "分时");
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(Color.parseColor("#E0EAFF"));
        lineDataSet.setColor(Color.parseColor("#DC0009"));
        lineDataSet.setHighLightColor(Color.parseColor("#2462F5"));
        lineDataSet.setHighlightLineWidth(0.5f);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData lineData = new LineData(lineDataSet);

        // Replaces any earlier limit line with one at the last bean's high.
        LimitLine llRight = createLimitLine(lastBen.high);

        mLineChar.getAxisRight().removeAllLimitLines();
        mLineChar.getAxisRight().addLimitLine(llRight);
        mLineChar.getXAxis().setAxisMaximum(scarantity);
        mLineChar.setData(lineData);  //  设置数据
        // Scrolls once per contract. step is size/5 held between 5 and 30, or 0 when the market
        // status is "0". moveViewToX then puts lastX - step at the left edge. For example, 100
        // beans give a step of 20, 10 give 5 and 400 give 30.
        if (!scrolled) {
            scrolled = true;
            int step = beans.size()/5;
            step = step>30?30:step;
            step = step<5?5:step;
            if("0".equals(AppState.getMarketStatus(contract))){
                step = 0;
            }
            mLineChar.moveViewToX(markEntry.getX()-step);
        }

    }


    public void setContract(String contract) {
        scrolled = false;
        this.contract = contract;
    }

    public String getContract() {
        return contract;
    }

    /**
     * Compares price with the high of the last AppState.marketList entry that matches contract, or
     * with 0 when none matches, and picks one of three colours for above, equal or below. An empty
     * contract returns the default colour, and so does a NaN price, which fails all three tests.
     */
    private int getPriceColor(double price) {
        int color = Color.parseColor("#CCCCCC");

        if (TextUtils.isEmpty(contract)) {
            return color;
        }

        double needPrice =0;
        for(HomeMarketBean bean:AppState.marketList){
            if(contract.equals(bean.contract)){
                needPrice = bean.high;
            }
        }

        if (price > needPrice) {
            color = Color.parseColor("#F1391C");
        } else if (price == needPrice) {
            color = Color.parseColor("#CCCCCC");
        } else if (price < needPrice) {
            color = Color.parseColor("#0BB483");
        }

        return color;
    }

    public void updateLatestPrice(HomeMarketBean bean) {

        double latestPrice = bean.price;
        // Does nothing before the first updateLineData for this contract or while the chart has no
        // data set.
        if (!scrolled || mLineChar == null || mLineChar.getLineData() == null|| mLineChar.getLineData().getDataSetCount() == 0) {
            return;
        }

        ILineDataSet lineDataSet = mLineChar.getLineData().getDataSetByIndex(0);
        int size = lineDataSet.getEntryCount();

        if (size == 0)
            return;

        Entry last = lineDataSet.getEntryForIndex(size - 1);
        // Only the last entry's y changes in place, and invalidate redraws without building a new
        // data set.
        last.setY((float) latestPrice);
        LimitLine llRight = createLimitLine(String.valueOf(latestPrice));
        mLineChar.getAxisRight().removeAllLimitLines();
        mLineChar.getAxisRight().addLimitLine(llRight);
        mLineChar.invalidate();
    }

    private LimitLine createLimitLine(String high) {
        // high must be a numeric string. It is both the line's value and its label, and
        // getPriceColor picks its colour.
        LimitLine llRight = new LimitLine(Float.parseFloat(high), high);
        // Dashes of 10 px with 10 px gaps, starting at phase 20.
        llRight.enableDashedLine(10f, 10f, 20f);
        llRight.setTextSize(11f);
        llRight.setTextColor(Color.WHITE);
        llRight.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        llRight.setLineColor(getPriceColor(Double.parseDouble(high)));
        llRight.setTextColor(getPriceColor(Double.parseDouble(high)));
        return llRight;
    }
}
