/*
 * Shows pages of expired vouchers for one platform in a RecyclerView inside a SmartRefreshLayout,
 * with an empty layout when nothing is loaded. refreshData resets pageIndex to 1 and replaces the
 * list. Load-more raises pageIndex first, and loadVouchers lowers it again when the user is not
 * logged in or the request fails. Each request sends an encrypted JSON body through ApiClient, and
 * its result is merged into vouchers and handed to the adapter. The first load starts inside
 * onCreateView, so setPlatform must come before that to change the first page.
 */
package com.kx.taojin.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.kx.taojin.R;
import com.kx.taojin.adapter.VouchersAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.VouchersHistoryListBean;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.AppHelper;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.header.MyRefreshAnimHeader;

import java.util.ArrayList;
import java.util.List;

public class ExpiredVouchersFragment extends CommonFragment {


    private View rootView;

    private RecyclerView recyclerView;

    private VouchersAdapter adapter;

    /**
     * One-based page number, with pages of 10 rows.
     */
    private int pageIndex = 1;

    /**
     * Holds all pages loaded so far, and the full list is passed to the adapter after each
     * success.
     */
    private List<VouchersHistoryListBean> vouchers = new ArrayList<>();

    private LinearLayout emptyLayout;

    private SmartRefreshLayout refreshLayout;

    private int platform = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first creation builds and loads once, and later calls reuse the view without
        // reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vouchers, null);
            initViews();
            refreshData();
        }
        return rootView;
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recycleView);
        emptyLayout = rootView.findViewById(R.id.empty_root);
        refreshLayout = rootView.findViewById(R.id.SmartRefreshLayout);
        TextView emptyText = emptyLayout.findViewById(R.id.empty_tv);
        emptyText.setText(getString(R.string.expired_voucher_empty_tip));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new VouchersAdapter(getActivity(), 2);
        recyclerView.setAdapter(adapter);
        setRefreshHeader(new MyRefreshAnimHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header if it is already refreshing, then reloads from page 1.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.closeHeaderOrFooter();
                }
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request, so a failure has to lower it again.
                pageIndex += 1;
                loadVouchers(false);
            }
        });
    }

    private void setRefreshHeader(RefreshHeader header) {
        // Any running refresh is finished before the header is swapped.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        refreshLayout.setRefreshHeader(header);
    }

    private void refreshData() {
        pageIndex = 1;
        loadVouchers(true);
    }

    private void loadVouchers(final boolean isRefresh) {
        // When logged out, a refresh just returns, but a load-more undoes its page increment and
        // stops the footer so it can be retried.
        if (!AppHelper.isLoggedIn()) {
            openActivity(LoginAndRegisterActivity.class);
            if (!isRefresh) {
                pageIndex -= 1;
                refreshLayout.finishLoadMore();
            }
            return;
        }
        JSONObject postJson = new JSONObject();
        postJson.put("page", pageIndex);
        postJson.put("pageSize", 10);
        postJson.put("type", 2);
        postJson.put("platform", platform);
        // The JSON body is turned into a string and encrypted before it is sent.
        ApiClient.getInstance().getApiService().getUsedOrInvalidCoupons(RequestEncryptor.encrypt(postJson.toJSONString())).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<List<VouchersHistoryListBean>>() {
            @Override
            public void onSuccess(List<VouchersHistoryListBean> entity) {
                // pageIndex is only above 1 during load-more, so only that path stops the footer
                // here. A refresh request (page 1) never reaches this call.
                if (pageIndex != 1)
                    refreshLayout.finishLoadMore();
                // A refresh replaces the rows and a load-more appends them. A page of 10 after 20
                // rows gives the adapter 30.
                if (null != entity && entity.size() > 0) {
                    if (isRefresh) {
                        vouchers.clear();
                        vouchers.addAll(entity);
                    } else {
                        vouchers.addAll(entity);
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    adapter.setData(vouchers);
                } else if (null != adapter && adapter.getData().size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (pageIndex != 1)
                    refreshLayout.finishLoadMore();
                // Lowered so the next load-more asks for the same page again. If page 3 fails,
                // pageIndex goes back to 2 and the next try requests 3.
                if (!isRefresh)
                    pageIndex -= 1;
                if (null == adapter.getData() || adapter.getData().size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                ToastUtils.show(msg);
            }


        });

    }

    /**
     * Read only when loadVouchers builds a request, so it affects later loads and not ones already
     * sent.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
