/*
 * Reads one delivery order from the intent and writes its fields into the layout's text and image
 * views once, in onCreate. The status label comes from PaymentMadeAdapter.statusText, so a status
 * code reads the same here as wherever that method is used.
 */
package com.kx.taojin.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.taojin.R;
import com.kx.taojin.adapter.PaymentMadeAdapter;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.entity.QueryDeliveryBean;
import com.kx.taojin.util.tools.ImageLoader;

/**
 * One delivery order (extra "QueryDeliveryBean", a QueryDeliveryBean.ListBean): its status, goods
 * and receiving address.
 */
public class DetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_details);
        QueryDeliveryBean.ListBean order = (QueryDeliveryBean.ListBean) getIntent().getSerializableExtra("QueryDeliveryBean");
        // A missing extra closes the screen at once, and the return keeps the view code below from
        // running on null.
        if (order == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_status)).setText(PaymentMadeAdapter.statusText(order.getStatus()));
        // The labels below are built by concatenation. A quantity of 3 shows "提货数量：3". The
        // receiver line is name and mobile joined by two spaces, and the address line is region
        // then address joined by one space.
        ImageLoader.load(this, order.getProductImg(), (ImageView) findViewById(R.id.img_product), R.drawable.shape_eeeeee_2dp);
        ((TextView) findViewById(R.id.tv_product_name)).setText(order.getProductName());
        ((TextView) findViewById(R.id.tv_quantity)).setText("提货数量：" + order.getQuantity());
        ((TextView) findViewById(R.id.tv_amount)).setText("金额：" + order.getAmount() + "元");
        ((TextView) findViewById(R.id.tv_receiver)).setText(order.getReceivingName() + "  " + order.getReceivingMobile());
        ((TextView) findViewById(R.id.tv_address)).setText(order.getRegion() + " " + order.getReceivingAddress());
        ((TextView) findViewById(R.id.tv_order_no)).setText("订单号：" + order.getOrderNo());
        ((TextView) findViewById(R.id.tv_time)).setText("提货时间：" + order.getCreateTime());
    }
}
