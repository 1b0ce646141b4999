/*
 * Shows the home page's market products as rows in a list view. getView reuses a ViewHolder kept
 * in each row's tag, and bind posts the actual view updates to the row's message queue. A row
 * shows a status tag, a hot marker, the name, the price, a change value and percent colored by
 * sign, and a tint overlay. The overlay compares the product's price in AppState.marketList with
 * its price in AppState.previousMarkets. Shared state read during binding is the login state,
 * those two AppState lists and UserManager.UserSession.couponList. ProductClickListener receives
 * the product name when the detail icon is tapped.
 */
package com.kx.taojin.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kx.taojin.R;
import com.kx.taojin.base.BaseListAdapter;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.util.TextFormatUtil;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;

import java.util.List;

public class HomeProductAdapter extends BaseListAdapter<HomeMarketBean> {
  /**
   * May stay null, in which case taps on the detail icon do nothing.
   */
  private ProductClickListener listener;

  public void setListener(ProductClickListener listener) {
    this.listener = listener;
  }

  /**
   * A new row is inflated only when there is no view to recycle, and its holder is stored as the
   * tag. A recycled row reads its holder back from the tag and is rebound to the new position.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder vh;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_home_product, parent, false);
      vh = new ViewHolder(convertView, position);
      convertView.setTag(vh);
    } else {
      vh = (ViewHolder) convertView.getTag();
    }
    vh.bind(getItem(position), position);
    return convertView;
  }

  class ViewHolder {
    View itemView;
    int position;
    @BindView(R.id.image_problem_detail) ImageView imageProblemDetail;
    @BindView(R.id.txt_product_name) TextView txtProductName;
    @BindView(R.id.txt_product_price) TextView txtProductPrice;
    @BindView(R.id.tv_market_rose_counter) TextView tvMarketRoseCounter;
    @BindView(R.id.tv_market_rose) TextView tvMarketRose;
    @BindView(R.id.txt_add_type) TextView txtAddtype;
    @BindView(R.id.lin_mongolian_layer) LinearLayout mLinMogolianLayer;
    @BindView(R.id.layout) RelativeLayout rootRl;
    @BindView(R.id.item_layout) RelativeLayout mItemLayout;
    @BindView(R.id.iv_hot) ImageView mIvHot;

    /**
     * ButterKnife.bind must run before the typeface calls, because the annotated fields are null
     * until it does.
     */
    public ViewHolder(View itemView, int position) {
      this.itemView = itemView;
      this.position = position;
      ButterKnife.bind(this, itemView);
      AppHelper.setDinTypeface(txtProductPrice, txtProductPrice.getContext());
      AppHelper.setDinTypeface(tvMarketRoseCounter, tvMarketRoseCounter.getContext());
      AppHelper.setDinTypeface(tvMarketRose, tvMarketRose.getContext());
    }

