/*
 * Shows a paged list of profit entries with pull-to-refresh and load-more. A refresh or the first
 * load requests page 1 and replaces the list. Load-more, triggered by the adapter, requests the
 * next page and appends to it. refreshCount lets a late load-more answer be ignored once a newer
 * refresh has started. An empty first page or a failed first page shows the empty view instead of
 * the list.
 */
package com.kx.taojin.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;
import com.kx.taojin.adapter.ProfitSquareAdapter;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.entity.ProfitSquareBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.util.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfitSquareActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView mPullToRefreshListView;
    @BindView(R.id.empty_root)
    LinearLayout mEmptyRoot;

    /**
     * The inner list of the pull-to-refresh view; the adapter is attached here.
     */
    private ListView listView;

    private ProfitSquareAdapter adapter;
    private List<ProfitSquareBean> profitList = new ArrayList<>();
    /**
     * Next page to request; reset to 1 by a refresh and decremented again by a failed load-more.
     */
    private int pageIndex = 1;
    /** Counts refreshes; a load-more answer from before the latest refresh is dropped. */
    private int refreshCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_square);
        ButterKnife.bind(this);

        initViews();
        loadFirstPage();
    }

    private void initViews() {
        listView = mPullToRefreshListView.getRefreshableView();
        // The adapter gets the load-more listener and calls it when more rows are needed.
        adapter = new ProfitSquareAdapter(ProfitSquareActivity.this, listView, createLoadMoreListener());
        listView.setAdapter(adapter);
        mPullToRefreshListView.setOnRefreshListener(createRefreshListener());
        mTitleBar.setTitle("盈利广场");
    }

    private PullToRefreshBase.OnRefreshListener createRefreshListener() {
        return new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // The spinner is dismissed at once, not when the data arrives.
                mPullToRefreshListView.onRefreshComplete();
                pageIndex = 1;
                loadProfits(true, pageIndex);
            }
        };
    }

    private void loadFirstPage() {
        pageIndex = 1;
        loadProfits(true, pageIndex);
    }

    /**
     * The loadIndex argument is not used; the page comes from pageIndex.
     */
    public ProfitSquareAdapter.OnLoadMoreListener createLoadMoreListener() {
        return new ProfitSquareAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(Integer loadIndex) {
                // Incremented before the request. A failed load-more steps it back so the same
                // page is requested again.
                pageIndex++;
                loadProfits(false, pageIndex);
            }
        };
    }

    /**
     * 加载盈利广场列表
     */
    private void loadProfits(final boolean refresh, int pageIndex) {
        // The parameter shadows the field pageIndex; the callbacks use
        // ProfitSquareActivity.this.pageIndex to reach the field.
        Map<String, String> params = new HashMap<>(3);
        try {
            // The page number goes under the key "row", and each page holds 20 items.
            params.put("row", String.valueOf(pageIndex));
            params.put("pageSize", "20");
            if (refresh) refreshCount++;
            // For example, a load-more starts with refreshSeen 3, and a refresh then raises
            // refreshCount to 4. When the load-more answer arrives, 3 != 4, so it is dropped.
            // Refresh answers are never dropped.
            final int refreshSeen = refreshCount;
            ApiClient.getInstance().getApiService().getProfitSquareList(params)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<List<ProfitSquareBean>>() {
                        @Override
                        public void onSuccess(List<ProfitSquareBean> profitSquareBeans) {
                            if (!refresh && refreshSeen != refreshCount) return;
                            if (profitSquareBeans != null && profitSquareBeans.size() > 0) {
                                // A refresh replaces the list and load-more appends to it. An
                                // empty refresh clears the list.
                                if (refresh) {
                                    profitList.clear();
                                    profitList.addAll(profitSquareBeans);
                                } else {
                                    profitList.addAll(profitSquareBeans);
                                }
                                mEmptyRoot.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                adapter.setData(profitList);
                            } else {    /* 无更多数据 */
                                if (refresh) {
                                    profitList.clear();
                                    adapter.setData(profitList);
                                }
                                if (adapter != null && adapter.getCount() == 0) {
                                    listView.setVisibility(View.GONE);
                                    mEmptyRoot.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            if (!refresh && refreshSeen != refreshCount) return;
                            // Uses the field, so any failure while pageIndex is 1 hides the list
                            // and shows the empty view, even if rows are already shown.
                            if (ProfitSquareActivity.this.pageIndex == 1) {
                                listView.setVisibility(View.GONE);
                                mEmptyRoot.setVisibility(View.VISIBLE);
                            }
                            // For example, load-more moves pageIndex from 2 to 3, the request
                            // fails, and pageIndex goes back to 2, so the next load-more asks for
                            // page 3 again.
                            if (!refresh && ProfitSquareActivity.this.pageIndex > 1) {
                                ProfitSquareActivity.this.pageIndex--;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
