/*
 * Wraps a SeekBar with a floating tip that follows the thumb, and converts between the caller's
 * value range and the bar's internal progress. Caller values begin at progressMin. Bar positions
 * below actualMin are blocked, which offsets where the usable part of the bar starts. Every value
 * going in or out is converted with value = barProgress + progressMin - actualMin. A caller's
 * listener receives converted values from the internal listener, which then moves the tip once the
 * views have been measured.
 */
package com.kx.taojin.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;

public class CustomSeekbarLayout extends LinearLayout {
    @BindView(R.id.chasen_seekbar)
    SeekBar seekBar;

    @BindView(R.id.tip_layout)
    ViewGroup tipLayout;

    @BindView(R.id.seebar_tip)
    TextView tipTv;

    /**
     * Caller's listener. It receives converted values and may be null.
     */
    SeekBar.OnSeekBarChangeListener externalListener;

    SeekBar.OnSeekBarChangeListener internalListener;

    String unableTip;

    //表示真实进度的起点的位置
    int progressMin;
    //控件中进度条的起点位置
    int actualMin;

    public CustomSeekbarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater
                .from(context)
                .inflate(R.layout.layout_custom_seekbar, this);
        ButterKnife.bind(this);

        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.CustomSeekbarLayout);
        // Attributes are read by index in styleable order: tip text, tip size, initial value,
        // maximum, progressMin, then actualMin.
        String tip = typedArray.getString(0);
        //默认字体大小为10px
        int tipSize = typedArray.getDimensionPixelSize(1,
                10);
        //初始进度
        int progress = typedArray.getInt(2, 0);
        //有效进度的上限
        int realMax = typedArray.getInt(3, 100);
        //有效进度的下限
        progressMin = typedArray.getInt(4, 0);
        //控件中进度条的起点位置
        actualMin = typedArray.getInt(5, 0);
        typedArray.recycle();


        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the layout shows unableTip only while the bar is disabled.
                if(!seekBar.isEnabled()){
                    ToastUtils.show(unableTip);
                }
            }
        });

        tipTv.setText(tip);
        tipTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipSize);

        internalListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(final SeekBar seek, final int progress, boolean fromUser) {
                // A position below actualMin is pushed back to it. That setProgress call fires
                // this listener again with actualMin, so the caller only ever sees allowed values.
                if(progress < actualMin){
                    seek.setProgress(actualMin);
                    return;
                }

                // Example: with progressMin 10 and actualMin 5, bar progress 25 reaches the caller
                // as 10 + 25 - 5 = 30.
                if (externalListener != null)
                    externalListener.onProgressChanged(seek, progressMin + progress - actualMin, fromUser);

                // Posted so that the bar and the tip have measured widths before they are used.
                tipLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int seekWidth = seek.getMeasuredWidth();
                        int tipWidth = tipLayout.getMeasuredWidth();
                        Drawable thumb = seek.getThumb();
                        int thumbWidth = thumb.getBounds().right - thumb.getBounds().left;
                        int interval = seekWidth - thumbWidth;
                        float scale = (float) progress / seek.getMax();
                        // Example: a bar 500 px wide, a thumb 40 px wide, a tip 60 px wide and
                        // progress 50 of 100 give interval 460 and scale 0.5, so left = 230 + 20 -
                        // 15 = 235.
                        int left = (int) (interval * scale + thumbWidth / 2 - tipWidth * scale / 2);
                        int maxL = interval + thumbWidth;
                        // At full progress the same sizes give a left of 450, whose right edge at
                        // 510 passes 500, so left becomes 440.
                        if (left + tipWidth > maxL) {
                            left = maxL - tipWidth;
                        }
                        tipLayout.setX(left);
                        if (tipLayout.getVisibility() != VISIBLE) {
                            tipLayout.setVisibility(VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
                if (externalListener != null)
                    externalListener.onStartTrackingTouch(seek);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                if (externalListener != null)
                    externalListener.onStopTrackingTouch(seek);
            }
        };

        // With realMax 110, progressMin 10 and actualMin 5, the bar's maximum is 105, and an
        // initial value of 30 becomes bar progress 25.
        seekBar.setMax(realMax - progressMin+actualMin);
        seekBar.setProgress(progress - progressMin+actualMin);
        seekBar.setOnSeekBarChangeListener(internalListener);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        externalListener = listener;
    }

    public void setProgress(final int progress) {
        final int seekValue = progress - progressMin+actualMin;
        // SeekBar does not notify its listener when the progress is unchanged, so an equal value
        // calls the internal listener directly to still move the tip and inform the caller. Before
        // the bar is measured, the same step runs in a post.
        if (seekBar.getMeasuredWidth() == 0) {
            seekBar.post(new Runnable() {
                @Override
                public void run() {
                    if(seekValue==seekBar.getProgress()){
                        internalListener.onProgressChanged(seekBar, seekValue, false);
                    }else{
                        seekBar.setProgress(seekValue);
                    }
                }
            });
        } else {
            if(seekValue==seekBar.getProgress()){
                internalListener.onProgressChanged(seekBar, seekValue, false);
            }else{
                seekBar.setProgress(seekValue);
            }
        }
    }

    public int getProgressMax() {
        return seekBar.getMax() + progressMin -actualMin;
    }

    public void setProgressMax(int max) {
        seekBar.setMax(max-progressMin+actualMin);
    }

    /**
     * Only the field changes. getProgress and getProgressMax shift at once, while the bar's own
     * maximum and position stay as they were.
     */
    public void setProgressMin(int min){
        progressMin = min;
    }

    public int getProgressMin(){return progressMin;}

    public int getProgress() {
        return seekBar.getProgress() + progressMin - actualMin;
    }

    /**
     * As with setProgressMin, conversions use the new offset at once, but the bar itself is not
     * rescaled.
     */
    public void setActualMin(int min){
        this.actualMin = min;
    }

    public void setTip(String tip) {
        // Unlike the constructor's plain text, this text is parsed as HTML.
        tipTv.setText(Html.fromHtml(tip));
    }

    public void setProgressDrawable(@DrawableRes int drawable) {
        Drawable drawableBase = seekBar.getProgressDrawable();
        Rect bounds = drawableBase.getBounds();
        // The old bounds are copied to the new drawable so it draws at the bar's current size
        // without waiting for a layout pass.
        seekBar.setProgressDrawable(getResources().getDrawable(drawable));
        seekBar.getProgressDrawable().setBounds(bounds);
    }

    public void setSeekBarEnable(boolean enable) {
        seekBar.setEnabled(enable);
    }


    public void setThumb(int id) {
        seekBar.setThumb(getResources().getDrawable(id));
    }

    public void setUnableTip(String unableTip){
        this.unableTip = unableTip;
    }
}
