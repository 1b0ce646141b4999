/*
 * Draws the market tiles of a BaseQuickAdapter list. super.onBindViewHolder runs first and reaches
 * convert, which calls bindItem to fill in the name, price, change, tag badge and price-move
 * overlay. onBindViewHolder then resizes the text and margins depending on whether the tile is at
 * selectedPosition. bindItem reads shared static state: AppState.marketList and
 * AppState.previousMarkets for the overlay, and UserManager.UserSession.couponList and this
 * class's static selectedProducts for the badge. Any exception during binding is caught and leaves
 * the tile partly filled.
 */
package com.kx.taojin.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kx.taojin.R;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.enumeration.Product;
import com.kx.taojin.util.TextFormatUtil;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductMarketAdapter extends BaseQuickAdapter<HomeMarketBean, BaseViewHolder> {

    /**
     * The default of 0 means the first tile counts as selected until setSelectedPosition is
     * called.
     */
    private int selectedPosition;

    /**
     * This set is static, so it is shared by all instances; updateTags shows the 持 badge for any
     * contract whose Product is in it.
     */
    public static Set<Product> selectedProducts = new HashSet<>();//持仓产品

    @Override
    protected void convert(BaseViewHolder helper, HomeMarketBean item) {
        bindItem(helper, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The super call must come first, because it runs convert/bindItem; the size and margin
        // changes below then apply on top of that result.
        super.onBindViewHolder(holder, position);
        RelativeLayout rel = (RelativeLayout) holder.getView(R.id.item_layout);
        TextView txtProductName = (TextView) holder.getView(R.id.txt_product_name);
        TextView txtProductPrice = (TextView) holder.getView(R.id.txt_product_price);
        TextView txtMarketRoseCount = (TextView) holder.getView(R.id.tv_market_rose_counter);
        TextView txtMarketRose = (TextView) holder.getView(R.id.tv_market_rose);
        TextView mTxtProductPrice = (TextView) holder.getView(R.id.txt_product_price);
        LinearLayout mongolian = (LinearLayout) holder.getView(R.id.lin_mongolian_layer);
        // The margin changes modify the mongolian layer's existing LayoutParams object in place.
        RelativeLayout.LayoutParams moParams = (RelativeLayout.LayoutParams) mongolian.getLayoutParams();
        AppHelper.setDinTypeface(mTxtProductPrice, mTxtProductPrice.getContext());
        // The selected tile gets text sizes 13/19/10 and margins 6,2,6,11 dp. The others get
        // 12/16/9, margins 6,7,6,14 and the bg_hq_fa_commodity_cp background.
        if (selectedPosition == position) {
            txtProductName.setTextColor(mContext.getResources().getColor(R.color.color_373748));
            txtProductName.setTextSize(13);
            txtProductPrice.setTextSize(19);
            txtMarketRoseCount.setTextSize(10);
            txtMarketRose.setTextSize(10);
            moParams.setMargins(dp2px(6), dp2px(2), dp2px(6), dp2px(11));
        } else {
            txtProductName.setTextColor(mContext.getResources().getColor(R.color.color_3C3D4D));
            txtProductName.setTextSize(12);
            rel.setBackgroundResource(R.drawable.bg_hq_fa_commodity_cp);
            txtProductPrice.setTextSize(16);
            txtMarketRoseCount.setTextSize(9);
            txtMarketRose.setTextSize(9);
            moParams.setMargins(dp2px(6), dp2px(7), dp2px(6), dp2px(14));
        }
    }

    public ProductMarketAdapter(@LayoutRes int layoutResId, @Nullable List<HomeMarketBean> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Every item is redrawn, so both the previously selected tile and the new one update.
        notifyDataSetChanged();
    }


    protected void bindItem(BaseViewHolder helper, HomeMarketBean data) {
        ImageView mIvProductsDetail = (ImageView) helper.getView(R.id.image_problem_detail);
        TextView mTvName = (TextView) helper.getView(R.id.txt_product_name);
        TextView mTxtProductPrice = (TextView) helper.getView(R.id.txt_product_price);
        TextView txtMarketRoseCount = (TextView) helper.getView(R.id.tv_market_rose_counter);
        TextView txtMarketRose = (TextView) helper.getView(R.id.tv_market_rose);
        TextView txtAddType = (TextView) helper.getView(R.id.txt_add_type);
        LinearLayout mongolian = (LinearLayout) helper.getView(R.id.lin_mongolian_layer);
        RelativeLayout layout = (RelativeLayout) helper.getView(R.id.layout);
        RelativeLayout item_layout = (RelativeLayout) helper.getView(R.id.item_layout);
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1); that never equals a valid
        // selectedPosition, so such a tile is drawn as unselected.
        int position = helper.getAdapterPosition();
        try {
            if (null != data) {

                // Logged out, every tile shows the 券 tag. Logged in, flag "0" shows 休; otherwise
                // the tag depends on coupons and holdings. An empty contract hides the tag.
                if (AppHelper.isLoggedIn()) {
                    // The flag is compared as the string "0"; a null flag does not match and falls
                    // through to the contract checks.
                    if (TextUtils.equals("0", data.flag)) {
                        txtAddType.setVisibility(View.VISIBLE);
                        txtAddType.setBackgroundResource(R.drawable.shape_solid_cccccc_4dp);
                        txtAddType.setText("休");

                    } else if (!TextUtils.isEmpty(data.contract)) {
                        updateTags(txtAddType, data.contract);
                    } else {
                        txtAddType.setVisibility(View.GONE);
                    }
                } else {

                    txtAddType.setVisibility(View.VISIBLE);
                    txtAddType.setBackgroundResource(R.drawable.shape_fd597e_4dp);
                    txtAddType.setText("券");
                }


                if (!TextUtils.isEmpty(data.name)) {
                    mTvName.setText(data.name);
                } else {
                    mTvName.setText("");
                }

                mTxtProductPrice.setText(TextFormatUtil.formatRounded(data.price));

                int bg = R.drawable.bg_hq_commodity_cp;

                // The sign of decline picks the colours and background. "1.2" gives red with the
                // up background, "-0.8" gives green with the down background, and "0" gives grey
                // with the default. A non-numeric value throws, and the catch block skips every
                // later step.
                if (!TextUtils.isEmpty(data.decline)) {
                    if (Double.valueOf(data.decline) > 0) {
                        txtMarketRoseCount.setTextColor(Color.parseColor("#FF424A"));
                        txtMarketRose.setTextColor(Color.parseColor("#FF424A"));
                        mTxtProductPrice.setTextColor(Color.parseColor("#FF424A"));
                        bg = R.drawable.bg_hq_commodity_cp_up;
                    } else if (Double.valueOf(data.decline) < 0) {
                        txtMarketRoseCount.setTextColor(Color.parseColor("#0cb46a"));
                        txtMarketRose.setTextColor(Color.parseColor("#0cb46a"));
                        mTxtProductPrice.setTextColor(Color.parseColor("#0cb46a"));
                        bg = R.drawable.bg_hq_commodity_cp_down;
                    } else {
                        txtMarketRoseCount.setTextColor(Color.parseColor("#666666"));
                        txtMarketRose.setTextColor(Color.parseColor("#666666"));
                        mTxtProductPrice.setTextColor(Color.parseColor("#666666"));
                    }
                    txtMarketRoseCount.setText(data.decline);
                } else {
                    txtMarketRoseCount.setText("");
                }
                boolean isSelect = selectedPosition == position;
                if (!isSelect) {
                    bg = R.drawable.bg_hq_fa_commodity;
                }

                // Only the selected tile's background is set here; unselected tiles get theirs in
                // onBindViewHolder.
                if (isSelect) {
                    item_layout.setBackgroundResource(bg);
                }
                if (!TextUtils.isEmpty(data.declinePercent)) {
                    txtMarketRose.setText(data.declinePercent);
                } else {
                    txtMarketRose.setText("");
                }


                // The overlay appears only for a contract found in both marketList and
                // previousMarkets: red when the latest price is above the base, green when below. It
                // is hidden when they are equal or the base is 0, and when the contract is missing
                // from either list.
                mongolian.setVisibility(View.GONE);
                // The current and previous entries are matched by contract. If previousMarkets
                // holds duplicates of a contract, the last one decides. For example, a latest
                // price of 101 against a base of 100 shows the red overlay.
                if (null != AppState.marketList && AppState.marketList.size() > 0) {
                    for (HomeMarketBean data1 : AppState.marketList) {
                        if (TextUtils.equals(data1.contract, data.contract)) {
                            if (null != AppState.previousMarkets && AppState.previousMarkets.size() > 0) {
                                for (HomeMarketBean homeMarketBean : AppState.previousMarkets) {
                                    if (TextUtils.equals(homeMarketBean.contract, data.contract)) {
                                        if (homeMarketBean.price == 0) {
                                            mongolian.setVisibility(View.GONE);
                                        } else {
                                            if (data1.price > homeMarketBean.price) {
                                                mongolian.setVisibility(View.VISIBLE);
                                                mongolian.setBackgroundResource(R.drawable.shape_14f74f54_2dp);
                                            } else if (data1.price < homeMarketBean.price) {
                                                mongolian.setVisibility(View.VISIBLE);
                                                mongolian.setBackgroundResource(R.drawable.shape_140cb46a_2dp);
                                            } else {
                                                mongolian.setVisibility(View.GONE);
                                            }
                                        }

                                    }
                                }

                            }

                        }
                    }
                }
            }
        } catch (Exception ex) {
            // malformed or unknown market data leaves the item partly filled
        }
    }

    /**
     * A matching coupon sets a pink 券 badge. A held product then sets 持, and because that is
     * written afterwards, its text and background win when both apply. The badge is hidden when
     * neither applies.
     */
    private void updateTags(TextView txtAddType, String contract) {
        boolean isVip = false;
        // With a null or empty coupon list, isVip stays false and only the holdings check can show
        // the badge.
        if (UserManager.UserSession.couponList != null && UserManager.UserSession.couponList.size() > 0) {
            for (UserBalanceBean.CouponBean couponBean : UserManager.UserSession.couponList) {
                if (TextUtils.equals(contract, couponBean.commodityType)) {
                    isVip = true;
                    break;
                }
            }
            if (isVip) {
                txtAddType.setVisibility(View.VISIBLE);
                txtAddType.setBackgroundResource(R.drawable.shape_fd597e_1p5dp);
                txtAddType.setText("券");
            }
        }
        // Product.valueOf throws for a contract that matches no constant; such a contract is
        // treated as not held.
        boolean exist = false;
        try {
            exist = selectedProducts.contains(Product.valueOf(contract));
        } catch (IllegalArgumentException e) {
            exist = false;
        }
        if (exist) {
            txtAddType.setVisibility(View.VISIBLE);
            txtAddType.setBackgroundResource(R.drawable.shape_solid_e8c38e_1p5dp);
            txtAddType.setText("持");
        }
        if (exist || isVip) {
            txtAddType.setVisibility(View.VISIBLE);
        } else {
            txtAddType.setVisibility(View.GONE);
        }
    }


    /**
     * Converts dp to px with the system display density, adding 0.5 to round. For example, 6 dp at
     * density 2.0 gives 12.5, which truncates to 12.
     */
    protected int dp2px(float value) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }
}
