/*
 * Binds pending-order history rows from PendingOrderInBean: product name, total cost, direction,
 * voucher icon and a block that depends on the order status. At most one row is expanded at a
 * time. expandedOrderId holds that row's suspendOrder id, and tapping lin_show_detail toggles it
 * and rebinds the whole list, so opening one row collapses the one that was open. Detail fields
 * are filled only after the visibility steps have run, because the later blocks read that
 * visibility to decide which text to set.
 */
package com.kx.taojin.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kx.taojin.R;
import com.kx.taojin.entity.PendingOrderInBean;
import com.kx.taojin.util.TextFormatUtil;

/**
 * 挂单历史
 */
public class PendingOrderHistoryAdapterNew extends BaseQuickAdapter {

    public PendingOrderHistoryAdapterNew(int layoutResId) {
        super(layoutResId);
    }

    /**
     * A null or empty value means no row is expanded. Because it is a single string, only one row
     * can be expanded.
     */
    private String expandedOrderId;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOrderView(helper, (PendingOrderInBean) item);
    }


    protected void bindOrderView(BaseViewHolder helper, final PendingOrderInBean entity) {

        TextView txt_details_textview = (TextView) helper.getView(R.id.txt_details_textview);//详情按钮
        ImageView image_instruction = (ImageView) helper.getView(R.id.image_instruction);//详情左侧箭头
        LinearLayout lin_pendingorder_details_one = (LinearLayout) helper.getView(R.id.lin_pendingorder_details_one);//详情第一部分（挂单时间、挂单价）
        LinearLayout lin_pendingorder_details_two = (LinearLayout) helper.getView(R.id.lin_pendingorder_details_two);//详情第二部分（购买方式、浮动点数）
        View line_center = helper.getView(R.id.line_center);//中间线
        LinearLayout lin_pendingorder_error = (LinearLayout) helper.getView(R.id.lin_pendingorder_error);
        LinearLayout lin_pendingorder_success = (LinearLayout) helper.getView(R.id.lin_pendingorder_success);
        TextView txt_buy_size = (TextView) helper.getView(R.id.txt_buy_size);//买涨买跌价格
        ImageView image_haved_tra_voucher = (ImageView) helper.getView(R.id.image_haved_tra_voucher);//代金券图标
        TextView txt_buy_flag = (TextView) helper.getView(R.id.txt_buy_flag);//买入flag  买涨/买跌
        LinearLayout lin_show_detail = (LinearLayout) helper.getView(R.id.lin_show_detail); // 所有详情
        TextView txt_buy_type = (TextView) helper.getView(R.id.txt_buy_type);//购买方式
        TextView txt_open_time = (TextView) helper.getView(R.id.txt_open_time);//下单时间
        TextView txt_createTime = (TextView) helper.getView(R.id.txt_createTime);


        // Both ids must be non-empty and equal, so an order with an empty suspendOrder never
        // expands.
        if (!TextUtils.isEmpty(expandedOrderId) && !TextUtils.isEmpty(entity.getSuspendOrder()) && TextUtils.equals(expandedOrderId, entity.getSuspendOrder())) {
            lin_pendingorder_details_one.setVisibility(View.VISIBLE);
            lin_pendingorder_details_two.setVisibility(View.VISIBLE);

            //详情展开后，中间线的显示
            if (!TextUtils.isEmpty(entity.getSuspendStatus())) {
                // Status "1" hides the centre line and "2" or "3" shows it. Any other status
                // leaves its visibility unchanged.
                if (TextUtils.equals(entity.getSuspendStatus(), "1")) {//下单成功，中间线隐藏
                    line_center.setVisibility(View.GONE);
                } else if (TextUtils.equals(entity.getSuspendStatus(), "2") || TextUtils.equals(entity.getSuspendStatus(), "3")) {
                    line_center.setVisibility(View.VISIBLE);
                }
            }
            //详情展开后，图标向上
            image_instruction.setBackgroundResource(R.drawable.order_up);
            // For status "1", "2" or "3", the status text set below overwrites this label, so it
            // is seen only for other statuses.
            txt_details_textview.setText("收起");
        } else {
            lin_pendingorder_details_one.setVisibility(View.GONE);
            lin_pendingorder_details_two.setVisibility(View.GONE);
            line_center.setVisibility(View.GONE);
            txt_details_textview.setText("详情");
            //详情没展开，图标向下
            image_instruction.setBackgroundResource(R.drawable.order_down);
        }
        //订单状态的显示（下单成功/下单失败）
        if (!TextUtils.isEmpty(entity.getSuspendStatus())) {
            // Status "1" shows the success block in gold. Status "2" or "3" shows the error block
            // in grey. An empty or other status changes neither block.
            if (TextUtils.equals(entity.getSuspendStatus(), "1")) {
                txt_details_textview.setText("下单成功");
                txt_details_textview.setTextColor(Color.parseColor("#E8C38E"));
                lin_pendingorder_error.setVisibility(View.GONE);
                lin_pendingorder_success.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(entity.getSuspendStatus(), "2") || TextUtils.equals(entity.getSuspendStatus(), "3")) {
                txt_details_textview.setText("下单失败");
                txt_details_textview.setTextColor(Color.parseColor("#94999F"));
                lin_pendingorder_error.setVisibility(View.VISIBLE);
                lin_pendingorder_success.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(entity.getProductName())) {
            helper.setText(R.id.txt_product_name, entity.getProductName());
        }

        if (!TextUtils.isEmpty(entity.getProductPrice()) && !TextUtils.isEmpty(entity.getQuantity())) {
            // The cost shown is unit price times quantity. For example, "12.5" and "4" give 50.0,
            // which is rounded and followed by "元". Non-numeric text throws NumberFormatException.
            txt_buy_size.setText(String.format("%s元", TextFormatUtil.formatRounded(Double.valueOf(entity.getProductPrice()).doubleValue() * Double.valueOf(entity.getQuantity()).doubleValue())));
        }

        if (!TextUtils.isEmpty(entity.getCouponId()) && !TextUtils.equals("0", entity.getCouponId())) {
            image_haved_tra_voucher.setVisibility(View.VISIBLE);
        } else {
            image_haved_tra_voucher.setVisibility(View.GONE);
        }

        //买涨买跌的标志的显示
        if (entity.getFlag() == 2) {
            txt_buy_flag.setText("买涨");
            txt_buy_flag.setBackgroundResource(R.drawable.shape_f74f54_2dp_left);
            txt_buy_size.setBackgroundResource(R.drawable.shape_f74f54_2dp_right);
            txt_buy_size.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_f74f54));
        } else {
            txt_buy_flag.setText("买跌");
            txt_buy_flag.setBackgroundResource(R.drawable.shape_0cb46a_2dp_left);
            txt_buy_size.setBackgroundResource(R.drawable.shape_0cb46a_2dp_right);
            txt_buy_size.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_0cb46a));
        }

        // Reading visibility here depends on the expansion block above having run first. Creation
        // time and suspend price are filled only on expanded rows.
        if (lin_pendingorder_details_one.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(entity.getCreateTime())) {
                txt_createTime.setText(entity.getCreateTime());
            }

            if (!TextUtils.isEmpty(entity.getSuspendPrice())) {
                helper.setText(R.id.txt_suspendPrice, TextFormatUtil.formatRounded(Double.valueOf(entity.getSuspendPrice()).doubleValue()));
            }
        }


        if (lin_pendingorder_details_two.getVisibility() == View.VISIBLE) {
            // Uses the same coupon test as the voucher icon, so a voucher order reads "代金券" and
            // any other order reads "现金".
            if (!TextUtils.isEmpty(entity.getCouponId()) && !TextUtils.equals("0", entity.getCouponId())) {
                txt_buy_type.setText("代金券");
            } else {
                txt_buy_type.setText("现金");
            }

            if (!TextUtils.isEmpty(entity.getFloatPoint()) && !TextUtils.isEmpty(entity.getFloatPoint())) {
                // The float points are rounded and followed by "点".
                helper.setText(R.id.txt_floatPoint, TextFormatUtil.formatRounded(Double.valueOf(entity.getFloatPoint()).doubleValue()) + "点");
            }
        }

        //挂单成功:
        if (lin_pendingorder_success.getVisibility() == View.VISIBLE) {

            // The open price and open time exist only for orders that succeeded, so they are set
            // only when the success block is visible.
            if (!TextUtils.isEmpty(entity.getOpenPrice())) {
                helper.setText(R.id.txt_open_price, TextFormatUtil.formatRounded(Double.valueOf(entity.getOpenPrice()).doubleValue()));
            }

            if (!TextUtils.isEmpty(entity.getOpenTime())) {
                txt_open_time.setText(entity.getOpenTime());
            }
        }

        //挂单失败:
        if (lin_pendingorder_error.getVisibility() == View.VISIBLE) {

            // The failure reason is set only when the error block is visible.
            if (!TextUtils.isEmpty(entity.getReason())) {
                helper.setText(R.id.txt_error_reason, entity.getReason());
            }
        }

        //下单详情点击事件
        lin_show_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which ScreenUtils.isFastClick returns true are ignored.
                if (!ScreenUtils.isFastClick()) {
                    // Tapping the row that is already expanded clears the id and collapses it.
                    // Tapping any other row makes that row the expanded one.
                    if (!TextUtils.isEmpty(expandedOrderId) && !TextUtils.isEmpty(entity.getSuspendOrder()) && TextUtils.equals(entity.getSuspendOrder(), expandedOrderId)) {
                        expandedOrderId = "";
                    } else {
                        expandedOrderId = entity.getSuspendOrder();
                    }
                    // Rebinding every row collapses the previously expanded row as well as
                    // updating this one.
                    notifyDataSetChanged();
                }
            }
        });

    }
}
