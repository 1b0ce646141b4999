/*
 * A bottom dialog for changing the take-profit and stop-loss of an order through two seek bars.
 * The caller must set the unit price, targets, price step, open price, holding amount and both
 * maximum rates before show(), because show() and the seek-bar listeners use them without null
 * checks. show() turns the rates into each bar's range and sets the starting progress from the
 * targets. Each progress change shows a percentage and amount tip and records price step times
 * progress. Confirm disables its button and passes the tag and the two values to the listener
 * without closing the dialog.
 */
package com.kx.taojin.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kx.taojin.R;
import com.kx.taojin.util.FontColorUtil;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.views.CustomSeekbarLayout;

import java.math.BigDecimal;

/**
 * 重新委托变更止盈,止损的弹出框
 */
public class ResetProfitLossDialog extends Dialog {
    /**
     * Both minimum rates are fixed at 10 percent and have no setter; only the maximum rates are
     * supplied by the caller.
     */
    BigDecimal profitMinRate = new BigDecimal(10); // 最小的止盈(调节)比例
    BigDecimal profitMaxRate;        // 最大的止盈(调节)比例
    BigDecimal lossMinRate = new BigDecimal(10);   // 最小的止损(调节)比例
    BigDecimal lossMaxRate;          // 最大的止损(调节)比例
    BigDecimal profitTarget;         // 初次设定的止盈点
    BigDecimal lossTarget;           // 初次设定的止损点
    BigDecimal pricePerUnit;         // 每个单位的价格
    BigDecimal openPrice;            // 开仓价格(参考价格)
    BigDecimal holdingAmount;        // 仓位持仓量
    BigDecimal priceStep;            // 价格阶梯(用于换算每改变提升/下调一个price,对应的滑动块位置)
    /**
     * This holds only what the profit listener last wrote, and stays 0.0 if that listener has not
     * run since the dialog was created.
     */
    double profitValue;              // 改变止盈的值
    double lossValue;                // 改变止损的值
    OnConfirmListener confirmListener;
    Object tag;                      // 一个标记对象(可以是任意的,原样返回)
    @BindView(R.id.txt_open_price) TextView pointTv;
    @BindView(R.id.seekBar_add) CustomSeekbarLayout profitSeekBar;
    @BindView(R.id.seekBar_less) CustomSeekbarLayout lossSeekBar;

    public ResetProfitLossDialog(@NonNull Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reset_profit_loss);
        ButterKnife.bind(this);

        // Full width, height fitted to the content, and anchored at the bottom.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);

