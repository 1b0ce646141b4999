/*
 * Binds coupon history to the shared coupon card. Each row inflates item_coupon into a
 * CouponAdapter.Holder and fills it through show with amount, coupon name, goods name, a time line
 * and a state label. The type fixed at construction picks the time line and label for every row.
 */
package com.kx.taojin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.kx.taojin.R;
import com.kx.taojin.entity.VouchersHistoryListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Used (type 1) or expired (type 2) coupons, as coupon cards marked with their state.
 */
public class VoucherHistoryAdapter extends RecyclerView.Adapter<CouponAdapter.Holder> {
    private final Context context;
    private final int type;
    private List<VouchersHistoryListBean> data = new ArrayList<>();

    public VoucherHistoryAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /** Keeps the caller's list, which the caller may go on filling. Never null. */
    public List<VouchersHistoryListBean> getData() {
        return data;
    }

    public void setData(List<VouchersHistoryListBean> list) {
        // Null becomes an empty list, so getItemCount and getData never meet null.
        data = list != null ? list : new ArrayList<VouchersHistoryListBean>();
        notifyDataSetChanged();
    }

    @Override
    public CouponAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponAdapter.Holder holder, int position) {
        VouchersHistoryListBean coupon = data.get(position);
        // Only type 1 counts as used; any other type, not just 2, shows 已于<invalidTradeDay>过期 and
        // the 已过期 (expired) label.
        if (type == 1) {
            holder.show(coupon.couponAmount, coupon.couponName, coupon.commodityName, "使用时间 " + coupon.tradeTime, "已使用");
        } else {
            holder.show(coupon.couponAmount, coupon.couponName, coupon.commodityName, "已于" + coupon.invalidTradeDay + "过期", "已过期");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
