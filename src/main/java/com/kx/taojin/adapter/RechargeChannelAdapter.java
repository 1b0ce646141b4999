/*
 * Lists recharge payment channels and marks the chosen one. getView reuses rows through a tagged
 * ViewHolder. The holder's bindData names the channel and loads its icon, shows a recommended
 * badge, checks the row that matches the selected position and shows a time note.
 * setSelectedPosition changes the selection and redraws, and the bean bound in the checked row is
 * remembered in selectedChannel.
 */
package com.kx.taojin.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseListAdapter;
import com.kx.taojin.entity.RechargeChannelBean;

public class RechargeChannelAdapter extends BaseListAdapter<RechargeChannelBean.PaymentTypeBean> {
    /**
     * The selected row index is kept as text. Each row compares it with its own index turned into
     * a string, so "2" selects the third row and null selects none.
     */
    private String selectedPosition;
    private Activity activity;
    /**
     * Assigned only while the checked row is being bound, so it reflects a new selection once that
     * row has been redrawn.
     */
    private RechargeChannelBean.PaymentTypeBean selectedChannel;

    public RechargeChannelAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_channel, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeChannelBean.PaymentTypeBean item = getItem(position);
        holder.bindData(item, position);
        return convertView;
    }

    public void setSelectedPosition(String selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redrawing is what moves the check mark and updates selectedChannel, since both are set
        // during binding.
        notifyDataSetChanged();
    }



    class ViewHolder {
        @BindView(R.id.tv_recharge_channel)
        TextView mRechargeChannel;
        @BindView(R.id.iv_check)
        ImageView mCheck;
        @BindView(R.id.icon_channel)
        ImageView mImgRechargeChannel;
        @BindView(R.id.txt_timeValue)
        TextView txtTimeValue;
        @BindView(R.id.tv_cz_tjian)
        ImageView mTjian;
        View rootView;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;
        }

        private void bindData(RechargeChannelBean.PaymentTypeBean bean, int position) {
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getPaymentType())) {
                    // Only "aliPay", "weChatPay" and "quick" get a label and an icon. Any other
                    // type leaves both as they were last set on this row.
                    if ("aliPay".equals(bean.getPaymentType())) {
                        mRechargeChannel.setText("支付宝");
                        Glide.with(activity)
                                .load( R.mipmap.icon_recharge_ali)
                                .into(mImgRechargeChannel);
                    } else if ("weChatPay".equals(bean.getPaymentType())) {
                        mRechargeChannel.setText("微信");
                        Glide.with(activity)
                                .load( R.mipmap.icon_recharge_wechat)
                                .into(mImgRechargeChannel);
                    } else if ("quick".equals(bean.getPaymentType())) {
                        mRechargeChannel.setText("银联");
                        Glide.with(activity)
                                .load( R.mipmap.icon_recharge_yl)
                                .into(mImgRechargeChannel);
                    }
                }

                if (!TextUtils.isEmpty(bean.getRecommendLabel())) {
                    // The badge is shown only for the label "1". Empty, null or any other value
                    // hides it.
                    if(bean.getRecommendLabel().equals("1")){//1：代表推荐
                        mTjian.setVisibility(View.VISIBLE);
                    }else {
                        mTjian.setVisibility(View.GONE);
                    }
                } else {
                    mTjian.setVisibility(View.GONE);
                }


                if (("" + position).equals(selectedPosition)) {
                    mCheck.setSelected(true);
                    selectedChannel = bean;
                } else {
                    mCheck.setSelected(false);
                }

                // The remark text is always set, but its visibility depends on startTime, not on
                // the remark.
                txtTimeValue.setText(bean.getRemark());

                if(!TextUtils.isEmpty(bean.getStartTime())){
                    txtTimeValue.setVisibility(View.VISIBLE);
                }else {
                    txtTimeValue.setVisibility(View.GONE);
                }

            }
        }
    }

}
