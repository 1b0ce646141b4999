/*
 * Feeds a RecyclerView of product rows from a list of HomeMarketBean. onCreateViewHolder inflates
 * the row layout and the holder constructor binds its views. onBindViewHolder passes each bean to
 * BaseViewHolder.bind, which posts every view update to the row's message queue. Besides the bean,
 * a row reads login state, the session coupon list through applyCouponTag, and the AppState market
 * lists for its price tint and click check, so a row shows these only if they are filled by the
 * time the posted update runs.
 */
package com.kx.taojin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ScreenUtils;
import com.kx.taojin.R;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.ui.activity.ProductDetailActivity_KXGJJ;
import com.kx.taojin.util.TextFormatUtil;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

/**
 * Row adapter for the home product list. Each row binds from `products`, but its price tint and
 * click check also read the shared lists in AppState.
 */
public class HomeProductRvAdapter extends RecyclerView.Adapter<HomeProductRvAdapter.BaseViewHolder> {

    private final Context context;
    /**
     * A null list gives a count of 0 through getItemCount, so onBindViewHolder is never reached
     * for it.
     */
    private List<HomeMarketBean> products;
    /**
     * This is read when the icon is tapped, not when the row is bound, so a listener set after
     * binding still gets clicks. While it is null, taps are ignored.
     */
    private ProblemClickListener listener;

    public interface ProblemClickListener {
        void onProblemClick(String commodityName);
    }

    public HomeProductRvAdapter(Context context, List<HomeMarketBean> products) {
        this.context = context;
        this.products = products;
    }

    public void setProblemClickListener(ProblemClickListener listener) {
        this.listener = listener;
    }

