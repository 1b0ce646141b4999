/*
 * Shows the holding from the intent extras and sends one delivery request keyed by its orderNo.
 * The address row only opens AddedAddressActivity, passing isRelieve along. The request body
 * carries no address, just the orderNo. The confirm button runs deliver(), which encrypts a JSON
 * body with RequestEncryptor. On success it posts event 2, opens OderCenterActivity and finishes;
 * on failure it re-enables the button and shows the server message.
 */
package com.kx.taojin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.TakeDeliveryGoodsBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Taking delivery of a holding's goods (extras "product_id" = the holding's orderNo, "productId",
 * "productName", "quantity", "productImg", "isRelieve"). The address row opens the delivery-address
 * form; confirming turns the holding into a delivery order to the address saved last, reloads the
 * holdings (event 2) and opens the delivery-order centre.
 */
public class TakeDeliveryGoodsActivity extends BaseActivity {

    /**
     * Read from the "product_id" extra. It is both shown as the order number and sent as the only
     * field of the delivery request.
     */
    private String orderNo;
    /**
     * Not used here except to pass on to the address form.
     */
    private boolean isRelieve;
    private View confirmView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_delivery_goods);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("product_id");
        isRelieve = intent.getBooleanExtra("isRelieve", false);

        ImageLoader.load(this, intent.getStringExtra("productImg"), (ImageView) findViewById(R.id.img_product), R.drawable.shape_eeeeee_2dp);
        ((TextView) findViewById(R.id.tv_product_name)).setText(intent.getStringExtra("productName"));
        ((TextView) findViewById(R.id.tv_quantity)).setText("提货数量：" + intent.getIntExtra("quantity", 0));
        ((TextView) findViewById(R.id.tv_order_no)).setText("订单号：" + orderNo);

        findViewById(R.id.tv_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addressIntent = new Intent(TakeDeliveryGoodsActivity.this, AddedAddressActivity.class);
                addressIntent.putExtra("isRelieve", isRelieve);
                startActivity(addressIntent);
            }
        });
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver();
            }
        });
    }

    private void deliver() {
        // The body is plain JSON text that RequestEncryptor.encrypt turns into the payload
        // deliverGoods sends.
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Disabled before the request so repeated taps cannot send a second delivery. Only the
        // failure path turns it back on, because success finishes the screen.
        confirmView.setEnabled(false);
        ApiClient.getInstance().getApiService().deliverGoods(RequestEncryptor.encrypt(json.toString()))
                .compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<TakeDeliveryGoodsBean>() {
            @Override
            public void onSuccess(TakeDeliveryGoodsBean data) {
                ToastUtils.show("提货成功");
                // Event 2 tells listeners to reload the holdings, since this holding has become a
                // delivery order.
                EventTracker.post(2);
                // The order centre is started before finish(), so Back from it does not return to
                // this confirmation.
                startActivity(OderCenterActivity.createIntent(TakeDeliveryGoodsActivity.this));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                confirmView.setEnabled(true);
                ToastUtils.show(msg);
            }
        });
    }
}
