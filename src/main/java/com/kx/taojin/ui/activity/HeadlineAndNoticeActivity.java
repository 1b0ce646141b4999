/*
 * Loads one fixed request of type-9 articles into the shared articles list and shows a placeholder
 * view whenever that list ends up empty. onCreate builds the RecyclerView around an adapter that
 * holds the same list, then calls loadArticles once. The success callback replaces the list
 * contents and notifies the adapter. The failure callback only re-evaluates the placeholder.
 * Nothing reloads or pages the list after that first request.
 */
package com.kx.taojin.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;
import com.kx.taojin.adapter.HomeOpinionsAdapter;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.entity.BBSArticleListBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.util.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "交易机会更多": the specialists' trading-chance articles (type 9), newest first. A row opens the
 * article; its order button goes to the trading tab and closes this screen.
 */
public class HeadlineAndNoticeActivity extends BaseActivity {

    /**
     * The adapter is built on this exact list, so it is changed in place with clear/addAll.
     * Assigning a new list would leave the adapter drawing the old one.
     */
    private final List<BBSArticleListBean> articles = new ArrayList<>();
    private HomeOpinionsAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headline_notice);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("交易机会");
        // Placeholder shown only when the list is empty after a load attempt, successful or not.
        emptyView = findViewById(R.id.v_isShow);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeOpinionsAdapter(R.layout.item_deal_chance, articles, this);
        recyclerView.setAdapter(adapter);
        loadArticles();
    }

    private void loadArticles() {
        // One request with fixed values: type "9", row "1" and pageSize "20". The screen shows
        // whatever the server returns for them, with no later paging.
        Map<String, String> params = new HashMap<>(3);
        params.put("type", "9");
        params.put("row", "1");
        params.put("pageSize", "20");
        ApiClient.getInstance().getApiService().getArticleList(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<List<BBSArticleListBean>>() {
                    @Override
                    public void onSuccess(List<BBSArticleListBean> list) {
                        // Clearing first keeps a repeated success from duplicating rows. A null
                        // response leaves the list empty, so the placeholder appears.
                        articles.clear();
                        if (list != null) {
                            articles.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure keeps whatever the list already held, so the placeholder shows
                        // only if nothing was ever loaded.
                        emptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
