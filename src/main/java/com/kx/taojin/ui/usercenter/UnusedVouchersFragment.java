/*
 * Shows the logged-in user's unused coupons in a pull-to-refresh list and opens the main screen
 * when a matching coupon is tapped. onCreateView inflates the layout once and keeps it, wiring the
 * list, adapter and refresh header in initViews and then starting a fetch; later calls return the
 * same view without reloading. Each fetch, initial or from a pull, first checks login. It then
 * posts the encrypted platform value and, on the main thread, stores the balance and coupon list
 * in the shared user session and switches between the list and the empty view. setPlatform affects
 * only fetches made after it, so it must come before onCreateView to change the first one.
 */
package com.kx.taojin.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.adapter.CouponAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.exception.ApiException;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.header.MyRefreshAnimHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class UnusedVouchersFragment extends CommonFragment implements CouponAdapter.CouponClickListener {

    /**
     * Cached across onCreateView calls. Once it is non-null, the views are wired and the first
     * load has already been started.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private CouponAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Sent as the platform field of every coupon request; it stays 1 until setPlatform is called.
     */
    private int platform = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with no parent, so the root's layout parameters from the XML are not
            // resolved against the container.
            rootView = inflater.inflate(R.layout.fragment_vouchers, null);
            initViews();
            loadData();
        }
        return rootView;
    }


    private void initViews() {
        refreshLayout = (SmartRefreshLayout)rootView.findViewById(R.id.SmartRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_root);
        TextView textView = (TextView) emptyLayout.findViewById(R.id.empty_tv);
        textView.setText(getString(R.string.unused_voucher_empty_tip));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new CouponAdapter(getActivity());
        adapter.setOnCouponClickListener(this);
        recyclerView.setAdapter(adapter);

        // The custom header is installed before the listener is attached; setRefreshHeader ends
        // any refresh already in progress before swapping headers.
        setRefreshHeader(new MyRefreshAnimHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is closed right away rather than when the response arrives. The
                // spinner therefore does not track the request, and the list simply changes when
                // the loadCoupons callback runs.
                if (refreshlayout.isRefreshing()) {
                    refreshlayout.closeHeaderOrFooter();
                }
                loadData();
            }
        });
    }

    private void setRefreshHeader(RefreshHeader header) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        refreshLayout.setRefreshHeader(header);
    }

    /**
     * A user who is not logged in is sent to login, and loadCoupons does not run.
     */
    private void loadData() {
        if (!AppHelper.isLoggedIn()) {
            openActivity(LoginAndRegisterActivity.class);
            return;
        }
        loadCoupons();
    }

    private void loadCoupons() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("platform", this.platform);
        // The plain JSON, for example {"platform":1}, is passed through RequestEncryptor, and the
        // resulting string is the request body.
        String postJson = RequestEncryptor.encrypt(jsonObject.toString());
        ApiClient.getInstance().getApiService().queryUnusedCoupon(postJson)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserBalanceBean>() {
                    @Override
                    public void accept(UserBalanceBean bean) throws Exception {
                        // The balance is saved whenever it is present, whether or not any coupons
                        // came back.
                        if (bean != null) {
                            if (bean.balance != null) {
                                UserManager.UserSession.setBalance(bean.balance.balance);
                            }

                            if (bean.coupon != null) {
                                // A non-empty list is cached in the session, shown and handed to
                                // the adapter. An empty list, a null list and a null response all
                                // end the same way: the session list is cleared and the empty view
                                // replaces the list. The adapter keeps its old items but is
                                // hidden.
                                if (bean.coupon.size() > 0) {
                                    UserManager.UserSession.setCouponList(bean.coupon);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);
                                    adapter.setData(bean.coupon);
                                } else {
                                    UserManager.UserSession.setCouponList(null);
                                    recyclerView.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                UserManager.UserSession.setCouponList(null);
                                recyclerView.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            UserManager.UserSession.setCouponList(null);
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any error clears the session coupon list and shows the empty view, whatever
                    // was on screen before. A toast with the server message appears only for
                    // ApiException; other errors give no message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UserManager.UserSession.setCouponList(null);
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (throwable instanceof ApiException) {
                            ApiException exception = (ApiException) throwable;
                            ToastUtils.show(exception.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onCouponClick(UserBalanceBean.CouponBean couponBean) {
        // Does nothing for a null coupon, an empty commodity type, or when AppState holds no
        // market list or an empty one.
        if (couponBean == null || TextUtils.isEmpty(couponBean.commodityType) || AppState.marketList == null || AppState.marketList.size() <= 0) return;
        // Only a coupon whose commodity is among the listed markets leads to the main screen
        for (HomeMarketBean bean : AppState.marketList) {
            if (TextUtils.equals(couponBean.commodityType, bean.contract)) {
                // The bundle with contract, buy type and product id goes only to the tracker
                // event; the Intent that opens MainActivity carries no extras.
                Bundle bundle = new Bundle();
                bundle.putString("contract", couponBean.commodityType);
                bundle.putString("buyType", "1");
                bundle.putString("productId", couponBean.productId);
                EventTracker.post(23);
                EventTracker.post(136, bundle);
                startActivity(new Intent(this.getContext(), MainActivity.class));
                // Stops at the first market whose contract matches, so duplicate contracts in the
                // list still open just one screen.
                break;
            }
        }
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
