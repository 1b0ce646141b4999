/*
 * Feeds a mixed list of three row kinds: trader profit cards (type 1), trading-chance articles
 * (type 2) and an embedded news web page (type 3). Each row kind has a small static wrapper whose
 * getItemType returns the number registered with a layout in the constructor. dispatchItem
 * switches on that number to pick the matching bind method. The two order buttons post the same
 * event code 130 with a product id and a buy type, and they share one lastClickTime, so a second
 * tap within 500 ms on either button is dropped.
 */
package com.kx.taojin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kx.taojin.R;
import com.kx.taojin.entity.BBSArticleListBean;
import com.kx.taojin.entity.ProfitSquareBean;
import com.kx.taojin.entity.UmengEnum;
import com.kx.taojin.ui.activity.ArticleDetailActivity;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.ImageLoader;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.util.tools.UmengUtils;
import com.kx.taojin.views.AdvancedWebView;

import java.math.BigDecimal;
import java.util.List;

public class ProfitAndNewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Holds the app-private directory path last given to a web row as its database path.
     */
    private String cachePath;
    /**
     * Time in ms of the last accepted tap, shared by every order button in this adapter. It is 0
     * until the first tap, so that tap is always accepted.
     */
    private long lastClickTime;


    /**
     * The list may hold any MultiItemEntity, but only types 1, 2 and 3 get a layout here. These
     * numbers must match the getItemType values of the nested entity classes below.
     */
    public ProfitAndNewAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_profit_square);
        addItemType(2, R.layout.item_deal_chance);
        addItemType(3, R.layout.item_type_hour_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        dispatchItem(helper, item);
    }

    protected void dispatchItem(BaseViewHolder helper, MultiItemEntity item) {
        // The cast relies on each type number coming only from its own wrapper class. An entity of
        // another class that reports 1, 2 or 3 throws ClassCastException, and any other type binds
        // nothing.
        switch (item.getItemType()) {
            case 1:
                bindProfitItem(helper, (ProfitItemEntity) item);
                break;
            case 2:
                bindArticleItem(helper, (ArticleItemEntity) item);
                break;
            case 3:
                bindWebItem(helper, (WebItemEntity) item);
                break;
        }
    }

    /**
     * 时时要闻
     */
    private void bindWebItem(BaseViewHolder helper, WebItemEntity item) {
        // Every bind reconfigures the web view and loads the URL again, so a recycled row reloads
        // its page.
        final Context mContext = helper.itemView.getContext();
        AdvancedWebView webView = (AdvancedWebView) helper.getView(R.id.webView);
        setupWebView(mContext, webView);
        webView.loadUrl(item.getUrl());
        //子节点分发事件
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asking the parent not to intercept lets the page scroll inside the scrolling
                // list. Returning false still lets the WebView handle the event itself.
                WebView webView = (WebView) v;
                webView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every link navigation, so the row stays on the page
                // loaded from the item's URL.
                return true;
            }
        });
    }

    private void setupWebView(Context mContext, AdvancedWebView webView) {
        // Overwrites the mContext field inherited from the base adapter with the context of the
        // row being bound.
        this.mContext = mContext;

        webView.setDownloadListener(new FileDownloadListener());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Application cache is off, and the cache mode further down is LOAD_NO_CACHE, so each load
        // fetches the page from the network.
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, this lets an HTTPS page load HTTP subresources, which the
            // WebView default blocks.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // getDir creates the private directory under the app's data folder when it is missing; its
        // path then backs the database storage enabled above.
        cachePath = mContext.getApplicationContext().getDir("webCache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(cachePath);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        // The user agent from AppHelper.buildUserAgent replaces the WebView default string.
        settings.setUserAgentString(AppHelper.buildUserAgent(mContext));
    }

    /**
     * A download started by the page is not saved here. Its URL goes out as an ACTION_VIEW intent
     * so another app on the device can open it.
     */
    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
        }
    }


    /**
     * 投资精英榜
     */
    private void bindProfitItem(BaseViewHolder helper, ProfitItemEntity item) {
        final Context mContext = helper.itemView.getContext();
        final ProfitSquareBean bean = item.getProfit();

        CircleImageView img_icon = helper.getView(R.id.img_icon);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_profit = helper.getView(R.id.tv_profit);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView ic_commodity_name = helper.getView(R.id.ic_commodity_name);
        TextView tv_flag = helper.getView(R.id.tv_flag);
        TextView tv_earnest_money = helper.getView(R.id.tv_earnest_money);
        TextView tv_use_time = helper.getView(R.id.tv_use_time);
        TextView tv_home_yl_time = helper.getView(R.id.tv_home_yl_time);
        LinearLayout ll_center = helper.getView(R.id.ll_center);
        TextView tv_home_place_order = helper.getView(R.id.tv_home_place_order);
        TextView tv_mai_type = helper.getView(R.id.tv_mai_type);
        TextView tv_yuan = helper.getView(R.id.tv_yuan);
        TextView tv_yuan1 = helper.getView(R.id.tv_yuan_1);
        TextView tv_yuan2 = helper.getView(R.id.tv_yuan_2);

        ProgressBar mProgressBar = helper.getView(R.id.progress_bar_h);
        //数字字体设置
        AppHelper.setDinTypeface(tv_desc, tv_desc.getContext());
        AppHelper.setDinTypeface(tv_earnest_money, tv_earnest_money.getContext());
        //金额字体设置
        AppHelper.setDinTypeface(tv_use_time, mContext);
        AppHelper.setDinTypeface(tv_profit, mContext);


        // A row with no bean keeps every view as the layout or the previous bind left it,
        // including the order button listener.
        if (bean != null) {
            //头像，名字
            ImageLoader.load(img_icon.getContext(), bean.headImg, img_icon, UserManager.getDefaultHeadIcon(mContext));
            if (!TextUtils.isEmpty(bean.nickName)) {
                tv_name.setText(bean.nickName);
            }else{
                tv_name.setText(" ");
            }
            //盈亏
            String profit = new BigDecimal(bean.profit.toString()).toPlainString();
            if (!TextUtils.isEmpty(profit)) {
                tv_desc.setText(profit);
            }else{
                tv_desc.setText(" ");
            }
            if (!TextUtils.isEmpty(bean.profitRate)) {
                tv_profit.setText(bean.profitRate);
                // profitRate is a percentage: "35%" sets the bar to 35, and "35.5%" is truncated
                // to 35.
                int value = new BigDecimal(bean.profitRate.replace("%", "")).intValue();
                mProgressBar.setProgress(value);
            } else {

                tv_profit.setText(" ");
                mProgressBar.setProgress(0);
            }
            if (!TextUtils.isEmpty(bean.productName)) {
                ic_commodity_name.setText(bean.productName);
            }else{
                ic_commodity_name.setText(" ");
            }
            //买涨跌
            if (!TextUtils.isEmpty(bean.flag)) {
                // Only flag "2" draws the red rising style. Any other non-empty flag draws the
                // green falling style, and an empty flag leaves the colors and drawables from
                // whatever row this view showed before.
                if ("2".equals(bean.flag)) {
                    //买涨
                    tv_earnest_money.setTextColor(mContext.getResources().getColor(R.color.color_FF424A));
                    tv_mai_type.setTextColor(mContext.getResources().getColor(R.color.color_FF424A));
                    tv_mai_type.setText("看涨");

                    tv_yuan.setTextColor(mContext.getResources().getColor(R.color.color_FF424A));
                    tv_home_place_order.setBackground(mContext.getResources().getDrawable
                            (R.drawable.shape_fffd3c3a_25dp_bg));
                    mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable
                            .profit_progressbar_bg_red));
                    tv_flag.setBackgroundResource(R.mipmap.icon_rise_bg);
                    tv_yuan1.setTextColor(mContext.getResources().getColor(R.color.color_FF424A));
                    tv_yuan2.setTextColor(mContext.getResources().getColor(R.color.color_FF424A));
                    tv_desc.setTextColor(mContext.getResources().getColor(R.color.color_FF424A));

                } else {
                    //买跌
                    tv_earnest_money.setTextColor(mContext.getResources().getColor(R.color.color_0cb46a));
                    tv_mai_type.setTextColor(mContext.getResources().getColor(R.color.color_0cb46a));
                    tv_mai_type.setText("看跌");

                    tv_yuan.setTextColor(mContext.getResources().getColor(R.color.color_0cb46a));
                    tv_home_place_order.setBackground(mContext.getResources().getDrawable(R.drawable
                            .shape_0cb46a_25dp_bg));
                    mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable
                            .profit_progressbar_bg_green));
                    tv_flag.setBackgroundResource(R.mipmap.icon_fall_bg);
                    tv_yuan1.setTextColor(mContext.getResources().getColor(R.color.color_0cb46a));
                    tv_yuan2.setTextColor(mContext.getResources().getColor(R.color.color_0cb46a));
                    tv_desc.setTextColor(mContext.getResources().getColor(R.color.color_0cb46a));
                }
            }
            if (!TextUtils.isEmpty(bean.amount)) {
                tv_earnest_money.setText(bean.amount);
            }else{
                tv_earnest_money.setText(" ");
            }
            //平仓金额
            if (!TextUtils.isEmpty(bean.closePrice)) {
            }
            //建仓时间
            if (!TextUtils.isEmpty(bean.orderTime)) {
                tv_use_time.setText(Html.fromHtml(bean.orderTime));
            }else{
                tv_use_time.setText(" ");
            }
            //平仓时间
            if (!TextUtils.isEmpty(bean.closeTime)) {
                tv_home_yl_time.setText(bean.closeTime);
            }else{
                tv_home_yl_time.setText(" ");
            }

            //立即下单
            tv_home_place_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts tracker event 130 with the product's typeId. buyType is fixed at "3"
                    // for profit cards, whereas article rows send "1" or "2" depending on the
                    // market view.
                    if (!isFastClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ProductID", bean.typeId);
                        bundle.putString("buyType", "3");
                        EventTracker.post(130, bundle);
                    }
                }
            });
        }
    }

    /**
     * 交易机会
     */
    private void bindArticleItem(BaseViewHolder helper, ArticleItemEntity item) {
        final Context mContext = helper.itemView.getContext();
        final BBSArticleListBean article = item.getArticle();
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_product_name = helper.getView(R.id.tv_product_name);
        TextView tv_up_down = helper.getView(R.id.tv_up_down);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        ImageView img_up_down = helper.getView(R.id.img_up_down);
        TextView tv_oder = helper.getView(R.id.tv_oder);
        TextView tv_place_an_order = helper.getView(R.id.tv_place_an_order);
        RelativeLayout rl_bt = helper.getView(R.id.rl_bt);

        if (article != null) {
            //文章名称
            if (!TextUtils.isEmpty(article.title)) {
                tv_title.setText(Html.fromHtml(article.title));
            }else{
                tv_title.setText(" ");
            }
            //文章时间
            if (!TextUtils.isEmpty(article.closeTime) ){
                tv_date.setText(article.closeTime);
            }else{
                // Unlike the other fields, an empty time clears the text to an empty string rather
                // than a single space.
                tv_date.setText("");
            }
            //文章副标题
            if (!TextUtils.isEmpty(article.subtitle))
                tv_desc.setText(article.subtitle);
            else{
                tv_desc.setText(" ");
            }
            if (!TextUtils.isEmpty(article.marketView)) {

                // marketView "1" selects the red buy-up look and "2" the green buy-down look. Any
                // other value leaves the previous row's look in place.
                if ("1".equals(article.marketView)) {
                    //买涨
                    tv_up_down.setTextColor(Color.parseColor("#fff25350"));
                    tv_up_down.setText("买涨");
                    img_up_down.setImageResource(R.mipmap.icon_maizhang);
                    tv_place_an_order.setBackgroundResource(R.mipmap.icon_zhang_oder);
                }
                if ("2".equals(article.marketView)) {
                    //买跌
                    tv_up_down.setTextColor(Color.parseColor("#ff0bb483"));
                    tv_up_down.setText("买跌");
                    img_up_down.setImageResource(R.mipmap.iocn_maidie);
                    tv_place_an_order.setBackgroundResource(R.mipmap.iocn_die_oder);
                }
            }
            //文章对应的产品名称
            if (!TextUtils.isEmpty(article.typeName)) {
                tv_product_name.setText(article.typeName);
                // The product name is red only for "1"; every other value, empty or null included,
                // makes it green.
                if ("1".equals(article.marketView)) {
                    tv_product_name.setTextColor(Color.parseColor("#fff25350"));
                } else {
                    tv_product_name.setTextColor(Color.parseColor("#ff0bb483"));
                }
            }else{
                tv_product_name.setText(" ");
            }

            //立即下单
            tv_place_an_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFastClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ProductID", article.proTypeId);
                        // marketView "1" maps to buyType "2", and any other value, null included,
                        // maps to "1". For example, a buy-up article sends ProductID = proTypeId
                        // and buyType = "2".
                        if ("1".equals(article.marketView)) {
                            bundle.putString("buyType", "2");
                        } else {
                            bundle.putString("buyType", "1");
                        }
                        EventTracker.post(130, bundle);
                    }
                }
            });

            //文章详情界面
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The row tap uses ScreenUtils.isFastClick, not this adapter's isFastClick, so
                    // it does not share lastClickTime with the order buttons.
                    if (!ScreenUtils.isFastClick()) {
                        // The same AnalyticsUtils timestamp helper supplies both the event id and
                        // the event time argument.
                        String uuid = AnalyticsUtils.getTimestamp();
                        AnalyticsUtils.onEvent(view.getContext(), "home", "click", "home_click_deal_detail",
                                "用户点击首页交易机会的详情按钮时", "首页交易机会的详情按钮的单击点击事件", uuid, AnalyticsUtils.getTimestamp());
                        if (!TextUtils.isEmpty(article.title)) {
                            UmengUtils.onEvent(view.getContext(), UmengEnum.HOME_SPECIALIST_REMARK, article.title);
                        }
                        Intent intent = new Intent(view.getContext(), ArticleDetailActivity.class);
                        Bundle mData = new Bundle();
                        // The whole article bean travels as a Serializable extra under "bbs_item",
                        // so BBSArticleListBean has to stay Serializable for this call to compile.
                        mData.putSerializable("bbs_item", article);
                        intent.putExtras(mData);
                        view.getContext().startActivity(intent);
                    }
                }
            });

            // The IS_HIDE preference counts as true when it was never written, so the bottom bar
            // is hidden by default. This code only ever hides the bar.
            if (SpUtils.getBoolean(mContext, "IS_HIDE", true)) {
                rl_bt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true for a tap that comes less than 500 ms after the last accepted one, and only a
     * rejected tap leaves lastClickTime unchanged. For taps at 1000, 1300 and 1600 ms: 1300 gives
     * a gap of 300 and is rejected; 1600 gives 600 from 1000 and is accepted. A zero or negative
     * gap, such as after the clock moves back, counts as not fast and resets the time.
     */
    public boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        long ntervalTime = curTime - lastClickTime;
        boolean tag = (0 < ntervalTime) && (ntervalTime < 500);
        if (!tag) {
            lastClickTime = curTime;
        }
        return tag;
    }

    /**
     * Wraps one profit card; type 1 ties it to item_profit_square.
     */
    public static class ProfitItemEntity implements MultiItemEntity {
        private ProfitSquareBean profit;

        public ProfitItemEntity(ProfitSquareBean profit) {
            this.profit = profit;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        public ProfitSquareBean getProfit() {
            return profit;
        }


    }

    /**
     * Wraps the news page URL; type 3 ties it to item_type_hour_news.
     */
    public static class WebItemEntity implements MultiItemEntity {
        private String url;

        public WebItemEntity(String url) {
            this.url = url;
        }

        @Override
        public int getItemType() {
            return 3;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Wraps one article; type 2 ties it to item_deal_chance.
     */
    public static class ArticleItemEntity implements MultiItemEntity {
        private BBSArticleListBean article;

        public ArticleItemEntity(BBSArticleListBean article) {
            this.article = article;
        }

        @Override
        public int getItemType() {
            return 2;
        }

        public BBSArticleListBean getArticle() {
            return article;
        }
    }


}
