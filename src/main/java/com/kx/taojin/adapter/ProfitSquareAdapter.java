/*
 * Feeds rows of profit entries into a ListView and asks its listener for more data as the list
 * nears its end. getView reuses recycled rows through a tagged ViewHolder. The holder's bindData
 * fills the name, avatar, profit, rate bar, product and times, colours the row by the bean's flag,
 * and wires the order button to open a product detail screen. The list view and listener given to
 * the constructor are read during binding, so both must be non-null before rows are drawn.
 */
package com.kx.taojin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseListAdapter;
import com.kx.taojin.entity.ProfitSquareBean;
import com.kx.taojin.ui.activity.ProductDetailActivity_KXGJJ;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.ImageLoader;

import java.math.BigDecimal;

public class ProfitSquareAdapter extends BaseListAdapter<ProfitSquareBean> {
    private OnLoadMoreListener loadMoreListener = null;
    private ListView listView;
    private Context context;
    /**
     * The context is kept for resource lookups, typeface setup and starting the detail activity
     * from row clicks.
     */
    public ProfitSquareAdapter(Context context, ListView listView, OnLoadMoreListener onLoadListener) {
        this.loadMoreListener = onLoadListener;
        this.listView = listView;
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered. Its holder is stored as the
        // view's tag, so later reuse skips the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profit_square, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProfitSquareBean item = getItem(position);

        holder.bindData(item, position);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.img_icon)
        CircleImageView mImgHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_profit)
        TextView mTvProfit;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.ic_commodity_name)
        TextView mCommodityName;
        @BindView(R.id.tv_flag)
        TextView mFlag;
        @BindView(R.id.tv_earnest_money)
        TextView mEarnestMoney;
        @BindView(R.id.tv_use_time)
        TextView mUseTime;
        @BindView(R.id.tv_home_yl_time)
        TextView tv_home_yl_time;
        @BindView(R.id.tv_home_place_order)
        TextView mPlaceOrder;
        @BindView(R.id.ll_center)
        LinearLayout contentLayout;
        @BindView(R.id.tv_mai_type)
        TextView tv_mai_type;
        @BindView(R.id.tv_yuan)
        TextView tv_yuan;
        @BindView(R.id.tv_yuan_1)
        TextView tv_yuan_1;
        @BindView(R.id.progress_bar_h)
        ProgressBar progress_bar_h;


        View rootView;

        /**
         * Binding comes first so that the typeface calls below find their fields filled. Two of
         * those calls use the view's own context and two use the adapter's.
         */
        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;


            AppHelper.setDinTypeface(tvDesc, tvDesc.getContext());
            AppHelper.setDinTypeface(mEarnestMoney, mEarnestMoney.getContext());

            AppHelper.setDinTypeface(mUseTime,context);
            AppHelper.setDinTypeface(mTvProfit,context);
        }

        private void bindData(ProfitSquareBean bean, int position) {
            if (bean != null) {
                // The default head icon is passed as the fallback image for the avatar load.
                ImageLoader.load(mImgHead.getContext(), bean.headImg, mImgHead, UserManager.getDefaultHeadIcon(context));

                // An empty name is replaced with a single space rather than skipped, so a recycled
                // row never keeps the previous entry's text. The same pattern repeats for the
                // other text fields below.
                if (!TextUtils.isEmpty(bean.nickName)) {
                    mTvName.setText(bean.nickName);
                } else {
                    mTvName.setText(" ");
                }

                // The profit value goes through its string form into BigDecimal and back out with
                // toPlainString. A string such as 1.5E7 is therefore shown as 15000000 instead of
                // in exponent form.
                String number=new BigDecimal(bean.profit.toString()).toPlainString();

                if (!TextUtils.isEmpty(number)) {
                    tvDesc.setText(number);
                } else {
                    tvDesc.setText(" ");
                }


                // profitRate is expected in a form like "35%". The percent sign is stripped and 35
                // becomes the progress; "35.5%" is truncated to 35.
                if (!TextUtils.isEmpty(bean.profitRate)) {
                    mTvProfit.setText(bean.profitRate);

                    //设置进度条
                    progress_bar_h.setProgress(new BigDecimal(bean.profitRate.replace("%","")).intValue());
                } else {
                    mTvProfit.setText(" ");
                    // Resetting the bar to 0 clears a value left over from a recycled row.
                    progress_bar_h.setProgress(0);
                }

                if (!TextUtils.isEmpty(bean.productName)) {
                    mCommodityName.setText(bean.productName);
                } else {
                    mCommodityName.setText(" ");
                }


                // Flag "2" selects the rise styling: the red colour set, the red button
                // background, the red progress drawable and the rise icon. Any other non-empty
                // flag selects the matching fall styling in green. An empty or null flag skips
                // both branches, so the colours stay as they were last set on this view.
                if (!TextUtils.isEmpty(bean.flag) ) {

                    if("2".equals(bean.flag)){  //涨
                        mEarnestMoney.setTextColor(context.getResources().getColor(R.color.color_FF424A));
                        tv_mai_type.setTextColor(context.getResources().getColor(R.color.color_FF424A));
                        tv_mai_type.setText("看涨");

                        tv_yuan.setTextColor(context.getResources().getColor(R.color.color_FF424A));

                        mPlaceOrder.setBackground(context.getResources().getDrawable(R.drawable.shape_fffd3c3a_25dp_bg));

                        progress_bar_h.setProgressDrawable(context.getResources().getDrawable(R.drawable.profit_progressbar_bg_red));
                        mFlag.setBackgroundResource(R.mipmap.icon_rise_bg);

                        tv_yuan_1.setTextColor(context.getResources().getColor(R.color.color_FF424A));
                        tvDesc.setTextColor(context.getResources().getColor(R.color.color_FF424A));
                    }else {  //跌
                        mEarnestMoney.setTextColor(context.getResources().getColor(R.color.color_0cb46a));
                        tv_mai_type.setTextColor(context.getResources().getColor(R.color.color_0cb46a));
                        tv_mai_type.setText("看跌");

                        tv_yuan.setTextColor(context.getResources().getColor(R.color.color_0cb46a));
                        mPlaceOrder.setBackground(context.getResources().getDrawable(R.drawable.shape_0cb46a_25dp_bg));

                        progress_bar_h.setProgressDrawable(context.getResources().getDrawable(R.drawable.profit_progressbar_bg_green));

                        mFlag.setBackgroundResource(R.mipmap.icon_fall_bg);

                        tv_yuan_1.setTextColor(context.getResources().getColor(R.color.color_0cb46a));

                        tvDesc.setTextColor(context.getResources().getColor(R.color.color_0cb46a));
                    }
                }

                if (!TextUtils.isEmpty(bean.amount)) {
                    mEarnestMoney.setText(bean.amount);
                } else {
                    mEarnestMoney.setText(" ");
                }


                if (!TextUtils.isEmpty(bean.closePrice)) {
                }

                if (!TextUtils.isEmpty(bean.orderTime)) {
                    // orderTime is parsed as HTML, so any markup in it is rendered rather than
                    // shown as literal tags.
                    mUseTime.setText(Html.fromHtml(bean.orderTime));
                } else {
                    mUseTime.setText(" ");
                }


                if (!TextUtils.isEmpty(bean.closeTime)) {
                    tv_home_yl_time.setText(bean.closeTime);
                } else {
                    tv_home_yl_time.setText(" ");
                }



                // Each bind installs a new listener that captures this position's bean. Taps for
                // which ScreenUtils.isFastClick returns true are ignored. Any other tap passes the
                // entry's typeId as the product key to the detail screen.
                mPlaceOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!ScreenUtils.isFastClick()){


                            String productkey=bean.typeId; //id

                            Intent intent = ProductDetailActivity_KXGJJ.createIntent(context,productkey);
                            context.startActivity(intent);
                        }
                    }
                });


                // The check runs only while a row is being bound. With 20 entries (positions 0 to
                // 19), it fires when the last visible position is 18, and the listener receives
                // the position of the row being bound at that moment.
                int last = listView.getLastVisiblePosition();
                if (getCount() - 2 == last) {
                    loadMoreListener.onLoadMore(position);
                }
            }
        }
    }


    /**
     * Callback the adapter uses to ask its owner for more entries. The value passed is the
     * position of the row being bound when the trigger condition held.
     */
    public interface OnLoadMoreListener {//加载更多的接口
        void onLoadMore(Integer value);
    }
}
