/*
 * Shows two switchable panels, ziying and datong, each with money and description texts, and lets
 * the user pick one of them as the checked side. The check field drives the display: 1 shows
 * datongLayout, 2 shows ziyingLayout, and updateShadows covers the unchecked side when shadows are
 * on. Callers fill the texts either as balances through showBalance or as profits through
 * showProfit, and setType picks one of these with zero amounts. Views and clicks are wired by
 * ButterKnife in the constructor, so the bound fields are null before that call.
 */
package com.kx.taojin.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.util.NumberUtil;

public class PlatformSelectedLayout extends LinearLayout {
    @BindView(R.id.layout_ziying_p)
    View ziyingLayout;
    @BindView(R.id.layout_datong_p)
    View datongLayout;
    @BindView(R.id.ziying_money_1)
    TextView ziyingMoneyTv1;
    @BindView(R.id.ziying_money_2)
    TextView ziyingMoneyTv2;
    @BindView(R.id.datong_money_1)
    TextView datongMoneyTv1;
    @BindView(R.id.datong_money_2)
    TextView datongMoneyTv2;
    @BindView(R.id.ziying_desc_1)
    TextView ziyingDescTv1;
    @BindView(R.id.ziying_desc_2)
    TextView ziyingDescTv2;
    @BindView(R.id.datong_desc_1)
    TextView datongDescTv1;
    @BindView(R.id.datong_desc_2)
    TextView datongDescTv2;
    @BindView(R.id.datong_shadow)
    View datongShadow;
    @BindView(R.id.ziying_shadow)
    View ziyingShadow;

    /**
     * type and check come from the layout's styleable attributes and default to 1; check 1 means
     * datong and 2 means ziying, and any other value hides both panels.
     */
    int type;
    int check;
    /**
     * Shown as a toast only when switching is blocked and the user taps the side that is not
     * checked; null or empty shows nothing.
     */
    String cantSwitchMessage;

    /**
     * Read only by onPlatformClick; when false a tap never changes check, while setCheck called
     * from code still switches.
     */
    boolean canSwitch = true;
    boolean showShadow = false;