    public void bind(final HomeMarketBean market, int position) {
      if (market != null) {
        // All updates run later on the row's message queue. Any exception inside is swallowed, so
        // a bad item leaves the remaining views as they were before the failure.
        itemView.post(new Runnable() {
          @Override public void run() {
            try {
              // Logged-out users always see the coupon tag. For logged-in users the order of
              // checks is: flag "0" shows the rest tag, an existing holding shows the held tag, a
              // non-empty contract goes to the coupon check, and anything else hides the tag.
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
              if (!TextUtils.isEmpty(market.isRemd) && market.isRemd.equals("1")) {
                mIvHot.setVisibility(View.VISIBLE);
              } else {
                mIvHot.setVisibility(View.GONE);
              }
              if (!TextUtils.isEmpty(market.name)) {
                txtProductName.setText(market.name);
              } else {
                txtProductName.setText("");
              }
              // A null price throws while unboxing, so the rest of this block is skipped through
              // the catch.
              txtProductPrice.setText(TextFormatUtil.formatRounded(market.price.doubleValue()));
              if (!TextUtils.isEmpty(market.decline)) {
                // decline is parsed as a double, and its sign colors the price and both change
                // views. For example, "1.5" is red, "-0.3" is green and "0" is grey. Text that is
                // not a number throws, and the remaining views are left unbound.
                if (Double.valueOf(market.decline) > 0) {
                  tvMarketRoseCounter.setTextColor(Color.parseColor("#FF424A"));
                  tvMarketRose.setTextColor(Color.parseColor("#FF424A"));
                  txtProductPrice.setTextColor(Color.parseColor("#FF424A"));
                } else if (Double.valueOf(market.decline) < 0) {
                  tvMarketRoseCounter.setTextColor(Color.parseColor("#0cb46a"));
                  tvMarketRose.setTextColor(Color.parseColor("#0cb46a"));
                  txtProductPrice.setTextColor(Color.parseColor("#0cb46a"));
                } else {
                  tvMarketRoseCounter.setTextColor(Color.parseColor("#666666"));
                  tvMarketRose.setTextColor(Color.parseColor("#666666"));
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

              // The listener is read at click time, so one set after binding still receives the
              // tap.
              imageProblemDetail.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  if (listener != null) {
                    listener.onProductClick(market.name);
                  }
                }
              });

              // 展示蒙版
              mLinMogolianLayer.setVisibility(View.GONE);
              // The overlay starts hidden. It shows only when the contract appears in both lists
              // and the previous price is non-zero and different from the current one. For
              // example, a current price of 101.2 against 100.0 gives the up tint. If a contract
              // appears more than once, the last matching pair decides.
              if (AppState.marketList != null && AppState.marketList.size() > 0) {
                for (HomeMarketBean marketMogolian : AppState.marketList) {
                  if (TextUtils.equals(marketMogolian.contract, market.contract)) {
                    if (AppState.previousMarkets != null && AppState.previousMarkets.size() > 0) {

                      for (HomeMarketBean marketNormal : AppState.previousMarkets) {
                        if (TextUtils.equals(marketNormal.contract, market.contract)) {

                          if (marketNormal.price.doubleValue() == 0) {
                            mLinMogolianLayer.setVisibility(View.GONE);
                          } else if (marketMogolian.price>marketNormal.price) {
                            mLinMogolianLayer.setVisibility(View.VISIBLE);
                            // 涨
                            mLinMogolianLayer.setBackgroundResource(R.drawable.shape_14f74f54_2dp);
                          } else if (marketMogolian.price<marketNormal.price) {
                            mLinMogolianLayer.setVisibility(View.VISIBLE);
                            // 跌
                            mLinMogolianLayer.setBackgroundResource(R.drawable.shape_140cb46a_2dp);
                          } else {
                            // 正常颜色
                            mLinMogolianLayer.setVisibility(View.GONE);

                          }
                        }
                      }
                    }
                  }
                }
              }
            } catch (Exception ex) {
            }
          }
        });
      }
    }
  }

  /**
   * A null or empty coupon list hides the tag. With more than 20 coupons the tag is shown without
   * matching. With 20 or fewer, it is shown if any coupon's commodityType equals the contract, and
   * hidden otherwise.
   */
  private void applyCouponTag(TextView textView, String contract) {
    if (UserManager.UserSession.couponList != null && UserManager.UserSession.couponList.size() > 0) {

      List<UserBalanceBean.CouponBean> couponList = UserManager.UserSession.couponList;
      if (couponList.size() <= 20) {
        for (UserBalanceBean.CouponBean couponBean : couponList) {
          if (TextUtils.equals(contract, couponBean.commodityType)) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.shape_fd597e_4dp);
            textView.setText("券");
            return;
          } else {
            textView.setVisibility(View.GONE);
          }
        }
      } else {
        textView.setVisibility(View.VISIBLE);
        textView.setBackgroundResource(R.drawable.shape_fd597e_4dp);
        textView.setText("券");
      }
    } else {
      textView.setVisibility(View.GONE);
    }
  }

  /**
   * Implemented by the screen that owns this adapter, which receives the tapped product's name,
   * possibly null.
   */
  public interface ProductClickListener {
    void onProductClick(String name);
  }
}
