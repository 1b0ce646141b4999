/*
 * Fills delivery-order rows from BaseListAdapter's list. getView inflates item_payment_made when
 * no row is recycled, loads the goods image with a placeholder drawable, writes name, quantity and
 * time, then labels and tints the status. statusText maps a status code to its label and can be
 * called without an adapter.
 */
package com.kx.taojin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kx.taojin.R;
import com.kx.taojin.base.BaseListAdapter;
import com.kx.taojin.entity.QueryDeliveryBean;
import com.kx.taojin.util.tools.ImageLoader;

/**
 * Rows of the delivery-order history: goods image and name, quantity, time and status.
 */
public class PaymentMadeAdapter extends BaseListAdapter<QueryDeliveryBean.ListBean> {
    private final Context context;

    public PaymentMadeAdapter(Context context, ListView listView, AdapterCallback callback) {
        this.context = context;
    }

    /** "2" completed, "3" failed. */
    public static String statusText(String status) {
        // Any status other than "2" or "3", including null, reads as 处理中 (in process); equals is
        // called on the literal, so a null status does not throw.
        return "3".equals(status) ? "提货失败" : "2".equals(status) ? "已完成" : "处理中";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_made, parent, false);
        }
        QueryDeliveryBean.ListBean item = getItem(position);
        // Views are found with findViewById on every bind, since no holder is kept in the row's
        // tag.
        ImageLoader.load(context, item.getProductImg(), (ImageView) convertView.findViewById(R.id.img_product), R.drawable.shape_eeeeee_2dp);
        ((TextView) convertView.findViewById(R.id.tv_product_name)).setText(item.getProductName());
        ((TextView) convertView.findViewById(R.id.tv_quantity)).setText("x" + item.getQuantity());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getCreateTime());
        TextView statusTv = (TextView) convertView.findViewById(R.id.tv_status);
        statusTv.setText(statusText(item.getStatus()));
        // Only a failed status ("3") gets the red tint, and every other status is reset to the
        // dark color, because a recycled row may still carry the red of a failed one.
        statusTv.setTextColor("3".equals(item.getStatus()) ? Color.parseColor("#FF424A") : Color.parseColor("#373748"));
        return convertView;
    }

    /** The lists hand one over; rows have no actions of their own. */
    public interface AdapterCallback {
    }
}