    public PlatformSelectedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_platform_selected, this);
        ButterKnife.bind(this);

        // Attributes are read by array index, 0 for type and 1 for check; an attribute left out in
        // XML yields 1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlatformSelectedLayout);
        type = typedArray.getInt(0, 1);
        check = typedArray.getInt(1, 1);
        typedArray.recycle();

        // setType fills both panels with zero amounts before any data arrives. Visibility is set
        // directly here rather than through setCheck, because setCheck does nothing when the value
        // is unchanged and check already holds the attribute value.
        setType(type);
        ziyingLayout.setVisibility(check == 2 ? VISIBLE : GONE);
        datongLayout.setVisibility(check == 1 ? VISIBLE : GONE);
    }

    /**
     * Receives the new check value, 1 for datong or 2 for ziying.
     */
    public interface OnCheckChangeListener {
        void onCheckChanged(int id);
    }

    /**
     * Only layout_datong_1 and layout_ziying_2 change anything; taps on layout_ziying_1 and
     * layout_datong_2 reach this method but match no case.
     */
    @OnClick({R.id.layout_ziying_1, R.id.layout_ziying_2, R.id.layout_datong_1, R.id.layout_datong_2})
    protected void onPlatformClick(View view) {
        int id = view.getId();
        // With switching blocked, a toast appears only for a tap on the side not currently
        // checked, for example check 2 and a tap on layout_datong_1; tapping the checked side
        // stays silent.
        if (!canSwitch) {
            if (!TextUtils.isEmpty(cantSwitchMessage)) {
                switch (id) {
                    case R.id.layout_datong_1:
                        if (check != 1) {
                            ToastUtils.show(cantSwitchMessage);
                        }
                        break;
                    case R.id.layout_ziying_2:
                        if (check != 2) {
                            ToastUtils.show(cantSwitchMessage);
                        }
                        break;
                }
            }

            return;
        }

        switch (id) {
            case R.id.layout_datong_1:
                // setCheck already notifies the listener when check changes; the call below
                // notifies it again and also runs on a tap of the already checked side, so the
                // listener can receive the same id twice. Event 262 is posted only when a listener
                // is set.
                setCheck(1);
                if (checkChangeListener != null) {
                    checkChangeListener.onCheckChanged(1);
                    EventTracker.post(262);
                }
                break;
            case R.id.layout_ziying_2:
                setCheck(2);
                if (checkChangeListener != null) {
                    checkChangeListener.onCheckChanged(2);
                    EventTracker.post(262);
                }
                break;
        }
    }

    /**
     * Type 1 shows zero balances; type 2 shows zero profits with all money texts visible; other
     * values change nothing.
     */
    public void setType(int type) {
        switch (type) {
            case 1:
                showBalance(0, 0);
                break;
            case 2:
                showProfit(true, true, 0, 0);
        }
    }

    /**
     * A value equal to the current one is ignored, so no listener call and no shadow update
     * happen. For a new value it swaps panel visibility, notifies, then refreshes shadows, which
     * read the updated check.
     */
    public void setCheck(int check) {
        if (this.check != check) {
            this.check = check;
            ziyingLayout.setVisibility(check == 2 ? VISIBLE : GONE);
            datongLayout.setVisibility(check == 1 ? VISIBLE : GONE);
            if (checkChangeListener != null) {
                checkChangeListener.onCheckChanged(check);
            }
            updateShadows();
        }
    }

    /**
     * Last amounts passed to showProfit, kept for the getters even when a false has flag hid the
     * matching money text.
     */
    double ziyingProfit;
    double datongProfit;

    /**
     * The has flags only pick the description label and whether the money texts show; the amounts
     * are still formatted, colored and stored. The sign picks the look: 12.5 gives a plus sign,
     * the formatted number, the 元 suffix and main_red; -3 gives green with the formatter's own
     * minus; 0 gives color_666666 with no sign.
     */
    public void showProfit(boolean hasZiyingProfit, boolean hasDatongProfit, double ziyingProfit, double datongProfit) {
        this.ziyingProfit = ziyingProfit;
        this.datongProfit = datongProfit;

        String ziyingDesc = hasZiyingProfit ? "浮动盈亏" : "暂无持有";
        String datongDesc = hasDatongProfit ? "浮动盈亏" : "暂无持有";

        String ziyingMoney;
        String datongMoney;
        int ziyingColor;
        int datongColor;

        String ziyingMoneyNumber;
        String datongMoneyNumber;

        if (ziyingProfit > 0) {
            ziyingMoneyNumber = "+" + NumberUtil.formatTrimmedDecimals(ziyingProfit);
            ziyingColor = R.color.main_red;
        } else if (ziyingProfit < 0) {
            ziyingMoneyNumber = NumberUtil.formatTrimmedDecimals(ziyingProfit);
            ziyingColor = R.color.green;
        } else {
            ziyingMoneyNumber = NumberUtil.formatTrimmedDecimals(ziyingProfit);
            ziyingColor = R.color.color_666666;
        }

        if (datongProfit > 0) {
            datongMoneyNumber = "+" + NumberUtil.formatTrimmedDecimals(datongProfit);
            datongColor = R.color.main_red;
        } else if (datongProfit < 0) {
            datongMoneyNumber = NumberUtil.formatTrimmedDecimals(datongProfit);
            datongColor = R.color.green;
        } else {
            datongMoneyNumber = NumberUtil.formatTrimmedDecimals(datongProfit);
            datongColor = R.color.color_666666;
        }

        ziyingMoney = ziyingMoneyNumber + "元";
        datongMoney = datongMoneyNumber + "元";

        // Until here the color variables hold resource ids; these lines replace them with resolved
        // color values before they reach the texts.
        ziyingColor = getResources().getColor(ziyingColor);
        datongColor = getResources().getColor(datongColor);

        ziyingMoneyTv1.setVisibility(hasZiyingProfit ? VISIBLE : GONE);
        ziyingMoneyTv2.setVisibility(hasZiyingProfit ? VISIBLE : GONE);

        ziyingMoneyTv1.setTextColor(ziyingColor);
        ziyingMoneyTv2.setTextColor(ziyingColor);
        ziyingDescTv1.setText(ziyingDesc);
        ziyingDescTv2.setText(ziyingDesc);
        ziyingMoneyTv1.setText(ziyingMoney);
        ziyingMoneyTv2.setText(ziyingMoney);

        datongMoneyTv1.setVisibility(hasDatongProfit ? VISIBLE : GONE);
        datongMoneyTv2.setVisibility(hasDatongProfit ? VISIBLE : GONE);

        datongMoneyTv1.setTextColor(datongColor);
        datongMoneyTv2.setTextColor(datongColor);
        datongDescTv1.setText(datongDesc);
        datongDescTv2.setText(datongDesc);
        datongMoneyTv1.setText(datongMoney);
        datongMoneyTv2.setText(datongMoney);
    }

    /**
     * Uses one fixed orange and the same description on all four labels. It does not touch money
     * text visibility, so texts hidden by an earlier showProfit call with a false flag stay
     * hidden.
     */
    public void showBalance(double ziyingBalance, double datongBalance) {
        String ziyingMoney = NumberUtil.formatTrimmedDecimals(ziyingBalance) + "元";
        String datongMoney = NumberUtil.formatTrimmedDecimals(datongBalance) + "元";
        int color = Color.parseColor("#FF7400");

        ziyingMoneyTv1.setTextColor(color);
        ziyingMoneyTv2.setTextColor(color);
        datongMoneyTv1.setTextColor(color);
        datongMoneyTv2.setTextColor(color);

        ziyingDescTv1.setText("可用余额");
        ziyingDescTv2.setText("可用余额");
        datongDescTv1.setText("可用余额");
        datongDescTv2.setText("可用余额");

        ziyingMoneyTv1.setText(ziyingMoney);
        ziyingMoneyTv2.setText(ziyingMoney);
        datongMoneyTv1.setText(datongMoney);
        datongMoneyTv2.setText(datongMoney);
    }

    OnCheckChangeListener checkChangeListener;

    public void setOnCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public int getCheck() {
        return check;
    }

    public void setCanSwitch(boolean canSwitch) {
        this.canSwitch = canSwitch;
    }

    public boolean isCanSwitch() {
        return canSwitch;
    }

    /**
     * Takes effect at once through updateShadows, which also runs on each change of check.
     */
    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        updateShadows();
    }

    /**
     * A shadow covers the unchecked side: check 1 shows ziyingShadow and check 2 shows
     * datongShadow. Any other check value, or showShadow false, hides both.
     */
    private void updateShadows() {
        ziyingShadow.setVisibility(GONE);
        datongShadow.setVisibility(GONE);
        if (showShadow) {
            datongShadow.setVisibility(check == 2 ? VISIBLE : GONE);
            ziyingShadow.setVisibility(check == 1 ? VISIBLE : GONE);
        } else {
            ziyingShadow.setVisibility(GONE);
            datongShadow.setVisibility(GONE);
        }
    }

    public double getZiyingProfit() {
        return ziyingProfit;
    }

    public double getDatongProfit() {
        return datongProfit;
    }

    public void setCantSwitchMessage(String cantSwitchMessage) {
        this.cantSwitchMessage = cantSwitchMessage;
    }
}