    /**
     * An empty argument is not stored: the old list stays and the rows are redrawn from it. A null
     * argument throws on isEmpty().
     */
    public void updateProducts(List<HomeMarketBean> products) {
        if (!products.isEmpty()) {
            this.products = products;
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place and notifies the RecyclerView. The list is the same
     * object the caller passed in, so the caller sees it emptied too.
     */
    public void clearProducts() {
        if (products != null) {
            products.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public HomeProductRvAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is passed
        // so the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_product, parent, false);
        return new HomeProductRvAdapter.BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeProductRvAdapter.BaseViewHolder holder, int position) {
        // getItemCount returns products.size(), so position is always below the size and the
        // modulo leaves it unchanged. For example, position 3 of 5 reads index 3.
        holder.bind(products.get(position % products.size()), position);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_problem_detail)
        ImageView imageProblemDetail;
        @BindView(R.id.txt_product_name)
        TextView txtProductName;
        @BindView(R.id.txt_product_price)
        TextView txtProductPrice;
        @BindView(R.id.tv_market_rose_counter)
        TextView tvMarketRoseCounter;
        @BindView(R.id.tv_market_rose)
        TextView tvMarketRose;
        @BindView(R.id.txt_add_type)
        TextView txtAddtype;
        @BindView(R.id.layout)
        RelativeLayout rootRl;
        @BindView(R.id.item_layout)
        RelativeLayout mItemLayout;
        @BindView(R.id.iv_hot)
        ImageView mIvHot;

        /**
         * This is the same view as itemView. bind() posts its updates through it.
         */
        View rootView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            // The fields are null until this call fills them, so it must come before the typeface
            // calls that use them.
            ButterKnife.bind(this, itemView);
            AppHelper.setDinTypeface(txtProductPrice, context);
            AppHelper.setDinTypeface(tvMarketRoseCounter, context);
            AppHelper.setDinTypeface(tvMarketRose, context);
        }

        /**
         * A null bean returns at once, so a recycled row keeps whatever the previous bind set. The
         * view updates run later, in the posted runnable, and not during this call.
         */
        public void bind(final HomeMarketBean market, final int position) {
            if (market == null) {
                return;
            }

            // The updates run when the row's message queue reaches this runnable, after
            // onBindViewHolder has returned. The runnable and its click listeners capture the
            // final market and position.
            rootView.post(new Runnable() {
                @Override
                public void run() {

                    // Any exception in this block is caught and dropped, for example a decline
                    // that Double.valueOf cannot parse. Views handled after the failing step then
                    // keep their earlier values.
                    try {
                        // A logged-out user always sees the same tag. For a logged-in user, the
                        // checks run in order: flag "0" wins over isHaveOder, which wins over the
                        // contract coupon check. For example, a bean with flag "0" and an open
                        // order shows the first label. Without a contract, the tag is hidden.
                        if (AppHelper.isLoggedIn()) {
                            if (TextUtils.equals("0", market.flag)) {
                                txtAddtype.setVisibility(View.VISIBLE);
                                txtAddtype.setBackgroundResource(R.drawable.shape_solid_cccccc_2dp);
                                txtAddtype.setText("休");
                            } else if (market.isHaveOder) {
                                txtAddtype.setVisibility(View.VISIBLE);
                                txtAddtype.setBackgroundResource(R.drawable.shape_solid_3573fa_2dp);
                                txtAddtype.setText("持");
                            } else if (!TextUtils.isEmpty(market.contract)) {
                                applyCouponTag(txtAddtype, market.contract);
                            } else {
                                txtAddtype.setVisibility(View.GONE);
                            }
                        } else {
                            txtAddtype.setVisibility(View.VISIBLE);
                            txtAddtype.setBackgroundResource(R.drawable.shape_fd597e_2dp);
                            txtAddtype.setText("券");
                        }


                        // Only the exact string "1" shows the icon. An empty, null or other value
                        // hides it.
                        if (!TextUtils.isEmpty(market.isRemd) && market.isRemd.equals("1")) {
                            mIvHot.setVisibility(View.VISIBLE);
                        } else {
                            mIvHot.setVisibility(View.GONE);
                        }

                        // An empty name clears the previous row's text. replace() removes every
                        // occurrence of "商品", not just the first.
                        if (!TextUtils.isEmpty(market.name)) {
                            if (market.name.contains("商品")) {
                                txtProductName.setText(market.name.replace("商品", ""));
                            } else {
                                txtProductName.setText(market.name);
                            }
                        } else {
                            txtProductName.setText("");
                        }

                        txtProductPrice.setText(TextFormatUtil.formatRounded(market.price));
                        // The sign of decline picks one tint set for the counter text, the percent
                        // background and the price text. For example, "0.5" takes the first set,
                        // "-0.5" the second, and "0" the third. An empty decline clears the
                        // counter text but leaves the previous colours.
                        if (!TextUtils.isEmpty(market.decline)) {
                            if (Double.valueOf(market.decline) > 0) {
                                tvMarketRoseCounter.setTextColor(Color.parseColor("#FF424A"));
                                tvMarketRose.setBackgroundResource(R.drawable.shape_f84746_2dp_bg);
                                txtProductPrice.setTextColor(Color.parseColor("#FF424A"));

                            } else if (Double.valueOf(market.decline) < 0) {
                                tvMarketRoseCounter.setTextColor(Color.parseColor("#0cb46a"));
                                tvMarketRose.setBackgroundResource(R.drawable.shape_0bb483_2dp_bg);
                                txtProductPrice.setTextColor(Color.parseColor("#0cb46a"));

                            } else {
                                tvMarketRoseCounter.setTextColor(Color.parseColor("#666666"));
                                tvMarketRose.setBackgroundResource(R.drawable.shape_666666_2dp_bg);
                                txtProductPrice.setTextColor(Color.parseColor("#666666"));
                            }

                            tvMarketRoseCounter.setText(market.decline);
                        } else {
                            tvMarketRoseCounter.setText("");
                        }

                        if (!TextUtils.isEmpty(market.declinePercent)) {
                            tvMarketRose.setText(market.declinePercent);
                        } else {
                            tvMarketRose.setText("");
                        }

                        // A new listener is set on each bind and replaces the last one, so a tap
                        // reports the name of the bean bound most recently.
                        imageProblemDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onProblemClick(market.name);
                                }
                            }
                        });

                        // Tint the price background by comparing the current quote with the previous one
                        txtProductPrice.setBackgroundColor(Color.WHITE);
                        // Both views are reset to white first, so a recycled row drops the
                        // previous row's tint when no matching quotes are found below.
                        tvMarketRoseCounter.setBackgroundColor(Color.WHITE);
                        // For every current entry with this row's contract, each previous entry
                        // with the same contract sets the tint, so the last matching pair wins.
                        // For example, current 10.5 against previous 10.0 gives the first tint,
                        // 9.5 gives the second, an equal price gives white, and a previous price
                        // of 0 also gives white.
                        if (AppState.marketList != null && AppState.marketList.size() > 0) {
                            for (HomeMarketBean bean : AppState.marketList) {
                                if (TextUtils.equals(bean.contract, market.contract)) {
                                    if (AppState.previousMarkets != null && AppState.previousMarkets.size() > 0) {
                                        for (HomeMarketBean previousBean : AppState.previousMarkets) {
                                            if (TextUtils.equals(previousBean.contract, market.contract)) {
                                                if (previousBean.price == 0) {
                                                    txtProductPrice.setBackgroundColor(Color.WHITE);
                                                    tvMarketRoseCounter.setBackgroundColor(Color.WHITE);
                                                } else if (bean.price > previousBean.price) {
                                                    txtProductPrice.setBackgroundColor(Color.parseColor("#FEECEC"));
                                                    tvMarketRoseCounter.setBackgroundColor(Color.parseColor("#FEECEC"));
                                                } else if (bean.price < previousBean.price) {
                                                    txtProductPrice.setBackgroundColor(Color.parseColor("#E6F7F2"));
                                                    tvMarketRoseCounter.setBackgroundColor(Color.parseColor("#E6F7F2"));
                                                } else {
                                                    txtProductPrice.setBackgroundColor(Color.WHITE);
                                                    tvMarketRoseCounter.setBackgroundColor(Color.WHITE);
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        // The check reads the shared lists at tap time, not at bind time.
                        mItemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap that isFastClick reports as too soon after the last one is
                                // dropped.
                                if (ScreenUtils.isFastClick()) {
                                    return;
                                }

                                // This indexes AppState.marketList with this adapter's position,
                                // not with `products`. The detail screen opens only when that
                                // entry has a contract and the "IS_HIDE" preference is false. The
                                // preference defaults to true, so nothing opens until false has
                                // been stored.
                                if (AppState.marketList != null && AppState.marketList.size() > 0 && !TextUtils.isEmpty(AppState.marketList.get(position).contract)) {
                                    boolean isHide = SpUtils.getBoolean(ContextUtil.getContext(), "IS_HIDE", true);
                                    if (isHide) {
                                        return;
                                    } else {
                                        // The intent uses the bound bean's contract, not the
                                        // contract of the marketList entry that the check above
                                        // tested.
                                        Intent intent = ProductDetailActivity_KXGJJ.createIntent(context, market.contract);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Shows or hides the coupon tag on noticeQ, based on UserManager.UserSession.couponList and
     * the given contract. A null or empty coupon list hides the tag.
     */
    private void applyCouponTag(TextView noticeQ, String contact) {
        if (UserManager.UserSession.couponList != null && UserManager.UserSession.couponList.size() > 0) {
            List<UserBalanceBean.CouponBean> couponList = UserManager.UserSession.couponList;
            // With more than 20 coupons, the tag is shown without checking any contract. At
            // exactly 20, the loop below still runs.
            if (couponList.size() > 20) {
                noticeQ.setVisibility(View.VISIBLE);
                noticeQ.setBackgroundResource(R.drawable.shape_fd597e_4dp);
                noticeQ.setText("券");
            } else {
                // Each coupon whose commodityType does not match hides the tag, and the first
                // match shows it and returns. For example, with coupons [A, B] and contract B, A
                // hides the tag, then B shows it.
                for (UserBalanceBean.CouponBean bean : couponList) {
                    if (TextUtils.equals(contact, bean.commodityType)) {
                        noticeQ.setVisibility(View.VISIBLE);
                        noticeQ.setBackgroundResource(R.drawable.shape_fd597e_4dp);
                        noticeQ.setText("券");
                        return;
                    } else {
                        noticeQ.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            noticeQ.setVisibility(View.GONE);
        }
    }
}
