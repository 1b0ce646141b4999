/*
 * Builds two tabbed Page fragments, one for open pending orders and one for their history. Each
 * Page asks platforms 1 and 2 in parallel, merges the two lists into the adapter's list and sorts
 * it. Pages listen for app events through onEvent: 2 reloads page 1, 19 reloads the open list at
 * most every 5 s while visible, and 86 empties the list without a request. A cancel confirmed in
 * the popup revokes the order and posts event 2, which makes the pages refresh.
 */
package com.kx.taojin.ui.transaction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kx.taojin.R;
import com.kx.taojin.adapter.PendingOrderHistoryAdapterNew;
import com.kx.taojin.adapter.PendingOrderInAdapterNew;
import com.kx.taojin.adapter.TabAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.PagerBean;
import com.kx.taojin.entity.PendingOrderInBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.service.ApiService;
import com.kx.taojin.ui.activity.ProductDetailActivity_KXGJJ;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.views.CommonPopup;
import com.kx.taojin.views.ViewPagerEx;
import com.kx.taojin.views.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pending-order tab of the review-mode set, which has no platform switch: two pages, the open
 * pending orders of both platforms (each can be cancelled) and their history.
 */
public class PendingOrderFragment extends CommonFragment {

    /**
     * Filled by ButterKnife.bind the first time onCreateView runs.
     */
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.content_vp)
    ViewPagerEx mViewPager;

    /**
     * Cached so that a later onCreateView returns the same tree instead of adding a second set of
     * pages.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once; the pages live in the child fragment manager.
        if (rootView == null) {
            // Inflated with a null parent, so the layout root's params are not resolved against
            // the container.
            rootView = inflater.inflate(R.layout.fragment_pendingorder, null);
            ButterKnife.bind(this, rootView);
            List<PagerBean> pagers = new ArrayList<>();
            // The list order sets the tab order: the open orders come first, the history second.
            pagers.add(new PagerBean("当前挂单", Page.newInstance(false)));
            pagers.add(new PagerBean("挂单历史", Page.newInstance(true)));
            mViewPager.setAdapter(new TabAdapter(getActivity(), getChildFragmentManager(), pagers));
            mTabLayout.setViewPager(mViewPager);
        }
        return rootView;
    }

    /**
     * One page: the open pending orders grouped by product under a quote header, or the filled,
     * failed and cancelled ones newest first, page by page.
     */
    public static class Page extends CommonFragment {
        SmartRefreshLayout refreshLayout;
        BaseQuickAdapter adapter;
        /** The adapter's own list. */
        List<PendingOrderInBean> orders;
        boolean history;
        /**
         * Set only through setUserVisibleHint; while false, quote events (19) do not reload the
         * list.
         */
        boolean userVisible;
        /** The last history page that loaded. */
        int currentPage = 1;
        /** Static: quote events reload the open orders at most every 5 s. */
        static long lastSyncTime;

        /**
         * The flag travels in the arguments Bundle, so a page the framework recreates from its
         * arguments keeps its mode.
         */
        static Page newInstance(boolean history) {
            Page page = new Page();
            Bundle args = new Bundle();
            args.putBoolean("history", history);
            page.setArguments(args);
            return page;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // With no arguments the page falls back to open orders.
            history = getArguments() != null && getArguments().getBoolean("history");
            View rootView = inflater.inflate(R.layout.fragment_pendingorder_xgjj, null);
            refreshLayout = rootView.findViewById(R.id.refresh_layout);
            RecyclerView recyclerView = rootView.findViewById(R.id.rv);
            adapter = history ? new PendingOrderHistoryAdapterNew(R.layout.item_pending_order_history_new)
                    : new PendingOrderInAdapterNew(R.layout.item_pending_order_in_new);
            // Because this is the adapter's own list, every change to orders followed by
            // notifyDataSetChanged updates the rows directly.
            orders = adapter.getData();
            // position indexes orders directly. Tapping rel_top opens the product's detail by
            // typeId. Any other child click opens the cancel popup, but only for an order with a
            // non-empty suspend-order id.
            adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
                PendingOrderInBean order = orders.get(position);
                if (view.getId() == R.id.rel_top) {
                    startActivity(ProductDetailActivity_KXGJJ.createIntent(getContext(), order.getTypeId()));
                } else if (!TextUtils.isEmpty(order.getSuspendOrder())) {
                    showCancelPopup(order);
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.bindToRecyclerView(recyclerView);
            adapter.setEmptyView(R.layout.empty_gd_list_xgjj);
            // The empty view's button only posts event 23; this page does nothing else with the
            // click.
            adapter.getEmptyView().findViewById(R.id.txt_goto_fast).setOnClickListener(view -> EventTracker.post(23));
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    load(1);
                }
            });
            // Only the history page pages forward; the open list is always reloaded whole as page
            // 1.
            if (history) {
                refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        load(currentPage + 1);
                    }
                });
            }
            // The first load happens as soon as the view is built, whether or not the page is
            // visible yet.
            load(1);
            return rootView;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            userVisible = isVisibleToUser;
        }

        @Override
        public void onEvent(int what, Bundle bundle) {
            super.onEvent(what, bundle);
            // Events that arrive before onCreateView has built the adapter are ignored.
            if (adapter == null) return;
            // 2 follows a tab switch or a cancel; 19 is a new quote for the open orders' headers.
            if (what == 2) {
                load(1);
            } else if (what == 19 && !history && userVisible && System.currentTimeMillis() - lastSyncTime > 5000) {
                lastSyncTime = System.currentTimeMillis();
                load(1);
            } else if (what == 86) {
                orders.clear();
                adapter.notifyDataSetChanged();
            }
        }

        private void load(final int page) {
            // When logged out the pull indicators are stopped and no request is made, so a pull
            // never spins forever.
            if (!AppHelper.isLoggedIn()) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                return;
            }
            // zip waits for both platform requests and emits nothing if either fails. Platform 2's
            // orders are appended onto platform 1's list.
            addDisposable(Observable.zip(request(page, 1), request(page, 2), (datong, ziying) -> {
                datong.addAll(ziying);
                return datong;
            }).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiCallback<List<PendingOrderInBean>>() {
                @Override
                public void onSuccess(List<PendingOrderInBean> list) {
                    // A later page drops the orders it repeats (equal by suspend-order id).
                    if (page == 1) orders.clear();
                    else orders.removeAll(list);
                    // New orders are appended and the next step sorts them, so arrival order does
                    // not matter.
                    orders.addAll(list);
                    // Set only on success, so a failed load-more asks for the same next page
                    // again.
                    currentPage = page;
                    if (history) {
                        // createTime values are compared as text with b before a, so the greatest
                        // string comes first; a null time compares as "null".
                        Collections.sort(orders, (a, b) -> String.valueOf(b.getCreateTime()).compareTo(String.valueOf(a.getCreateTime())));
                    } else {
                        // Grouped by product; the first order of each product shows its quote.
                        Collections.sort(orders, (a, b) -> String.valueOf(a.getTypeId()).compareTo(String.valueOf(b.getTypeId())));
                        // After sorting by typeId, a header shows wherever the id changes. For
                        // example, ids A, A, B give headers true, false, true.
                        for (int i = 0; i < orders.size(); i++) {
                            orders.get(i).setShowHeader(i == 0 || !TextUtils.equals(orders.get(i).getTypeId(), orders.get(i - 1).getTypeId()));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure the shown list is left as it was; only the indicators stop.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }));
        }

        /** The orders of one platform, each marked with it for cancelling. */
        private Observable<List<PendingOrderInBean>> request(int page, final int platform) {
            // The request body is JSON with the platform and, for history, page and a page size of
            // 10. It is encrypted before sending.
            JSONObject params = new JSONObject();
            params.put("platform", platform);
            ApiService api = ApiClient.getInstance().getApiService();
            Observable<List<PendingOrderInBean>> call;
            if (history) {
                params.put("page", page);
                params.put("pageSize", 10);
                call = api.getPendingOrderHistory(RequestEncryptor.encrypt(params.toString()));
            } else {
                call = api.getPendingOrders(RequestEncryptor.encrypt(params.toString()));
            }
            return call.map(list -> {
                // The platform is stored on each order because cancelOrder sends it back with the
                // suspend-order id.
                for (PendingOrderInBean order : list) order.setPlatform(platform);
                return list;
            });
        }

        private void showCancelPopup(final PendingOrderInBean order) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_cancel_pendingorder, null);
            final CommonPopup popup = new CommonPopup.PopupBuilder(getActivity())
                    .setContentView(contentView)
                    .setSize(-1, -2)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .enableBackgroundDark(true)
                    .build();
            // txt_left confirms the cancel; txt_right and image_close only close the popup.
            contentView.findViewById(R.id.txt_left).setOnClickListener(view -> cancelOrder(order, popup));
            contentView.findViewById(R.id.txt_right).setOnClickListener(view -> popup.dismiss());
            contentView.findViewById(R.id.image_close).setOnClickListener(view -> popup.dismiss());
            popup.show(getActivity());
        }

        /** The popup stays open until the cancel succeeds; then both pages reload (event 2). */
        private void cancelOrder(PendingOrderInBean order, final CommonPopup popup) {
            // Both values come from the order as loaded: the suspend-order id from the server and
            // the platform stamped by request.
            JSONObject params = new JSONObject();
            params.put("suspendOrderId", order.getSuspendOrder());
            params.put("platform", order.getPlatform());
            addDisposable(ApiClient.getInstance().getApiService()
                    .revokePendingOrder(RequestEncryptor.encrypt(params.toString()))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            popup.dismiss();
                            ToastUtils.show("撤单成功");
                            EventTracker.post(2);
                        }
                    }));
        }
    }
}
