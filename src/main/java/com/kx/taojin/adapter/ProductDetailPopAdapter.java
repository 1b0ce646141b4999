/*
 * Drives a ListView pop-up of product options in which one option at a time is selected. getView
 * reuses rows through the view tag and calls ViewHolder.bind for each position. bind draws the
 * price, the profit per point (plRatio times multiplier), the VIP and coupon icons, and a
 * highlight for the row whose price equals selectedPrice. Clicking a row stores its price and
 * bean, sets the static vipSelected, tells the listener and redraws every row. The fields buyType,
 * selectedPrice, multiplier and couponPositions are shared state read by every bind.
 */
package com.kx.taojin.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kx.taojin.R;
import com.kx.taojin.base.BaseListAdapter;
import com.kx.taojin.entity.ProductDetailBean;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.TextFormatUtil;
import com.kx.taojin.util.tools.AppHelper;

import java.util.HashSet;
import java.util.Set;

public class ProductDetailPopAdapter extends BaseListAdapter<ProductDetailBean> {

    /**
     * "2" selects the rise styling and "1" the fall highlight. Any other value gets fall colours
     * and text, but no row is highlighted, because both highlight checks require "2" or "1".
     */
    private String buyType = "2";
    private double selectedPrice;
    private ProductDetailBean selectedBean;
    /**
     * The multiplier scales plRatio for the profit text; the default of 1 shows the ratio
     * unchanged.
     */
    private int multiplier = 1;
    // position whose row clicks itself once it is bound
    private int pendingClickPosition = -1;
    /**
     * Holds positions, not beans, so the coupon icon belongs to whatever item sits at that index.
     */
    private Set<Integer> couponPositions = new HashSet<>();
    /**
     * This flag is static, so it is shared by every instance of the adapter; it is written on each
     * row click.
     */
    public static Boolean vipSelected = false;
    private OnSelectListener listener;


    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
        // A full redraw is needed because the highlight background, the colours and the 涨/跌 label
        // all depend on buyType.
        notifyDataSetChanged();
    }

    public void setSelectedPrice(double selectedPrice) {
        // Nothing is redrawn here, so the highlight changes only on the next getView pass.
        this.selectedPrice = selectedPrice;
    }

    public double getSelectedPrice() {
        return selectedPrice;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // The row is inflated with attachToRoot false, so ListView attaches it itself. The
            // holder is stored in the tag for reuse.
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_pop, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // bind runs for both new and recycled rows, so it must reset every view state it changes.
        holder.bind(getItem(i), i);
        return view;
    }
    public void setSelectedBean(ProductDetailBean selectedBean) {
        this.selectedBean = selectedBean;
    }

    public ProductDetailBean getSelectedBean() {
        return selectedBean;
    }
    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }


    public void addCouponPosition(int position) {
        couponPositions.add(position);
    }


    class ViewHolder {
        @BindView(R.id.txt_buy_size)
        TextView mTxtBuySize;
        @BindView(R.id.txt_profit_amount)
        TextView mTxtProfitAmount;
        @BindView(R.id.txt_type)
        TextView mTxtType;
        @BindView(R.id.layout)
        LinearLayout mLayout;
        @BindView(R.id.im_isVip)
        ImageView mIsVip;
        @BindView(R.id.unit)
        TextView unitTv;
        @BindView(R.id.icon_coupon)
        ImageView couponIv;
        View rootView;

        public ViewHolder(View view) {
            rootView = view;
            ButterKnife.bind(this, view);
            // This runs after ButterKnife.bind, because mTxtBuySize is null until the binding
            // fills it.
            AppHelper.setDinTypeface(mTxtBuySize, rootView.getContext());
        }

        public void bind(ProductDetailBean bean, int position) {
            if (bean != null) {

                mTxtBuySize.setText(String.format("%s元/份", TextFormatUtil.formatRounded(bean.price)));

                // For example, plRatio 2.5 with multiplier 4 gives 10.0, which
                // formatTrimmedDecimals formats for display.
                String value = NumberUtil.formatTrimmedDecimals(bean.getPlRatio() * multiplier);
                mTxtProfitAmount.setText(value);

                // The price is matched with exact double equality. Binding a matching row also
                // overwrites selectedBean, so if several beans share the price, the last one bound
                // becomes selectedBean.
                if (TextUtils.equals(buyType, "2") && bean.price == selectedPrice) {
                    mLayout.setBackgroundResource(R.drawable.shape_solid_ff424a_stroke_f74f54_4dp);
                    selectedBean = bean;
                } else if (TextUtils.equals(buyType, "1") && bean.price == selectedPrice) {
                    mLayout.setBackgroundResource(R.drawable.shape_solid_0cb46a_stroke_0cb46a_4dp);
                    selectedBean = bean;
                } else {
                    mTxtBuySize.setTextColor(mTxtBuySize.getContext().getResources().getColor(R.color.color_666666));
                    if (bean.isVip) {
                        mLayout.setBackgroundResource(R.drawable.bg_vip_product_bg);

                    } else {
                        mLayout.setBackgroundResource(R.drawable.shape_eeeeee_2dp);

                    }
                }
                if (bean.isVip) {
                    mIsVip.setVisibility(View.VISIBLE);
                } else {
                    mIsVip.setVisibility(View.GONE);
                }

                // VIP rows never show the coupon icon, even when their position is in
                // couponPositions.
                if (bean.isVip) {
                    couponIv.setVisibility(View.GONE);
                } else {
                    couponIv.setVisibility(couponPositions.contains(position) ? View.VISIBLE : View.GONE);
                }
                // For the selected row every text is white. Otherwise the texts use black, grey
                // and a red (rise) or green (fall) price colour.
                if (TextUtils.equals(buyType, "2")) {

                    int sizeTextColor = bean.price == selectedPrice ? R.color.white : R.color.black;
                    int titleTextColor = bean.price == selectedPrice ? R.color.white : R.color.color_666666;
                    int priceTextColor = bean.price == selectedPrice ? R.color.white : R.color.color_FF424A;
                    mTxtProfitAmount.setTextColor(rootView.getContext().getResources().getColor(priceTextColor));
                    mTxtBuySize.setTextColor(rootView.getContext().getResources().getColor(sizeTextColor));
                    mTxtType.setTextColor(mTxtType.getResources().getColor(titleTextColor));
                    unitTv.setTextColor(unitTv.getResources().getColor(titleTextColor));
                    mTxtType.setText("涨1点");
                } else {
                    int titleTextColor = bean.price == selectedPrice ? R.color.white : R.color.black;
                    int unitTextColor = bean.price == selectedPrice ? R.color.white : R.color.color_666666;
                    int priceTextColor = bean.price == selectedPrice ? R.color.white : R.color.color_00AA3B;
                    mTxtProfitAmount.setTextColor(rootView.getContext().getResources().getColor(priceTextColor));
                    mTxtBuySize.setTextColor(rootView.getContext().getResources().getColor(titleTextColor));
                    mTxtType.setTextColor(mTxtType.getResources().getColor(unitTextColor));
                    unitTv.setTextColor(unitTv.getResources().getColor(unitTextColor));
                    mTxtType.setText("跌1点");
                }

                // The listener is rebuilt on every bind, so a recycled row always captures its
                // current bean and position.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.isVip) {
                            vipSelected = true;
                        } else {
                            vipSelected = false;
                        }
                        selectedPrice = bean.price;
                        selectedBean = bean;
                        if (listener != null) {
                            listener.onSelect(position, vipSelected);
                        }
                        // Redrawing every row moves the highlight: the old row loses it and the
                        // clicked price now matches.
                        notifyDataSetChanged();
                    }
                });
                // The field is reset before posting so the redraw caused by the click cannot
                // trigger a second click. Posting defers the click until this getView call has
                // returned.
                if (pendingClickPosition == position) {
                    pendingClickPosition = -1;
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            rootView.performClick();
                        }
                    });
                }
            }
        }
    }

    /**
     * Receives the clicked position and whether that option is VIP, which is the same value just
     * stored in vipSelected.
     */
    public interface OnSelectListener {
        void onSelect(int position, Boolean vipSelected);
    }
}
