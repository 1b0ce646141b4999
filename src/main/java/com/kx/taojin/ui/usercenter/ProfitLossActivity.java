/*
 * Shows a paged list of capital-flow records for the platform passed in the intent, fetched from
 * the server ten at a time. Each load goes through loadPage, which stamps the request with a
 * sequence number; an answer updates the adapter only if no newer load started meanwhile. The
 * adapter's end-of-list callback asks for the next page, a pull asks for page one again, and after
 * every answer either the list or the empty view is shown.
 */
package com.kx.taojin.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.adapter.ProfitLossAdapter;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.MyCapitalFlowBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.util.RxSchedulers;

import java.util.List;

/**
 * Capital flow of one platform (extra "PLATFORM"): the member's recharges, newest first, 10 a page;
 * pulling refreshes, nearing the end of the list loads the next page.
 */
public class ProfitLossActivity extends BaseActivity {
    private static final int PAGE_SIZE = 10;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private View emptyView;
    private ProfitLossAdapter adapter;
    private int platform;
    /** Last page loaded. */
    private int pageNum;
    private boolean loading;
    /**
     * Cleared once a page returns fewer than PAGE_SIZE rows or none, and set again by any later
     * page that returns a full ten.
     */
    private boolean hasMore = true;
    /** Identifies the latest request; answers to earlier ones are dropped. */
    private int requestSeq;

    public static Intent createIntent(Context context, int platform) {
        return new Intent(context, ProfitLossActivity.class).putExtra("PLATFORM", platform);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_square);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("资金流水");
        // Without the extra, the platform is 1.
        platform = getIntent().getIntExtra("PLATFORM", 1);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        emptyView = findViewById(R.id.empty_root);
        listView = refreshListView.getRefreshableView();
        // The adapter reports the end on every bind near it, so a page already on its way or a
        // short last page stops further requests.
        adapter = new ProfitLossAdapter(this, listView, new ProfitLossAdapter.OnScrollEndListener() {
            @Override
            public void onScrollEnd(Integer position) {
                if (!loading && hasMore) {
                    loadPage(pageNum + 1);
                }
            }
        });
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // The pull indicator is closed at once; the reload itself runs in the background,
                // and its result replaces the list.
                refreshListView.onRefreshComplete();
                loadPage(1);
            }
        });
        loadPage(1);
    }

    private void loadPage(final int page) {
        // Bumping the sequence makes any pending answer stale. A pull to refresh while page 3 is
        // on its way discards page 3's result, and loading stays true until page 1 answers.
        final int seq = ++requestSeq;
        loading = true;
        JSONObject data = new JSONObject();
        data.put("pageNum", page);
        data.put("status", "");
        data.put("pageSize", PAGE_SIZE);
        data.put("platform", platform);
        ApiClient.getInstance().getApiService().getCapitalFlow(RequestEncryptor.encrypt(data.toString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<MyCapitalFlowBean>() {
                    @Override
                    public void onSuccess(MyCapitalFlowBean bean) {
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        // pageNum moves only on success, so after a failed page 4 the next scroll
                        // end asks for page 4 again.
                        pageNum = page;
                        List<MyCapitalFlowBean.ListBean> list = bean.getList();
                        // A page of 10 rows means more may follow; a page of 7, or a null list,
                        // ends paging.
                        hasMore = list != null && list.size() >= PAGE_SIZE;
                        // Page one replaces the rows, which is how a refresh drops old records;
                        // later pages append.
                        if (page == 1) {
                            adapter.setData(list);
                        } else {
                            adapter.addData(list);
                        }
                        showEmpty(adapter.getCount() == 0);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        ToastUtils.show(msg);
                        // On failure the rows already shown stay, and hasMore keeps its value.
                        showEmpty(adapter.getCount() == 0);
                    }
                });
    }

    /**
     * Exactly one of the empty view and the list is visible.
     */
    private void showEmpty(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
