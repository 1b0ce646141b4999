/*
 * Shows one tab of a coupon list (unused, used or expired), chosen by an int that the three
 * factory methods put in the fragment's arguments. onCreateView inflates the layout once, and
 * initViews reads that type to pick the adapter and the empty-state text; loadData then sends the
 * matching request. The unused tab makes one request with no pages and writes the balance and
 * coupons it gets back into UserSession. The used and expired tabs page through an encrypted
 * request, keeping pageNum and couponList across pull-to-refresh and load-more. Tapping an unused
 * coupon opens MainActivity when its commodityType matches a contract in AppState.marketList.
 */
package com.kx.taojin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.adapter.CouponHistoryAdapter;
import com.kx.taojin.adapter.UnusedCouponAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.entity.VouchersHistoryListBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager.UserSession;
import com.kx.taojin.util.tools.AppHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MyRefreshAnimHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the unused adapter's selection listener so that taps on an unused coupon come back to
 * onCouponClick.
 */
public class TakeProductCouponSubFragment extends CommonFragment implements UnusedCouponAdapter.CouponSelectListener {

    /**
     * Rows gathered for the used and expired tabs only. A refresh clears and refills it, a
     * load-more appends to it, and the whole list is handed to historyAdapter each time.
     */
    List<VouchersHistoryListBean> couponList = new ArrayList<>();
    // 1 = unused, 2 = used, 3 = expired
    int couponType = 1;

    public static Fragment newUnusedInstance(){
        return TakeProductCouponSubFragment.newInstance(1);
    }

    public static Fragment newUsedInstance(){
        return TakeProductCouponSubFragment.newInstance(2);
    }

    public static Fragment newExpiredInstance(){
        return TakeProductCouponSubFragment.newInstance(3);
    }

    /**
     * The key "TYPE" must match the one initViews reads back. The three public factories are the
     * only callers, passing 1, 2 or 3.
     */
    private static Fragment newInstance(int couponTpe){
        Bundle args = new Bundle();
        args.putInt("TYPE", couponTpe);
        Fragment fragment = new TakeProductCouponSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept across onCreateView calls so the view tree is built only once.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyRoot;
    private UnusedCouponAdapter unusedAdapter;
    private CouponHistoryAdapter historyAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When onCreateView runs again, the cached tree is returned and neither initViews nor
        // loadData runs a second time. Fresh data then comes only from pull-to-refresh.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_take_product_sub,null);
            initViews();
            loadData();
        }

