/*
 * Loads closed deals page by page through the overridable request(int), keeps every loaded deal in
 * deals, and rebuilds the adapter's rows from them in showDeals after each change. request(int)
 * takes the platform from a HomeTransactionFragmentXGJJ parent, or 2 otherwise, and hands it to
 * the static request(page, platform), which TransactionDealFragment also calls once per platform.
 * Events reload page 1 or clear the list.
 */
package com.kx.taojin.ui.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kx.taojin.R;
import com.kx.taojin.adapter.TransactionDealAdapterXGJJ;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.DealCloseWareHouseEntity;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.AppHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Deal tab ("成交"): the closed deals of the platform picked in the parent, newest first, under a
 * header per closing day. A deal opens OrderDetailActivity. Pulling down reloads page 1, pulling
 * up adds the next page.
 */
public class TransactionDealFragmentXGJJ extends CommonFragment {
    /**
     * Sent as pageSize on each call, so TransactionDealFragment, which asks two platforms per
     * page, can get up to 20 deals per page.
     */
    static final int PAGE_SIZE = 10;

    SmartRefreshLayout refreshLayout;
    TransactionDealAdapterXGJJ adapter;
    /** The adapter's rows: headers and deals, rebuilt from deals. */
    List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Every deal loaded so far across pages; showDeals rebuilds items from this list, never the
     * reverse.
     */
    List<DealCloseWareHouseEntity> deals = new ArrayList<>();
    /** The last page that loaded. */
    int currentPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pending-order page's layout: a refresh layout around a list.
        View rootView = inflater.inflate(R.layout.fragment_pendingorder_xgjj, null);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv);
        // The adapter is given items itself, so clearing and refilling items and then notifying
        // redraws the rows.
        adapter = new TransactionDealAdapterXGJJ(items);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Header rows ignore clicks. A deal row passes its entity inside a Bundle under the
            // key "DealCloseWareHouseEntity", stored as the extra "data", and OrderDetailActivity
            // must read the same keys.
            if (items.get(position) instanceof TransactionDealAdapterXGJJ.DealItem) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("DealCloseWareHouseEntity", ((TransactionDealAdapterXGJJ.DealItem) items.get(position)).getDealEntity());
                startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("data", bundle));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadPage(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadPage(currentPage + 1);
            }
        });
        loadPage(1);
        return rootView;
    }

    @Override
    public void onEvent(int what, Bundle bundle) {
        super.onEvent(what, bundle);
        // Events that arrive before the view exists are ignored, since the adapter is created in
        // onCreateView.
        if (adapter == null) return;
        // 2 follows a tab switch or a closed position, 263 a platform switch; 86 is the logout.
        if (what == 2 || what == 263) {
            loadPage(1);
        } else if (what == 86) {
            deals.clear();
            // With deals empty, showDeals clears every row, headers included.
            showDeals();
        }
    }

    /** One page of deals; the review-mode twin asks both platforms. */
    Observable<List<DealCloseWareHouseEntity>> request(int page) {
        // Without a HomeTransactionFragmentXGJJ parent the request falls back to platform 2.
        int platform = getParentFragment() instanceof HomeTransactionFragmentXGJJ
                ? ((HomeTransactionFragmentXGJJ) getParentFragment()).getSelectedPlatform() : 2;
        return request(page, platform);
    }

    static Observable<List<DealCloseWareHouseEntity>> request(int page, int platform) {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("pageSize", PAGE_SIZE);
        params.put("platform", platform);
        // A null list becomes an empty one, because an RxJava 2 map cannot emit null and onSuccess
        // adds the result to deals.
        return ApiClient.getInstance().getApiService().getOrderBill(RequestEncryptor.encrypt(params.toString()))
                .map(data -> data.list == null ? new ArrayList<DealCloseWareHouseEntity>() : data.list);
    }

    private void loadPage(final int page) {
        if (!AppHelper.isLoggedIn()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        addDisposable(request(page).compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<List<DealCloseWareHouseEntity>>() {
                    @Override
                    public void onSuccess(List<DealCloseWareHouseEntity> list) {
                        // Page 1 replaces everything; a later page is appended to the deals
                        // already held.
                        if (page == 1) deals.clear();
                        deals.addAll(list);
                        // Advanced only on success, so a failed pull-up retries the same next
                        // page.
                        currentPage = page;
                        showDeals();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }));
    }

    /** Newest first, with a header wherever the closing day ("yyyy-MM-dd") changes. */
    private void showDeals() {
        // Deals are sorted as text on closeTime, greatest first; a null closeTime compares as
        // "null".
        Collections.sort(deals, (a, b) -> String.valueOf(b.closeTime).compareTo(String.valueOf(a.closeTime)));
        items.clear();
        // Starting from null means the first deal always gets a header, even one whose day is the
        // empty string.
        String lastDay = null;
        for (DealCloseWareHouseEntity deal : deals) {
            // A closeTime that is null or shorter than 10 characters falls under an empty-day
            // header. For sorted days D1, D1, D2 the rows become header D1, deal, deal, header D2,
            // deal.
            String day = deal.closeTime != null && deal.closeTime.length() >= 10 ? deal.closeTime.substring(0, 10) : "";
            if (!day.equals(lastDay)) {
                TransactionDealAdapterXGJJ.TimeHeaderItem header = new TransactionDealAdapterXGJJ.TimeHeaderItem();
                header.setTime(day);
                items.add(header);
                lastDay = day;
            }
            TransactionDealAdapterXGJJ.DealItem item = new TransactionDealAdapterXGJJ.DealItem();
            item.setDealEntity(deal);
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }
}
