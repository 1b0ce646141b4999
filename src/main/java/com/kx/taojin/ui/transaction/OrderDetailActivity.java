/*
 * Shows the details of one closed order. onCreate inflates the layout, binds the views and reads a
 * DealCloseWareHouseEntity from the intent's "data" bundle. showEntity then writes the entity's
 * fields into the text and image views, choosing labels and colors from the direction, the sign of
 * the profit and the order type. If the entity is missing, the views keep the layout's defaults,
 * and tapping the back image finishes the activity.
 */
package com.kx.taojin.ui.transaction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.entity.DealCloseWareHouseEntity;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.TextFormatUtil;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.txt_product_name)
    TextView txtProductName;

    @BindView(R.id.image_haved_tra_voucher)
    ImageView imageHavedTraVoucher;

    @BindView(R.id.txt_buy_type)
    TextView txtBuyType;

    @BindView(R.id.txt_buy_size)
    TextView txtBuySize;

    @BindView(R.id.txt_income)
    TextView txtIncome;

    @BindView(R.id.txt_haved_price)
    TextView txtHavedPrice;

    @BindView(R.id.txt_close_price)
    TextView txtClosePrice;

    @BindView(R.id.profit_price_tv)
    TextView profitPriceTv;

    @BindView(R.id.loss_price_tv)
    TextView lossPriceTv;

    @BindView(R.id.tv_close_type)
    TextView tvCloseType;

    @BindView(R.id.txt_close_time)
    TextView txtCloseTime;

    @BindView(R.id.tv_open_position_time)
    TextView tvOpenPositionTime;

    @BindView(R.id.tv_close_fee)
    TextView tvCloseFee;

    @BindView(R.id.tv_hold_fee)
    TextView tvHoldFee;

    /**
     * Null when the intent carries no "data" bundle or no entity under that key.
     */
    private DealCloseWareHouseEntity closeEntity;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // The views are bound and the entity loaded before showEntity uses them.
        loadIntentEntity();
        showEntity(closeEntity);
    }

    private void loadIntentEntity() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("data");
            if (bundle != null)
                closeEntity = (DealCloseWareHouseEntity) bundle.get("DealCloseWareHouseEntity");
        }
    }

    /**
     * 展示订单详情
     */
    private void showEntity(DealCloseWareHouseEntity closeWareHouseEntity) {
        if (closeWareHouseEntity == null)
            return;

        if (!TextUtils.isEmpty(closeWareHouseEntity.productName))
            txtProductName.setText(closeWareHouseEntity.productName);
        else
            txtProductName.setText(" ");

        // The voucher icon shows only when the order has a non-empty coupon id.
        if (!TextUtils.isEmpty(closeWareHouseEntity.couponId))
            imageHavedTraVoucher.setVisibility(View.VISIBLE);
        else
            imageHavedTraVoucher.setVisibility(View.GONE);

        String buyType;
        // Direction 2 gets the red "买涨" label; any other value gets the green "买跌" label.
        if (closeWareHouseEntity.direction == 2) {
            buyType = "买涨";
            txtBuyType.setTextColor(getResources().getColor(R.color.color_FF424A));
        } else {
            buyType = "买跌";
            txtBuyType.setTextColor(getResources().getColor(R.color.color_00AA3B));
        }

        txtBuyType.setText(buyType);
        // Reads as the amount per share times the number of shares.
        txtBuySize.setText(NumberUtil.formatNoDecimals(closeWareHouseEntity.amount) + "元/份×" + closeWareHouseEntity.number + "份");

        // A positive profit gets a leading "+" and red text, while zero or a loss prints as is in
        // green, keeping its own minus sign.
        if (closeWareHouseEntity.plAmount > 0) {
            txtIncome.setText("+" + closeWareHouseEntity.plAmount + "元");
            txtIncome.setTextColor(getResources().getColor(R.color.color_FF424A));
        } else {
            txtIncome.setText(String.format("%s元", closeWareHouseEntity.plAmount));
            txtIncome.setTextColor(getResources().getColor(R.color.color_00AA3B));
        }

        txtHavedPrice.setText(TextFormatUtil.formatRounded(closeWareHouseEntity.createPrice));
        txtClosePrice.setText(TextFormatUtil.formatRounded(closeWareHouseEntity.actualClosePrice));

        // Both limit prices must be numeric strings, or parseDouble throws inside onCreate.
        profitPriceTv.setText(NumberUtil.formatTrimmedDecimals(Double.parseDouble(closeWareHouseEntity.profitLimitPrice)));
        lossPriceTv.setText(NumberUtil.formatTrimmedDecimals(Double.parseDouble(closeWareHouseEntity.lossLimitPrice)));

        String orderType = "";
        // Only codes 1, 4 and 9 get a label; any other code leaves the close type blank. Code 4
        // splits on the sign of the profit: a positive profit gets the take-profit label, and zero
        // or a loss gets the stop-loss label.
        switch (closeWareHouseEntity.orderType) {
            case 1:
                orderType = "手动退订";
                break;
            case 4:
                orderType = closeEntity.plAmount > 0 ? "止盈退订" : "止损退订";
                break;
            case 9:
                orderType = "系统平仓";
                break;
        }
        tvCloseType.setText(orderType);
        txtCloseTime.setText(closeWareHouseEntity.closeTime);
        tvOpenPositionTime.setText(closeWareHouseEntity.createTime);

        // The fee is turned into text and parsed back, so its string form must be a valid float.
        float fee = Float.parseFloat("" + closeWareHouseEntity.fee);

        tvCloseFee.setText(String.format("%s元", TextFormatUtil.formatFloat(this, fee)));

        // An empty or null late-fee string shows as "0元".
        if (!TextUtils.isEmpty(closeWareHouseEntity.lateFeeActual)) {
            tvHoldFee.setText(String.format("%s元", closeWareHouseEntity.lateFeeActual));
        } else {
            tvHoldFee.setText("0元");
        }
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