        return rootView;
    }

    private void initViews(){
        // Must run before anything else reads couponType, because the switch below and both
        // listeners depend on it. A value other than 1 to 3 leaves both adapters null and the
        // empty text blank.
        couponType = getArguments().getInt("TYPE", 1);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.SmartRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        emptyRoot = (LinearLayout) rootView.findViewById(R.id.empty_root);
        TextView emptyText = emptyRoot.findViewById(R.id.empty_tv);
        String emptyStr = "";
        // Type 1 gets the selectable unused adapter, wired back to this fragment. Types 2 and 3
        // share CouponHistoryAdapter, which its second argument tells apart: 1 for used, 2 for
        // expired.
        switch (couponType){
            case 1:
                emptyStr = getString(R.string.unused_take_product_coupon_empty_tip);
                unusedAdapter = new UnusedCouponAdapter(getActivity());
                unusedAdapter.setCouponSelectListener(this);
                recyclerView.setAdapter(unusedAdapter);
                break;
            case 2:
                emptyStr = getString(R.string.used_take_product_coupon_empty_tip);
                historyAdapter = new CouponHistoryAdapter(getActivity(), 1);
                recyclerView.setAdapter(historyAdapter);
                break;
            case 3:
                emptyStr = getString(R.string.expired_take_product_coupon_empty_tip);
                historyAdapter = new CouponHistoryAdapter(getActivity(), 2);
                recyclerView.setAdapter(historyAdapter);
                break;
        }
        emptyText.setText(emptyStr);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        MyRefreshAnimHeader myRefreshAnimHeader = new MyRefreshAnimHeader(getActivity());
        setRefreshHeader(myRefreshAnimHeader);

        // A pull resets paging to 1 and reloads through loadData. The unused tab repeats its
        // single request, while the history tabs call loadCoupons(true), which replaces couponList
        // instead of appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshlayout.isRefreshing()){
                    refreshlayout.closeHeaderOrFooter();
                }
                pageNum = 1;
                loadData();
            }
        });
        // The unused tab has no pages, so load-more is closed at once. History tabs raise pageNum
        // before loading, and loadCoupons lowers it again if the request can't be sent or fails.
        // For example, a failed request for page 3 leaves pageNum at 2, so the next pull-up asks
        // for page 3 again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (couponType == 1){
                    refreshLayout.finishLoadMore();
                    return;
                }
                pageNum++;
                loadCoupons(false);
            }
        });
    }

    /**
     * Finishes any running refresh before the header is swapped in.
     */
    private void setRefreshHeader(com.scwang.smartrefresh.layout.api.RefreshHeader refreshHeader) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        refreshLayout.setRefreshHeader(refreshHeader);
    }

    /**
     * A user who is not logged in is sent to login and nothing is requested; loadCoupons does
     * that itself for the history tabs.
     */
    private void loadData(){
        if (!AppHelper.isLoggedIn() && couponType == 1){
            openActivity(LoginAndRegisterActivity.class);
            return;
        }

        loadDataByType();
    }

    /**
     * Types 2 and 3 share one paged request. isRefresh true makes the result replace couponList
     * rather than be appended.
     */
    private void loadDataByType(){
        switch (couponType){
            case 1:
                loadUnusedCoupons();
                break;
            case 2:
            case 3:
                loadCoupons(true);
                break;
        }
    }


    /**
     * Returns a balance and the unused coupon list, and both go into UserSession. A null response,
     * a null list, an empty list and a failure all end the same way: the session coupon list is
     * set to null and the empty view replaces the list.
     */
    private void loadUnusedCoupons(){
        ApiClient.getInstance().getApiService().takeUnusedCoupon()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<UserBalanceBean>() {
                    @Override
                    public void onSuccess(UserBalanceBean userBalanceBean) {
                        if(userBalanceBean!=null) {
                            if(userBalanceBean.balance!=null){
                                UserSession.setBalance(userBalanceBean.balance.balance);
                            }
                            if(userBalanceBean.coupon!=null) {
                                if(userBalanceBean.coupon.size()>0){
                                    UserSession.setCouponList(userBalanceBean.coupon);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyRoot.setVisibility(View.GONE);
                                    unusedAdapter.setData(userBalanceBean.coupon);
                                }else{
                                    UserSession.setCouponList(null);
                                    //暂无数据
                                    recyclerView.setVisibility(View.GONE);
                                    emptyRoot.setVisibility(View.VISIBLE);
                                }
                            }else{
                                UserSession.setCouponList(null);
                                //暂无数据
                                recyclerView.setVisibility(View.GONE);
                                emptyRoot.setVisibility(View.VISIBLE);
                            }
                        }else{
                            UserSession.setCouponList(null);
                            //暂无数据
                            recyclerView.setVisibility(View.GONE);
                            emptyRoot.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        UserSession.setCouponList(null);
                        //暂无数据
                        recyclerView.setVisibility(View.GONE);
                        emptyRoot.setVisibility(View.VISIBLE);
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Page to request next on the history tabs, starting at 1. onRefresh resets it and onLoadMore
     * raises it before loadCoupons runs.
     */
    int pageNum = 1;
    private void loadCoupons(boolean isRefresh){
        // When the user is logged out, the login screen opens and nothing is sent. On a load-more,
        // the increment from onLoadMore is undone and the footer closed, so pageNum still names
        // the last page that was actually loaded.
        if (!AppHelper.isLoggedIn()){
            openActivity(LoginAndRegisterActivity.class);
            if (!isRefresh) {
                pageNum--;
                refreshLayout.finishLoadMore();
            }
        }else {
            // Server type codes differ from the tab codes: tab 2 (used) sends type 1, and tab 3
            // (expired) sends type 2.
            int queryType = 2;//历史优惠券
            if (couponType == 2){
                queryType = 1;//已使用优惠券
            }
            // The body is page, pageSize and type, serialised to JSON and then encrypted. For
            // example, page 2 of the used tab serialises to {"page":2,"pageSize":10,"type":1}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", pageNum);
            jsonObject.put("pageSize", 10);
            jsonObject.put("type", queryType);
            String body = RequestEncryptor.encrypt(jsonObject.toJSONString());

            ApiClient.getInstance()
                    .getApiService().getUsedOrInvalidTakeCoupons(body)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<List<VouchersHistoryListBean>>() {
                        @Override
                        public void onSuccess(List<VouchersHistoryListBean> vouchersHistoryListBeans) {
                            // Only a load-more needs its footer closed here. For a refresh,
                            // pageNum is 1 and onRefresh has already closed the header.
                            if (pageNum != 1) {
                                refreshLayout.finishLoadMore();
                            }

                            // A non-empty page either replaces couponList (refresh) or is appended
                            // to it (load-more). The whole list is then set into the adapter
                            // again.
                            if(vouchersHistoryListBeans!=null&&vouchersHistoryListBeans.size()>0){
                                //更新View
                                if (isRefresh){
                                    couponList.clear();
                                    couponList.addAll(vouchersHistoryListBeans);
                                }else{
                                    couponList.addAll(vouchersHistoryListBeans);
                                }

                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyRoot.setVisibility(View.GONE);
                                historyAdapter.setData(couponList);
                            }else{
                                // An empty page leaves what is already shown. The empty view
                                // appears only when the adapter holds nothing, for example when
                                // the first page comes back empty.
                                if (historyAdapter != null && historyAdapter.getData().size() == 0) {
                                    //暂无数据
                                    refreshLayout.setVisibility(View.GONE);
                                    emptyRoot.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            if (pageNum != 1) {
                                refreshLayout.finishLoadMore();
                            }
                            // Undoes the load-more increment so the same page is asked for next
                            // time. A refresh, or a pageNum of 1, is left as it is.
                            if (!isRefresh && pageNum > 1) {
                                pageNum--;
                            }
                            // Rows already shown stay visible after a failure; only an empty
                            // adapter switches to the empty view.
                            if (historyAdapter.getData() == null || historyAdapter.getData().size() == 0) {
                                //无数据
                                refreshLayout.setVisibility(View.GONE);
                                emptyRoot.setVisibility(View.VISIBLE);
                            }
                            ToastUtils.show(msg);
                        }
                    });
        }
    }

    /**点击优惠券，进行交易**/
    @Override
    public void onCouponClick(UserBalanceBean.CouponBean couponBean) {
        //跳转到首页交易
        if (couponBean == null) {
            return;
        }
        // A coupon with no commodityType does nothing.
        if (!TextUtils.isEmpty(couponBean.commodityType)) {
            // Nothing happens while the market list is not loaded or is empty.
            if (AppState.marketList == null || AppState.marketList.size() <= 0) {
                return;
            }
            // Stops at the first market whose contract equals the coupon's commodityType. The
            // intent carries only the fixed "to_home_transaction_hold" extra, not which contract
            // matched.
            for (HomeMarketBean bean : AppState.marketList) {
                if(TextUtils.equals(couponBean.commodityType, bean.contract)){
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.putExtra("to_home_transaction_hold", "to_home_transaction_hold");
                    getContext().startActivity(intent);
                    break;
                }
            }
        }
    }
}
