/*
 * Shows an article in two passes. onCreate fills the views from the serialized bean in the intent.
 * loadDetail then fetches the same id and, if the screen is still open, replaces both the shown
 * text and the article field. The order button reads that field, so after a successful reload it
 * uses the server's proTypeId and marketView.
 */
package com.kx.taojin.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.entity.BBSArticleListBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One trading-chance article, passed whole under "bbs_item" and then reloaded by its id. The order
 * button posts event 130 {ProductID, buyType} like the list rows and closes the screen; it is
 * hidden in review mode (IS_HIDE).
 */
public class ArticleDetailActivity extends BaseActivity {

    private TextView titleTv, timeTv, productTv, contentTv, orderTv;
    private BBSArticleListBean article;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("交易机会");
        titleTv = findViewById(R.id.tv_title);
        timeTv = findViewById(R.id.tv_time);
        productTv = findViewById(R.id.tv_product_name);
        contentTv = findViewById(R.id.tv_content);
        orderTv = findViewById(R.id.tv_place_an_order);
        orderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters double taps. article is null when the intent carried no
                // "bbs_item".
                if (ScreenUtils.isFastClick() || article == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("ProductID", article.proTypeId);
                // buyType is derived from marketView: "1" gives "2", and anything else, including
                // null, gives "1".
                bundle.putString("buyType", "1".equals(article.marketView) ? "2" : "1");
                EventTracker.post(130, bundle);
                finish();
            }
        });
        // The default is true, so the button stays hidden unless "IS_HIDE" has been stored as
        // false.
        if (SpUtils.getBoolean(this, "IS_HIDE", true)) {
            orderTv.setVisibility(View.GONE);
        }

        article = (BBSArticleListBean) getIntent().getSerializableExtra("bbs_item");
        // Without the extra, nothing is shown or loaded and the order button does nothing.
        if (article != null) {
            show(article);
            loadDetail(article.id);
        }
    }

    private void show(BBSArticleListBean bean) {
        titleTv.setText(TextUtils.isEmpty(bean.title) ? "" : Html.fromHtml(bean.title));
        timeTv.setText(bean.createTime);
        if (!TextUtils.isEmpty(bean.typeName)) {
            boolean up = "1".equals(bean.marketView);
            // Only marketView "1" gets the first color. "2" and any other value share the second
            // color, though only "2" adds its suffix.
            productTv.setText(bean.typeName + (up ? " 买涨" : "2".equals(bean.marketView) ? " 买跌" : ""));
            productTv.setTextColor(Color.parseColor(up ? "#fff25350" : "#ff0bb483"));
        }
        // The body uses content and falls back to subtitle when content is empty. Both title and
        // body are parsed as HTML.
        String text = !TextUtils.isEmpty(bean.content) ? bean.content : bean.subtitle;
        contentTv.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));
    }

    private void loadDetail(String id) {
        // An empty id skips the reload and leaves the passed-in bean on screen.
        if (TextUtils.isEmpty(id)) return;
        Map<String, String> params = new HashMap<>(1);
        params.put("id", id);
        ApiClient.getInstance().getApiService().getArticleDetail(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<BBSArticleListBean>() {
                    @Override
                    public void onSuccess(BBSArticleListBean bean) {
                        // isFinishing keeps a late reply from updating a closing screen. On
                        // failure the passed-in bean stays as shown.
                        if (bean != null && !isFinishing()) {
                            article = bean;
                            show(bean);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }
}
