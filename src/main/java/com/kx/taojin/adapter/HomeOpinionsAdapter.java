/*
 * Binds the home page's opinion cards, each an article item with a title, a date, a subtitle, a
 * buy direction and a product name. There are two click paths. The order button posts event 130
 * carrying the product id and a buy type, then finishes the hosting activity. A tap on the whole
 * card logs analytics and opens ArticleDetailActivity with the item passed along. The activity
 * given to the constructor is used only for that finish call.
 */
package com.kx.taojin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kx.taojin.R;
import com.kx.taojin.entity.BBSArticleListBean;
import com.kx.taojin.entity.UmengEnum;
import com.kx.taojin.ui.activity.ArticleDetailActivity;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.util.tools.UmengUtils;

import java.util.List;

public class HomeOpinionsAdapter extends BaseQuickAdapter<BBSArticleListBean, BaseViewHolder> {

    /**
     * Finished by the order button after posting its event, so it must be the activity that hosts
     * this list.
     */
    private Activity activity;

    public HomeOpinionsAdapter(@LayoutRes int layoutResId, @Nullable List<BBSArticleListBean> data,
                               Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }


    @Override
    protected void convert(BaseViewHolder holder, BBSArticleListBean data) {

        bindArticle(holder, data);

    }

    protected void bindArticle(BaseViewHolder helper, final BBSArticleListBean bbsArticleListBean) {
        // The context comes from the row view, because this method uses no adapter-level context.
        Context mContext = helper.itemView.getContext();
//首页观点Adapter
        TextView dateTxt = helper.getView(R.id.tv_date);
        TextView titleTxt = helper.getView(R.id.tv_title);
        TextView productNameTxt = helper.getView(R.id.tv_product_name);
        TextView upTxt = helper.getView(R.id.tv_up_down);
        TextView descTxt = helper.getView(R.id.tv_desc);
        ImageView backgroundImage = helper.getView(R.id.img_up_down);
        TextView oderTxt = helper.getView(R.id.tv_oder);
        TextView placeOderTxt = helper.getView(R.id.tv_place_an_order);
        RelativeLayout bt = helper.getView(R.id.rl_bt);

        // A null item leaves both the text and the click listeners from the row's previous
        // binding.
        if (bbsArticleListBean != null) {
            if (!TextUtils.isEmpty(bbsArticleListBean.title)) {
                    // The title is parsed as HTML, so markup tags in it are rendered rather than
                    // shown as text.
                    titleTxt.setText(Html.fromHtml(bbsArticleListBean.title));
            } else {
               titleTxt.setText(" ");
            }
            if (!TextUtils.isEmpty(bbsArticleListBean.closeTime)) {
                dateTxt.setText(bbsArticleListBean.closeTime);
            } else {
                dateTxt.setText("");
            }
            if (!TextUtils.isEmpty(bbsArticleListBean.subtitle)) {
                descTxt.setText(bbsArticleListBean.subtitle);
            } else {
                descTxt.setText(" ");
            }
            // marketView "1" sets the red buy-up look and "2" sets the green buy-down look. Any
            // other value changes neither the text, the color nor the images, so a recycled row
            // keeps its previous direction.
            if (!TextUtils.isEmpty(bbsArticleListBean.marketView)) {
                if ("1".equals(bbsArticleListBean.marketView)) {
                    upTxt.setTextColor(Color.parseColor("#fff25350"));
                    upTxt.setText("买涨");
                    backgroundImage.setImageResource(R.mipmap.icon_maizhang);
                    placeOderTxt.setBackgroundResource(R.mipmap.icon_zhang_oder);
                }
                if ("2".equals(bbsArticleListBean.marketView)) {
                    upTxt.setTextColor(Color.parseColor("#ff0bb483"));
                    upTxt.setText("买跌");
                    backgroundImage.setImageResource(R.mipmap.iocn_maidie);
                    placeOderTxt.setBackgroundResource(R.mipmap.iocn_die_oder);
                }
            }

            if (!TextUtils.isEmpty(bbsArticleListBean.typeName)) {
                productNameTxt.setText(bbsArticleListBean.typeName);
                // The product name is red only for "1". Every other marketView, including an empty
                // one, makes it green.
                if ("1".equals(bbsArticleListBean.marketView)) {
                    productNameTxt.setTextColor(Color.parseColor("#fff25350"));
                } else {
                    productNameTxt.setTextColor(Color.parseColor("#ff0bb483"));
                }
            } else {
                productNameTxt.setText(" ");
            }

            // A new listener is set on every bind, capturing the current item and replacing the
            // one from the row's previous use.
            placeOderTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ScreenUtils.isFastClick drops taps that come too quickly after an earlier
                    // one.
                    if (ScreenUtils.isFastClick()){
                        return;
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putString("ProductID", bbsArticleListBean.proTypeId);
                    // The buy type is the reverse of marketView's code: "1" sends "2", and
                    // anything else sends "1".
                    if ("1".equals(bbsArticleListBean.marketView)) {
                        mBundle.putString("buyType", "2");
                    } else {
                        mBundle.putString("buyType", "1");
                    }
                    // The bundle is posted under event id 130 before the hosting activity is
                    // finished.
                    EventTracker.post(130, mBundle);
                    activity.finish();

                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ScreenUtils.isFastClick()){
                        return;
                    }
                    // Both refer arguments come from createId, one call each.
                    String refer = AnalyticsUtils.createId();
                    AnalyticsUtils.onEvent(v.getContext(),
                            "home",
                            "click",
                            "home_click_deal_detail",
                            "用户点击首页交易机会的详情按钮时",
                            "首页交易机会的详情按钮的单击点击事件",
                            refer,
                            AnalyticsUtils.createId());
                    // The Umeng event is sent only when there is a title, which is used as the
                    // event's value.
                    if (!TextUtils.isEmpty(bbsArticleListBean.title)) {
                        UmengUtils.onEvent(v.getContext(), UmengEnum.HOME_SPECIALIST_REMARK, bbsArticleListBean.title);

                    }
                    Intent toBBSArticleDetail = new Intent(v.getContext(), ArticleDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    // The whole item travels as a Serializable under "bbs_item", so the bean class
                    // must stay serializable.
                    mBundle.putSerializable("bbs_item", bbsArticleListBean);
                    toBBSArticleDetail.putExtras(mBundle);
                    v.getContext().startActivity(toBBSArticleDetail);

                }
            });


            // When "IS_HIDE" is true, or has never been stored (the default is true), the rl_bt
            // layout is hidden.
            if (SpUtils.getBoolean(mContext, "IS_HIDE", true)) {
                bt.setVisibility(View.GONE);
            }
        }
    }


}
