/*
 * Lists recharge amounts in a grid over BaseListAdapter's list. The constructor loads the given
 * list, and getView reuses a ViewHolder kept in the row's tag. setSelectedPosition stores which
 * cell to highlight and redraws every cell. Labels come from activityAmount, with -1 showing 其他金额
 * (other amount).
 */
package com.kx.taojin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kx.taojin.R;
import com.kx.taojin.base.BaseListAdapter;
import com.kx.taojin.entity.PaymentBean;

import java.util.List;

/**
 * The recharge amount grid. An amount of -1 is the "other amount" cell. At most one cell shows as
 * selected; -1 selects none.
 */
public class RechargeSizeSelectAdapter extends BaseListAdapter<PaymentBean.ActivityListBean> {
    private Context context;
    private int selectedPosition = -1;

    public RechargeSizeSelectAdapter(Context context, List<PaymentBean.ActivityListBean> list) {
        this.context = context;
        // BaseListAdapter copies the entries into its own list, so later changes to the caller's
        // list show only after another setData.
        setData(list);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every cell so the old selection loses its highlight; an index outside the list,
        // such as -1, leaves all cells plain.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_size_select, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int amount = getItem(position).getActivityAmount();
        holder.mTxtSizeMoney.setText(amount == -1 ? "其他金额" : amount + "元");
        // Background and text color are set on every bind, in both states, because a recycled cell
        // may still carry the highlight: with selectedPosition 2, only cell 2 gets the red shape
        // and white text.
        boolean selected = position == selectedPosition;
        convertView.setBackgroundResource(selected ? R.drawable.shape_ff424a_2dp : R.drawable.shape_eeeeee_2dp);
        holder.mTxtSizeMoney.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.color_333333));
        // The amount options carry no activity label, so the tag stays hidden.
        holder.mActivityTag.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.txt_size_money)
        TextView mTxtSizeMoney;
        @BindView(R.id.tv_activity_tag)
        TextView mActivityTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
