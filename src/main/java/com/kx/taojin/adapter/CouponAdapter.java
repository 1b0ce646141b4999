/*
 * Binds a list of CouponBean entries to item_coupon cards in a RecyclerView: setData swaps the
 * list and redraws everything, and each bind fills the Holder's five text views through show and
 * attaches a click listener that hands the bound coupon to the registered CouponClickListener.
 */
package com.kx.taojin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kx.taojin.R;
import com.kx.taojin.entity.UserBalanceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Unused coupons of the balance reply, one card each; tapping a card reports its coupon.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.Holder> {
    private final Context context;
    private List<UserBalanceBean.CouponBean> data = new ArrayList<>();
    private CouponClickListener listener;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    public void setOnCouponClickListener(CouponClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<UserBalanceBean.CouponBean> list) {
        // The given list is kept as is, not copied, so later changes to it show only after another
        // notifyDataSetChanged; null becomes an empty list, so data is never null.
        data = list != null ? list : new ArrayList<UserBalanceBean.CouponBean>();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final UserBalanceBean.CouponBean coupon = data.get(position);
        holder.show(coupon.couponAmount, coupon.couponName, coupon.commodityName,
                "有效期至" + coupon.invalidTradeDay, "去使用");
        // The listener is set on every bind and captures this position's coupon, so a recycled
        // card reports the coupon it now shows; with no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponClick(coupon);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** One coupon card of item_coupon, shared by the coupon and coupon-history lists. */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView amountTv, nameTv, descTv, dateTv, statusTv;

        public Holder(View view) {
            super(view);
            amountTv = (TextView) view.findViewById(R.id.tv_amount);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            descTv = (TextView) view.findViewById(R.id.tv_desc);
            dateTv = (TextView) view.findViewById(R.id.tv_date);
            statusTv = (TextView) view.findViewById(R.id.tv_status);
        }

        void show(String amount, String name, String commodity, String date, String status) {
            // The amount gets the yuan sign as a suffix, e.g. 50 becomes 50元; a null commodity
            // leaves the description empty rather than printing null.
            amountTv.setText(amount + "元");
            nameTv.setText(name);
            descTv.setText(commodity == null ? "" : "限" + commodity + "使用");
            dateTv.setText(date);
            statusTv.setText(status);
        }
    }

    public interface CouponClickListener {
        void onCouponClick(UserBalanceBean.CouponBean couponBean);
    }
}