        profitSeekBar.setProgressDrawable(R.drawable.seekbar_add_bg);
        lossSeekBar.setProgressDrawable(R.drawable.seekbar_loss_bg);
        // 滑动修改的监听
        profitSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 当前进度对应的比例
                int maxPoint = profitMaxRate.intValue() * progress / profitSeekBar.getProgressMax();
                // maxPoint uses int arithmetic with the multiply done first, e.g. rate 90,
                // progress 50, max 100 gives 4500 / 100 = 45; then rmb = pricePerUnit × 45 / 100,
                // so a unit price of 200 gives 90. Division by 100 always terminates, so
                // BigDecimal.divide without a scale cannot throw here.
                double rmb = pricePerUnit
                        .multiply(new BigDecimal(maxPoint))
                        .divide(new BigDecimal(100)).doubleValue();
                // 对应的金额
                String rmbString = FontColorUtil.redText("+" + NumberUtil.formatTrimmedDecimals(rmb) + "元");
                // With the numbers above, the tip reads 45% followed by "+90元" in red.
                profitSeekBar.setTip(NumberUtil.formatTrimmedDecimals(maxPoint) + "%(" + rmbString + ")");
                // The recorded value is in price units, not percent, e.g. a price step of 0.5 at
                // progress 50 gives 25.0.
                profitValue = priceStep.multiply(new BigDecimal(progress)).doubleValue();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        lossSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 当前进度对应的比例
                int maxPoint = lossMaxRate.intValue() * progress / lossSeekBar.getProgressMax();
                // This mirrors the profit bar, using the stop-loss maximum rate and the loss bar's
                // own maximum.
                double rmb = pricePerUnit
                        .multiply(new BigDecimal(maxPoint))
                        .divide(new BigDecimal(100)).doubleValue();
                // 对应的金额
                String rmbString = FontColorUtil.greenText("-" + NumberUtil.formatTrimmedDecimals(rmb) + "元");
                // The loss amount is shown with a minus sign in green.
                lossSeekBar.setTip(NumberUtil.formatTrimmedDecimals(maxPoint) + "%(" + rmbString + ")");
                // lossValue is computed from the same price step as profitValue, so both values
                // sent to the listener share one unit.
                lossValue = priceStep.multiply(new BigDecimal(progress)).doubleValue();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    @Override
    public void show() {
        super.show();
        String text = NumberUtil.formatTrimmedDecimals(openPrice.doubleValue());
        // The minimum is rounded up and the maximum rounded down, so the range stays inside the
        // rate bounds, e.g. holding 1000 with a minimum rate of 10 and a maximum of 90 gives 100
        // to 900.
        int addMin = (int) Math.ceil(holdingAmount.multiply(profitMinRate)
                .divide(new BigDecimal(100)).doubleValue());

        int addMax = (int) Math.floor(holdingAmount.multiply(profitMaxRate)
                .divide(new BigDecimal(100)).doubleValue());

        int lossMin = (int) Math.ceil(holdingAmount.multiply(lossMinRate)
                .divide(new BigDecimal(100)).doubleValue());

        int lossMax = (int) Math.floor(holdingAmount.multiply(lossMaxRate)
                .divide(new BigDecimal(100)).doubleValue());

        // The target is divided by the step and truncated toward zero, and abs drops the sign,
        // e.g. target -250 with step 0.5 gives progress 500. A zero priceStep makes
        // divideToIntegralValue throw ArithmeticException.
        int addProgress = Math.abs(profitTarget.divideToIntegralValue(priceStep).intValue());

        int lossProgress = Math.abs(lossTarget.divideToIntegralValue(priceStep).intValue());

        // The minimum and maximum are set before the progress for each bar.
        profitSeekBar.setProgressMin(addMin);
        profitSeekBar.setProgressMax(addMax);
        profitSeekBar.setProgress(addProgress);

        lossSeekBar.setProgressMin(lossMin);
        lossSeekBar.setProgressMax(lossMax);
        lossSeekBar.setProgress(lossProgress);

        pointTv.setText(text);
        // This re-enables the confirm button that onClick disables, so a dialog shown again after
        // a confirm can be confirmed again.
        findViewById(R.id.txt_determine).setEnabled(true);
    }

    @OnClick({R.id.image_close, R.id.txt_cancel, R.id.txt_determine})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_close:
            case R.id.txt_cancel:
                dismiss();
                break;
            case R.id.txt_determine:
                // Disabling the button blocks a repeat confirm while the dialog stays open;
                // closing it is left to the listener or to the cancel and close buttons.
                view.setEnabled(false);
                if (confirmListener != null) {
                    confirmListener.onConfirm(tag, profitValue, lossValue);
                }
                break;
        }
    }

    public void setPricePerUnit(double pricePerUnit) {
        // Going through Double.toString keeps the decimal as printed, e.g. 0.1 becomes exactly 0.1
        // rather than the long binary expansion that new BigDecimal(0.1) would give.
        this.pricePerUnit = new BigDecimal(Double.toString(pricePerUnit));
    }

    public void setProfitTarget(double profitTarget) {
        this.profitTarget = new BigDecimal(Double.toString(profitTarget));
    }

    public void setLossTarget(double lossTarget) {
        this.lossTarget = new BigDecimal(Double.toString(lossTarget));
    }

    public void setPriceStep(double priceStep) {
        this.priceStep = new BigDecimal(Double.toString(priceStep));
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = new BigDecimal(Double.toString(openPrice));
    }

    public void setHoldingAmount(double holdingAmount) {
        this.holdingAmount = new BigDecimal(Double.toString(holdingAmount));
    }

    public void setProfitMaxRate(int profitMaxRate) {
        // An int converts to BigDecimal exactly, so no string step is needed here.
        this.profitMaxRate = new BigDecimal(profitMaxRate);
    }

    public void setLossMaxRate(int lossMaxRate) {
        this.lossMaxRate = new BigDecimal(lossMaxRate);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Both values passed are price step × progress from the last change on each bar, and tag is
     * returned exactly as it was given to setTag.
     */
    public interface OnConfirmListener {
        /**
         * @param addition 追加的止盈(价格)
         * @param less     追加的止损(价格)
         */
        void onConfirm(Object tag, double addition, double less);
    }

}
