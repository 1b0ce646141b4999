/*
 * Shows the pending orders for the platform selected in the parent fragment, with orders of status
 * "0" grouped under product headers and all other orders after a single divider. loadPendingOrders
 * fills firstPageOrders, while loadPage and loadNewOrders fill loadedOrders from the paged history
 * request. Each successful response calls rebuildItems, which rebuilds pendingItems for the
 * adapter and reports the count of status "0" orders to a HomeTransactionFragmentXGJJ parent. Row
 * buttons open a product page, toggle a row's detail, cancel an order through a popup, or edit its
 * limits through the shared ResetProfitLossDialog. Each cancel or edit is followed by a reload.
 */
package com.kx.taojin.ui.transaction;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kx.taojin.R;
import com.kx.taojin.adapter.PendingOrderAdapterXGJJ;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.PendingOrderInBean;
import com.kx.taojin.entity.StopLossRatioBean;
import com.kx.taojin.enumeration.Product;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.ui.activity.ProductDetailActivity_KXGJJ;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.views.CommonPopup;
import com.kx.taojin.views.dialog.ResetProfitLossDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PendingOrderFragmentXGJJ extends CommonFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    private View rootView;
    /**
     * Built in setupViews over pendingItems, so the adapter and the click handler both read the
     * same list instance.
     */
    PendingOrderAdapterXGJJ adapter;
    /**
     * Rows shown by the adapter, rebuilt from scratch by rebuildItems; the click handler indexes
     * it directly by adapter position.
     */
    List<MultiItemEntity> pendingItems = new ArrayList();
    /**
     * Latest result of getPendingOrders for the selected platform; its size is compared on each
     * load to decide whether the history head must be refreshed.
     */
    List<PendingOrderInBean> firstPageOrders = new ArrayList<>();
    /**
     * History orders gathered page by page; page 1 replaces the contents, later pages and
     * loadNewOrders add to it.
     */
    List<PendingOrderInBean> loadedOrders = new ArrayList<>();
    /**
     * Mirrors setUserVisibleHint; only gates the throttled reload for message 19 in onEvent.
     */
    boolean isUserVisible;

    /**
     * Last page that loaded successfully; load more asks for the page after it, and it is only
     * advanced in onSuccess, so a failed page is requested again on the next load more.
     */
    int currentPage = 1;
    /**
     * The cancel popup last built by showCancelPopup; its buttons and a successful cancel dismiss
     * whatever this field holds at that time.
     */
    private CommonPopup popup;
    /**
     * One dialog reused for every edit; showProfitLossDialog sets the order as its tag, and the
     * confirm listener reads it back from there.
     */
    ResetProfitLossDialog profitLossDialog;
    /**
     * Static, so the five-second throttle in onEvent is shared by every instance of this
     * fragment.
     */
    static long lastSyncTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pendingorder_xgjj, null);
        // Binding must come before setupViews, which uses refreshLayout and recyclerView straight
        // away.
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        // Wires the adapter, dialog and refresh listeners, then starts the first load of both
        // lists.
        adapter = new PendingOrderAdapterXGJJ(pendingItems);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Headers, dividers, open orders and history rows share pendingItems, so each case
                // checks the entity type before casting it.
                MultiItemEntity multiItemEntity = pendingItems.get(position);
                switch (view.getId()) {
                    // 修改
                    case R.id.btn_update:
                        if (!(multiItemEntity instanceof PendingOrderAdapterXGJJ.OrderEntity)) {
                            return;
                        }
                        PendingOrderInBean orderInBean = ((PendingOrderAdapterXGJJ.OrderEntity) multiItemEntity).getOrder();
                        // An order with a coupon id other than empty or "0" gets its maximum rates
                        // from the server first; any other order opens the dialog with maximums
                        // 200 and 80.
                        if (!TextUtils.isEmpty(orderInBean.getCouponId()) && !TextUtils.equals("0", orderInBean.getCouponId())) {
                            loadStopLossRatio(orderInBean);
                        } else {
                            showProfitLossDialog(orderInBean, 200, 80);
                        }
                        break;
                    case R.id.lin_header:
                        if (!(multiItemEntity instanceof PendingOrderAdapterXGJJ.HeaderEntity)) {
                            return;
                        }
                        HomeMarketBean marketBean = ((PendingOrderAdapterXGJJ.HeaderEntity) multiItemEntity).getMarket();
                        Intent intent = ProductDetailActivity_KXGJJ.createIntent(getContext(), marketBean.contract);
                        startActivity(intent);

                        break;
                    case R.id.open_detail_layout:
                        // Expansion is tracked by suspend order id in the adapter's set, not by
                        // position, so it carries over when rebuildItems creates new entities; a
                        // tap adds a missing id or removes a present one, then redraws only that
                        // row.
                        String cancelOrder = "";
                        if (multiItemEntity instanceof PendingOrderAdapterXGJJ.OrderEntity) {
                            cancelOrder = ((PendingOrderAdapterXGJJ.OrderEntity) multiItemEntity).getOrder().getSuspendOrder();
                        }
                        if (multiItemEntity instanceof PendingOrderAdapterXGJJ.HistoryEntity) {
                            cancelOrder = ((PendingOrderAdapterXGJJ.HistoryEntity) multiItemEntity).getOrder().getSuspendOrder();
                        }
                        if (!TextUtils.isEmpty(cancelOrder)) {
                            if (PendingOrderFragmentXGJJ.this.adapter.getExpandedOrders().contains(cancelOrder))
                                PendingOrderFragmentXGJJ.this.adapter.getExpandedOrders().remove(cancelOrder);
                            else PendingOrderFragmentXGJJ.this.adapter.getExpandedOrders().add(cancelOrder);
                            adapter.notifyItemChanged(position);
                        }
                        break;
                    // 撤单
                    case R.id.remove_pengdin_order:
                        // Only rows of status "0" can be cancelled; a row without a suspend order
                        // id shows an error toast instead of the popup.
                        if (multiItemEntity instanceof PendingOrderAdapterXGJJ.OrderEntity) {
                            PendingOrderInBean bean = ((PendingOrderAdapterXGJJ.OrderEntity) multiItemEntity).getOrder();
                            if (!TextUtils.isEmpty(bean.getSuspendOrder()))
                                showCancelPopup(bean.getSuspendOrder(), bean.getPlatform());
                            else
                                ToastUtils.show("发生未知错误，请联系客服");
                        }
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Setting the empty view by layout id inflates it against the bound RecyclerView, so
        // binding has to happen first.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_gd_list_xgjj);
        adapter.getEmptyView().findViewById(R.id.txt_goto_fast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-state link only posts event 23 to EventTracker and does no navigation
                // of its own.
                EventTracker.post(23);
            }
        });
        profitLossDialog = new ResetProfitLossDialog(getContext());
        profitLossDialog.setOnConfirmListener(new ResetProfitLossDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Object tag, double profit, double loss) {
                // The tag is the order set in showProfitLossDialog; any other tag type is ignored
                // and nothing is sent.
                if (tag instanceof PendingOrderInBean) {
                    String suspendOrder = ((PendingOrderInBean) tag).getSuspendOrder();
                    int platform = ((PendingOrderInBean) tag).getPlatform();
                    updateProfitLoss(profit, loss, suspendOrder, platform);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull to refresh reloads both the open list and the first history page; load more
                // below only fetches the next history page.
                loadPendingOrders();
                loadPage(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadPage(currentPage + 1);
            }
        });
        loadPendingOrders();
        loadPage(1);
    }

    // 加载挂单列表
    private void loadPendingOrders() {
        // Requests the open orders for the parent's selected platform, or platform 1 when there is
        // no such parent.
        JSONObject params = new JSONObject();
        int platform = 1;
        if (getParentFragment() instanceof HomeTransactionFragmentXGJJ)
            platform = ((HomeTransactionFragmentXGJJ) getParentFragment()).getSelectedPlatform();
        params.put("platform", platform);
        // An effectively final copy, so the callback can stamp the platform on each order.
        final int platformId = platform;
        String encoded = RequestEncryptor.encrypt(params.toString());
        addDisposable(ApiClient.getInstance().getApiService()
                .getPendingOrders(encoded)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<List<PendingOrderInBean>>() {
                    @Override
                    public void onSuccess(List<PendingOrderInBean> bean) {
                        // A null body is treated as an empty list, which clears the open orders.
                        if (bean == null) bean = new ArrayList();
                        for (PendingOrderInBean orderInBean : bean) {
                            // Later cancel and edit requests send the platform stored on the
                            // order, so it is set here from the request.
                            orderInBean.setPlatform(platformId);
                        }
                        // The count is compared before the list is replaced; for example, 3 orders
                        // before and 2 now means one left the open list, so the first history page
                        // is merged again through loadNewOrders.
                        if (firstPageOrders.size() != bean.size()) {
                            loadNewOrders();
                        }
                        firstPageOrders.clear();
                        firstPageOrders.addAll(bean);
                        rebuildItems();
                        // Both indicators are stopped whichever gesture started the load, on
                        // success and on failure alike.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                }));
    }

    // 加载某页的订单
    private void loadPage(final int page) {
        // Fetches one history page of 10 orders for the selected platform and merges it into
        // loadedOrders.
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("pageSize", 10);
        int platform = 1;
        if (getParentFragment() instanceof HomeTransactionFragmentXGJJ)
            platform = ((HomeTransactionFragmentXGJJ) getParentFragment()).getSelectedPlatform();
        params.put("platform", platform);
        String encoded = RequestEncryptor.encrypt(params.toString());
        addDisposable(ApiClient.getInstance().getApiService()
                .getPendingOrderHistory(encoded)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<List<PendingOrderInBean>>() {
                    @Override
                    public void onSuccess(List<PendingOrderInBean> bean) {
                        if (bean == null) bean = new ArrayList();
                        // Page 1 replaces the list. For a later page, each incoming order already
                        // held, matched with equals, is removed first and then appended with the
                        // rest, so the same order is not listed twice when entries shift between
                        // pages.
                        if (page == 1) {
                            loadedOrders.clear();
                        } else {
                            for (PendingOrderInBean order : bean) {
                                if (loadedOrders.indexOf(order) != -1)
                                    loadedOrders.remove(order);
                            }
                        }
                        loadedOrders.addAll(bean);
                        // Only a successful response moves currentPage.
                        currentPage = page;
                        rebuildItems();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                }));
    }

    // 加载新的订单
    private void loadNewOrders() {
        // Fetches history page 1 and puts the orders newer than the current head of loadedOrders
        // in front of it.
        JSONObject params = new JSONObject();
        params.put("page", 1);
        params.put("pageSize", 10);
        int platform = 1;
        if (getParentFragment() instanceof HomeTransactionFragmentXGJJ)
            platform = ((HomeTransactionFragmentXGJJ) getParentFragment()).getSelectedPlatform();
        params.put("platform", platform);
        String encoded = RequestEncryptor.encrypt(params.toString());
        addDisposable(ApiClient.getInstance().getApiService()
                .getPendingOrderHistory(encoded)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<List<PendingOrderInBean>>() {
                    @Override
                    public void onSuccess(List<PendingOrderInBean> bean) {
                        if (bean == null) bean = new ArrayList();
                        // Inserts response orders at positions 0, 1, 2 and so on until one has the
                        // same suspend id as the current head. For example, a head "C" and a
                        // response A, B, C gives A, B, C. When the head is absent from the
                        // response, all of it goes in front.
                        if (loadedOrders.size() != 0) {
                            String oid = loadedOrders.get(0).getSuspendOrder();
                            int insertAt = 0;
                            for (PendingOrderInBean newOrder : bean) {
                                if (!TextUtils.equals(newOrder.getSuspendOrder(), oid))
                                    loadedOrders.add(insertAt++, newOrder);
                                else break;
                            }
                        } else {
                            // With no history loaded yet, the whole page is taken as is.
                            loadedOrders.addAll(bean);
                        }
                        rebuildItems();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                }));
    }

    // 根据消息刷新或清空订单列表
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEvent(int msgId, Bundle bundle) {
        switch (msgId) {
            // Message 19 reloads at most once per 5000 ms across all instances, and only when
            // visible. The time is stored even when hidden, so events at 10.0 s and 12.0 s give a
            // single window starting at 10.0 s.
            case 19:
                long now = System.currentTimeMillis();
                if (now - lastSyncTime > 5000) {
                    lastSyncTime = now;
                    if (isUserVisible)
                        loadPendingOrders();
                }
                break;
            // Message 2 reloads both lists, as pull to refresh does.
            case 2:
                loadPendingOrders();
                loadPage(1);
                break;
            // Message 86 empties only the displayed rows; firstPageOrders and loadedOrders are
            // kept, so the next rebuild shows them again, and the tab count is not reported here.
            case 86:
                if (adapter != null) {
                    pendingItems.clear();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    // 刷新交易面板的列表
    private void rebuildItems() {
        // Count of status "0" orders, reported to the parent as the count for tab 1.
        int unclosedCount = 0;
        // With both sources empty, the rows are cleared and a count of 0 is still reported.
        if (firstPageOrders.size() == 0 && loadedOrders.size() == 0) {
            pendingItems.clear();
            adapter.notifyDataSetChanged();
            if (getParentFragment() instanceof HomeTransactionFragmentXGJJ) {
                ((HomeTransactionFragmentXGJJ) getParentFragment()).updateTabCount(1, unclosedCount);
            }
            return;
        }
        pendingItems.clear();
        List<PendingOrderInBean> dist = new ArrayList<>();
        List<PendingOrderInBean> other = new ArrayList<>();
        List<PendingOrderInBean> orders = new ArrayList<>();
        dist.addAll(firstPageOrders);
        other.addAll(loadedOrders);
        // Only the open orders are sorted, by typeId string order, so orders of one product sit
        // together; history keeps its server order and follows them.
        Collections.sort(dist, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                PendingOrderInBean item1 = (PendingOrderInBean) o1;
                PendingOrderInBean item2 = (PendingOrderInBean) o2;
                int result = item1.getTypeId().compareTo(item2.getTypeId());
                return result;
            }
        });
        orders.addAll(dist);
        orders.addAll(other);
        String lastTypeId = "";
        boolean dividerInserted = false;
        for (PendingOrderInBean order : orders) {
            // A header goes in front of a status "0" order whose typeId differs from the last
            // header's. lastTypeId changes only on such orders, so history rows do not reset the
            // grouping. If no market entry matches, the header is skipped but lastTypeId still
            // moves on.
            if (!lastTypeId.equals(order.getTypeId()) && "0".equals(order.getSuspendStatus())) {
                lastTypeId = order.getTypeId();
                HomeMarketBean marketBean = findMarketBean(lastTypeId);
                if (marketBean != null) { // 找到对应商品则添加头部
                    PendingOrderAdapterXGJJ.HeaderEntity headerEntity = new PendingOrderAdapterXGJJ.HeaderEntity();
                    headerEntity.setMarket(marketBean);
                    pendingItems.add(headerEntity);
                }
            }
            // For example, open B and A plus an A history order give: header A, order A, header B,
            // order B, divider, history A, with a count of 2.
            if ("0".equals(order.getSuspendStatus())) {
                PendingOrderAdapterXGJJ.OrderEntity orderEntity = new PendingOrderAdapterXGJJ.OrderEntity();
                orderEntity.setOrder(order);
                pendingItems.add(orderEntity);
                unclosedCount++;
            } else {
                // At most one divider is added, just before the first order whose status is not
                // "0".
                if (!dividerInserted) {
                    PendingOrderAdapterXGJJ.DividerEntity divider = new PendingOrderAdapterXGJJ.DividerEntity();
                    pendingItems.add(divider);
                    dividerInserted = true;
                }
                PendingOrderAdapterXGJJ.HistoryEntity historyEntity = new PendingOrderAdapterXGJJ.HistoryEntity();
                historyEntity.setOrder(order);
                pendingItems.add(historyEntity);
            }
        }
        adapter.notifyDataSetChanged();
        if (getParentFragment() instanceof HomeTransactionFragmentXGJJ) {
            ((HomeTransactionFragmentXGJJ) getParentFragment()).updateTabCount(1, unclosedCount);
        }
    }

    // 通过商品id获取商品的详情
    private HomeMarketBean findMarketBean(String id) {
        // Linear search of AppState.marketList by contract; returns null when the list is null or
        // nothing matches.
        if (AppState.marketList == null) return null;
        for (HomeMarketBean marketBean : AppState.marketList) {
            if (id.equals(marketBean.contract)) {
                return marketBean;
            }
        }
        return null;
    }

    // 显示撤单弹窗
    public void showCancelPopup(final String suspendId, final int platform) {
        // Builds a new popup on every call and keeps it in popup, so its buttons act on this
        // instance.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_cancel_pendingorder, null);
        bindPopupButtons(contentView, suspendId, platform);
        popup = new CommonPopup.PopupBuilder(getActivity())
                .setContentView(contentView)
                .setSize(-1, -2)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .build();

        // Below API 17 the popup is built but never shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            popup.show(getActivity());
    }

    // 弹窗中的按钮
    private void bindPopupButtons(View contentView, String suspendId, int platform) {
        // The left button sends the cancel and leaves the popup open until it succeeds; the right
        // button and the close icon only dismiss.
        contentView.findViewById(R.id.txt_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder(suspendId, platform);
            }
        });
        contentView.findViewById(R.id.txt_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
    }

    // 撤单
    private void cancelOrder(String suspendId, int platform) {
        // Sends the cancel for one suspend order id and platform.
        JSONObject params = new JSONObject();
        params.put("suspendOrderId", suspendId);
        params.put("platform", platform);
        String encoded = RequestEncryptor.encrypt(params.toString());
        addDisposable(ApiClient.getInstance().getApiService()
                .revokePendingOrder(encoded)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String aVoid) {
                        // On success the popup closes and both lists reload; on failure only the
                        // server message is shown and the popup stays open.
                        if (popup != null && popup.isShowing())
                            popup.dismiss();
                        loadPendingOrders();
                        loadPage(1);
                        ToastUtils.show("撤单成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus only when this fragment is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 获取用户持有的卡券的止盈止损系数
    private void loadStopLossRatio(final PendingOrderInBean order) {
        // org.json.JSONObject.put declares JSONException, which the catch covers; it does not
        // cover errors in the later asynchronous callback.
        try {
            org.json.JSONObject params = new org.json.JSONObject();
            params.put("couponId", order.getCouponId());
            params.put("platform", order.getPlatform());
            String encoded = RequestEncryptor.encrypt(params.toString());
            io.reactivex.disposables.Disposable disposable = ApiClient.getInstance().getApiService()
                    .getNoviceInfo(encoded)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<StopLossRatioBean>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        public void onSuccess(StopLossRatioBean stopLossRatioBean) {
                            if (stopLossRatioBean != null) {
                                // A novice coupon may only be edited when its rates are exactly
                                // "200" and "80"; otherwise a toast refuses the edit and no dialog
                                // opens.
                                if ("yes".equalsIgnoreCase(stopLossRatioBean.getIsNovice())) {
                                    if (!stopLossRatioBean.getSurplusRate().equals("200") || !stopLossRatioBean.getLossRate().equals("80")) {
                                        ToastUtils.show("新手券暂不支持修改止盈止损");
                                        return;
                                    }
                                }
                                // The server's rates become the dialog maximums; for example,
                                // "150" and "50" open it with maximums 150 and 50.
                                int surplusRate = Integer.valueOf(stopLossRatioBean.getSurplusRate());
                                int lossRate = Integer.valueOf(stopLossRatioBean.getLossRate());
                                showProfitLossDialog(order, surplusRate, lossRate);
                            }
                        }

                        // On failure nothing is shown and the dialog does not open.
                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });
            addDisposable(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置止盈止损点
    private void updateProfitLoss(double profitLimit, double lossLimit, String suspendOrder, int platform) {
        // Sends the confirmed profit and loss limits for one suspend order.
        JSONObject params = new JSONObject();
        params.put("profitLimit", NumberUtil.formatTrimmedDecimals(profitLimit));
        params.put("lossLimit", NumberUtil.formatTrimmedDecimals(lossLimit));
        params.put("suspendOrder", suspendOrder);
        params.put("platform", platform);
        String encoded = RequestEncryptor.encrypt(params.toString());
        io.reactivex.disposables.Disposable disposable = ApiClient.getInstance().getApiService()
                .updatePendingOrder(encoded)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        profitLossDialog.dismiss();
                        ToastUtils.show("修改成功");
                        loadPendingOrders();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtils.show(s);
                        profitLossDialog.dismiss();
                    }
                });
        addDisposable(disposable);
    }

    // 显示设置止盈止损点的弹窗
    private void showProfitLossDialog(PendingOrderInBean item, int profitMaxRate, int lossMaxRate) {
        // Loads the order's figures into the shared dialog, then shows it.
        double storeValue = NumberUtil.parseDouble(item.getProductPrice());
        double contract = NumberUtil.parseDouble(item.getQuantity());
        // The price per unit is product price times quantity; for example, "100" and "2" give 200.
        double contractValue = storeValue * contract;
        double openPrice = Double.valueOf(item.getSuspendPrice());
        // The holding amount is product price divided by fluPrice; for example, 100 / 10 gives 10.
        double openVolume = Double.valueOf(item.getProductPrice()) / item.getFluPrice();
        double profitTarget = new BigDecimal(item.getProfitPoint()).doubleValue();
        double lossTarget = new BigDecimal(item.getLossPoint()).doubleValue();
        // The price step comes from Product.getTime for the order's typeId.
        double minPriceStep = Product.getTime(item.getTypeId());
        profitLossDialog.setPricePerUnit(contractValue);
        profitLossDialog.setOpenPrice(openPrice);
        profitLossDialog.setProfitTarget(profitTarget);
        profitLossDialog.setLossTarget(lossTarget);
        profitLossDialog.setHoldingAmount(openVolume);
        profitLossDialog.setProfitMaxRate(profitMaxRate);
        profitLossDialog.setLossMaxRate(lossMaxRate);
        // The order is set as the tag so that the confirm listener can read its suspend id and
        // platform.
        profitLossDialog.setTag(item);
        profitLossDialog.setPriceStep(minPriceStep);
        profitLossDialog.show();
    }

}
