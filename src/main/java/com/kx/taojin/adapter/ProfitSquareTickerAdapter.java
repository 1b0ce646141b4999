/*
 * Feeds an endless ticker. getItemCount reports Integer.MAX_VALUE for a non-empty list, and
 * onBindViewHolder wraps the position onto the list, so the entries repeat in order. Each row is a
 * plain single-line TextView built in code.
 */
package com.kx.taojin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kx.taojin.entity.ProfitSquareBean;
import com.kx.taojin.util.NumberUtil;

import java.util.List;

/**
 * Profit-square ticker of the Me page: one line per entry, repeated without end so that an
 * AutoPollRecyclerView can keep scrolling.
 */
public class ProfitSquareTickerAdapter extends RecyclerView.Adapter<ProfitSquareTickerAdapter.Holder> {
    private final Context context;
    private final List<ProfitSquareBean> data;

    public ProfitSquareTickerAdapter(Context context, List<ProfitSquareBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        // Takes the parent's height once it has been laid out, so one entry fills the visible
        // strip; before layout the height is 0 and the row wraps its text instead.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(30, 0, 30, 0);
        tv.setSingleLine(true);
        tv.setTextColor(Color.parseColor("#666666"));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Wraps the position onto the list: with 3 entries, position 7 gives 7 % 3 = 1, the second
        // entry.
        ProfitSquareBean bean = data.get(position % data.size());
        // A missing profit shows as "--"; flag "2" reads 涨 (up) and any other flag reads 跌 (down).
        String profit = bean.profit == null ? "--" : NumberUtil.formatTwoDecimals(bean.profit);
        ((TextView) holder.itemView).setText(bean.nickName + " 买" + ("2".equals(bean.flag) ? "涨" : "跌")
                + bean.productName + " 盈利" + profit + "元");
    }

    @Override
    public int getItemCount() {
        // An empty list reports 0 rows, so onBindViewHolder never computes position % 0.
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
