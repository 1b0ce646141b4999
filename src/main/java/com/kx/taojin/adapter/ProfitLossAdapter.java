/*
 * Renders a ListView of recharge records and asks for more rows when the list nears its end.
 * getView reuses a ViewHolder stored in the row's tag. The holder's bind fills the time, amount,
 * channel and status, then compares the list's last visible position with the item count to decide
 * whether to call the OnScrollEndListener given to the constructor.
 */
package com.kx.taojin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kx.taojin.R;
import com.kx.taojin.base.BaseListAdapter;
import com.kx.taojin.entity.MyCapitalFlowBean;

public class ProfitLossAdapter extends BaseListAdapter<MyCapitalFlowBean.ListBean> {
    private Context context;
    private ListView listView;
    private OnScrollEndListener loadMoreListener;

    /**
     * 构造方法
     */
    public ProfitLossAdapter(Context context, ListView listView, OnScrollEndListener loadMoreListener) {
        this.context = context;
        this.listView = listView;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the root layout parameters of item_profit_loss are not applied
            // to the inflated row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profit_loss, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position), position);
        return convertView;
    }


    class ViewHolder {
        View itemView;
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_money)
        TextView mMoney;
        @BindView(R.id.tv_remark)
        TextView mRemark;
        @BindView(R.id.status)
        TextView statusTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = (View) view;
        }

        private void bind(MyCapitalFlowBean.ListBean item, int position) {
            if (item != null) {
                // Known channel codes map to a display label; an unknown or null channel leaves
                // the remark empty.
                String channel = "";
                switch (item.getChannel() == null ? "" : item.getChannel()) {
                    case "aliPay":
                        channel = "支付宝充值";
                        break;
                    case "weChatPay":
                        channel = "微信充值";
                        break;
                    case "quick":
                        channel = "银联支付充值";
                        break;
                }
                String status = "";
                int color = Color.parseColor("#373748");
                // paid 1 shows success in grey and 2 shows failure in red. Any other value shows
                // no status text, in the default grey.
                switch (item.getPaid()) {
                    case 1:
                        status = "充值成功";
                        color = Color.parseColor("#373748");
                        break;
                    case 2:
                        status = "充值失败";
                        color = Color.parseColor("#FF424A");
                        break;
                }
                statusTv.setText(status);
                statusTv.setTextColor(color);
                mRemark.setText(channel);

                if (!TextUtils.isEmpty(item.getCreateTime())) {
                    mTime.setText(item.getCreateTime());
                }else{
                    mTime.setText(" ");
                }

                String amount = String.valueOf(item.getAmount());
                if (!TextUtils.isEmpty(amount)) {
                    mMoney.setText(amount + "元");
                }else{
                    mMoney.setText(" ");
                }
            }
            // When the last visible position equals the count minus two, the listener is called
            // with this row's position. For example, with 20 records it fires once row 18 is the
            // last one shown. This check runs even when the item is null.
            int itemNum = listView.getLastVisiblePosition();
            int maxNum = getCount() - 2;
            if (maxNum == itemNum) {
                loadMoreListener.onScrollEnd(position);
            }
        }
    }

    /**
     * 滚动到底部回调接口
     */
    public interface OnScrollEndListener {
        /**
         * Receives the position of the row whose bind met the near-end check.
         */
        void onScrollEnd(Integer position);
    }
}
