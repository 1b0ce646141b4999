/*
 * Bottom-anchored dialog that shows a profit summary with a progress bar. Callers set the percent,
 * amount and profit text, then call show, which picks one of three label layouts and a progress
 * value and then places a tip label beside the bar's fill. The view fields are filled by
 * UnsubscribeDialog_ViewBinding when onCreate binds the layout. The three click handlers close the
 * dialog, record a tracking event, or open the recharge screen.
 */
package com.kx.taojin.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.EventTracker;
import com.blankj.utilcode.util.ConvertUtils;
import com.kx.taojin.R;
import com.kx.taojin.ui.activity.RechargeActivity;

public class UnsubscribeDialog extends Dialog {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_tip)
    TextView progressTipTv;
    @BindView(R.id.profit)
    TextView profitTv;

    @BindView(R.id.profit_left)
    TextView profitLeftTv;
    @BindView(R.id.profit_right)
    TextView profitRightTv;
    @BindView(R.id.profit_percent)
    TextView profitpercentTv;

    @BindView(R.id.profit_tip)
    TextView profitTipTv;

    int percent;
    String amount;
    String profitText;

    int rechargeType = 1;

    /**
     * The window is sized to full width and content height (-1 and -2) and pinned to the bottom
     * before any content is set; tapping outside cancels it.
     */
    public UnsubscribeDialog(@NonNull Context context) {
        super(context, R.style.NormalDialog);
        if (getWindow() != null) {
            Window window = getWindow();
            window.setLayout(-1, -2);
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unsubcribe);
        // Binding happens here, so the annotated view fields stay null until Dialog runs onCreate
        // on the first show.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.image_close)
    void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.tv_see_remark)
    void onDetailClick() {
        EventTracker.post(105);
        dismiss();
    }

    @OnClick(R.id.recharge)
    void onRechargeClick() {
        // Uses whatever rechargeType holds at click time: 1 unless setRechargeType was called.
        final Intent intent = RechargeActivity.createIntent(getContext(), rechargeType);
        getContext().startActivity(intent);
        dismiss();
    }

    @Override
    public void show() {
        // super.show must come first, because on the first call it runs onCreate, which binds the
        // views used below.
        super.show();
        // At 60 or more, the caller's amount, percent and profitText are shown and progress is 100
        // + percent (80 gives 180). From 1 to 59, and at zero or below, progress and tip text are
        // fixed at 225 and "1600". The last case also hides the two leading labels by passing
        // empty strings.
        if (percent >= 60) {
            setProfitViews("赚了", amount, "元，盈利",percent+"%");
            profitTipTv.setText(profitText);
            progressTipTv.setText(profitText);
            progressBar.setProgress(100+percent);
        }else if(percent>0){
            setProfitViews("赚了",amount, "元，该商品平均盈利率","60%");
            profitTipTv.setText("1600");
            progressTipTv.setText("1600");
            progressBar.setProgress(225);
        }else {
            setProfitViews("",  "", "不要气馁，该商品平均盈利率","60%");
            profitTipTv.setText("1600");
            progressTipTv.setText("1600");
            progressBar.setProgress(225);
        }

        // Place the tip so it ends just left of the current progress position
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                // Measured widths are valid only after layout, hence the post. Example: a bar 1000
                // wide at half its max with a tip 200 wide gives x = 500 - 200 - ConvertUtils.dp2px(8.0F).
                float s =  ((float)progressBar.getMeasuredWidth())* (progressBar.getProgress()/(float)progressBar.getMax())
                        - progressTipTv.getMeasuredWidth()- ConvertUtils.dp2px(8.0F);
                progressTipTv.setX(s);
            }
        });
    }

    /**
     * show is the only reader of this and the next two values, so they must be set before show to
     * take effect.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProfitText(String profitText) {
        this.profitText = profitText;
    }


    /**
     * Each label is hidden (GONE) when its text is null or empty and shown otherwise, so an amount
     * never set collapses the amount label.
     */
    private void setProfitViews(String left,String amount,String right,String percent){
        profitLeftTv.setVisibility(TextUtils.isEmpty(left) ? View.GONE : View.VISIBLE);
        profitTv.setVisibility(TextUtils.isEmpty(amount) ? View.GONE : View.VISIBLE);
        profitRightTv.setVisibility(TextUtils.isEmpty(right) ? View.GONE : View.VISIBLE);
        profitpercentTv.setVisibility(!TextUtils.isEmpty(percent)?View.VISIBLE:View.GONE);
        profitLeftTv.setText(left);
        profitTv.setText(amount);
        profitRightTv.setText(right);
        profitpercentTv.setText(percent);
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }
}
