/*
 * Fills one list row per order for a BaseQuickAdapter, where convert hands every row to bindItem.
 * An optional header shows the current price and its change, coloured by the change's sign. The
 * rest of the row shows the name, suspend price, total and per-lot cost, close fee, direction,
 * time, deviation and profit/loss limits. Numbers arrive as strings and are parsed with
 * Double.valueOf inside one try, so a bad value stops filling at that step. The cancel and header
 * click handlers are registered at the end of the normal path or, after an exception, in the catch
 * block.
 */
package com.kx.taojin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kx.taojin.R;
import com.kx.taojin.entity.PendingOrderInBean;
import com.kx.taojin.util.TextFormatUtil;
import com.kx.taojin.util.tools.AppHelper;

public class PendingOrderInAdapterNew extends BaseQuickAdapter<PendingOrderInBean, BaseViewHolder> {


    /**
     * Only the row layout resource is given to BaseQuickAdapter; no initial data list is passed
     * here.
     */
    public PendingOrderInAdapterNew(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, PendingOrderInBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PendingOrderInBean data) {
        RelativeLayout relTop = helper.getView(R.id.rel_top);
        TextView mTxtSuspendPrice = helper.getView(R.id.txt_suspendPrice);
        TextView mTxtBuyType = helper.getView(R.id.txt_buy_type);
        TextView mTxTxtBuySize = helper.getView(R.id.txt_buy_size);
        TextView mTxtProductPrice = helper.getView(R.id.txt_product_price);
        TextView mTxtFloatSize = helper.getView(R.id.txt_float_size);
        TextView mTxtVolatility = helper.getView(R.id.txt_volatility);


        // The DIN typeface is applied to the four numeric views on every bind, before any data
        // checks, so it is set even for a null item.
        AppHelper.setDinTypeface(mTxtProductPrice, helper.itemView.getContext());
        AppHelper.setDinTypeface(mTxtFloatSize, helper.itemView.getContext());
        AppHelper.setDinTypeface(mTxtVolatility, helper.itemView.getContext());
        AppHelper.setDinTypeface(mTxtSuspendPrice, helper.itemView.getContext());
        try {
            if (null != data) {
                // The header block is shown or hidden per item, so a recycled row never keeps
                // another item's header visibility.
                if (data.isShowHeader()) {
                    relTop.setVisibility(View.VISIBLE);
                    mTxtProductPrice.setText(TextFormatUtil.formatRounded((data.getCurrentPrice())));
                    // With an empty growth size, no branch runs, so the colours and texts from an
                    // earlier bind of this recycled view stay as they were.
                    if (!TextUtils.isEmpty(data.getGrowthSize())) {
                        // The sign of the parsed growth size picks the colour: "1.5" gives
                        // color_f74f54, "-1.5" gives color_0cb46a, and "0" gives grey with literal
                        // "0" and "0%". A non-numeric string throws NumberFormatException and
                        // jumps to the catch block.
                        if (Double.valueOf(data.getGrowthSize()) > 0) {
                            mTxtFloatSize.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_f74f54));
                            mTxtProductPrice.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_f74f54));
                            mTxtVolatility.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_f74f54));
                            mTxtFloatSize.setText(data.getGrowthSize());
                            // Concatenating with an empty string turns whatever getQuotechange
                            // returns into text.
                            mTxtVolatility.setText(data.getQuotechange() + "");
                        } else if (Double.valueOf(data.getGrowthSize()) < 0) {
                            mTxtFloatSize.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_0cb46a));
                            mTxtProductPrice.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_0cb46a));
                            mTxtVolatility.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_0cb46a));
                            mTxtFloatSize.setText(data.getGrowthSize() + "");
                            mTxtVolatility.setText(data.getQuotechange() + "");
                        } else {//无涨也无跌
                            mTxtFloatSize.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_666666));
                            mTxtProductPrice.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_666666));
                            mTxtVolatility.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_666666));
                            mTxtFloatSize.setText("0");
                            mTxtVolatility.setText("0%");
                        }
                    }
                } else {
                    relTop.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.getProductName())) {
                    helper.setText(R.id.txt_product_name, data.getProductName());
                }
                if (!TextUtils.isEmpty(data.getSuspendPrice())) {
                    // The suspend price string is parsed to a double and then rounded by
                    // formatRounded.
                    mTxtSuspendPrice.setText(TextFormatUtil.formatRounded(Double.valueOf(data.getSuspendPrice())));
                }
                if (!TextUtils.isEmpty(data.getProductPrice()) && !TextUtils.isEmpty(data.getQuantity())) {
                    // The total is price times quantity, and both must be non-empty. For example,
                    // "100" and "3" give 300, which is formatted with 元 appended.
                    mTxTxtBuySize.setText(String.format("%s元", TextFormatUtil.formatRounded(Double.valueOf(data.getProductPrice()) * Double.valueOf(data.getQuantity()))));
                }
                if (!TextUtils.isEmpty(data.getQuantity()) && !TextUtils.isEmpty(data.getProductPrice())) {
                    // This shows the unit price and the lot count, for example "100元/手×3手" when
                    // the price is "100" and the quantity is "3".
                    helper.setText(R.id.txt_opening_cost, TextFormatUtil.formatRounded(Double.valueOf(data.getProductPrice())) + "元/手×" + data.getQuantity() + "手");
                }
                // A coupon id that is non-empty and not "0" shows the voucher icon and forces the
                // close fee to "0元". Otherwise the fee is fee times quantity: fee "8" and quantity
                // "3" give 24, formatted with 元.
                if (!TextUtils.isEmpty(data.getCouponId()) && !TextUtils.equals("0", data.getCouponId())) {
                    helper.setVisible(R.id.image_haved_tra_voucher, true);
                    helper.setText(R.id.txt_close_fee, "0元");
                } else {
                    helper.setVisible(R.id.image_haved_tra_voucher, false);
                    if (!TextUtils.isEmpty(data.getFee()) && !TextUtils.isEmpty(data.getQuantity())) {
                        helper.setText(R.id.txt_close_fee, TextFormatUtil.formatRounded(Double.valueOf(data.getFee()) * Double.valueOf(data.getQuantity())) + "元");
                    } else {
                        // The fee is cleared explicitly so a recycled row never shows the previous
                        // order's fee.
                        helper.setText(R.id.txt_close_fee, "");
                    }
                }

                // Only flag 2 is treated as buying up. Any other value, including 0 or 1, gets the
                // buy-down text and green drawables.
                if (data.getFlag() == 2) {
                    mTxtBuyType.setText("买涨");
                    mTxtBuyType.setBackgroundResource(R.drawable.shape_f74f54_2dp_left);
                    mTxTxtBuySize.setBackgroundResource(R.drawable.shape_f74f54_2dp_right);
                    mTxTxtBuySize.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_f74f54));
                } else {
                    mTxtBuyType.setText("买跌");
                    mTxtBuyType.setBackgroundResource(R.drawable.shape_0cb46a_2dp_left);
                    mTxTxtBuySize.setBackgroundResource(R.drawable.shape_0cb46a_2dp_right);
                    mTxTxtBuySize.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_0cb46a));
                }

                // Empty time, deviation or limit strings skip their setText, leaving whatever text
                // the recycled view already had.
                if (!TextUtils.isEmpty(data.getCreateTime())) {
                    helper.setText(R.id.txt_pendorder_time, data.getCreateTime());
                }
                if (!TextUtils.isEmpty(data.getFloatPoint())) {
                    helper.setText(R.id.txt_opening_deviation, data.getFloatPoint() + "点");
                }
                if (!TextUtils.isEmpty(data.getLossLimit()) && !TextUtils.isEmpty(data.getProfitLimit())) {
                    // Both limits are required. Profit "20" and loss "10" give "止盈 20%   止损 10%".
                    helper.setText(R.id.txt_profit_loss, "止盈 " + data.getProfitLimit() + "%" + "   " + "止损 " + data.getLossLimit() + "%");
                }
                // Registered last; if a parse exception above skips this, the catch block
                // registers the cancel and header click handling instead.
                helper.addOnClickListener(R.id.txt_cancel_pendingorder)
                        .addOnClickListener(R.id.rel_top);
            }
        } catch (Exception ex) {
            // malformed numbers leave the row partly filled
            helper.addOnClickListener(R.id.txt_cancel_pendingorder)
                    .addOnClickListener(R.id.rel_top);
        }
    }


}
