/*
 * Shows the user's used coupon history as a paged list with pull-to-refresh and load-more. page
 * and the accumulated vouchers list are the shared state: a pull resets page to 1 and replaces the
 * list, while a load-more increments page first and then appends. A failed load-more rolls page
 * back, so the same page is requested next time. Every request sends page, a page size of 10, type
 * 1 and the platform, encrypted, and its callback switches between the refresh layout and the
 * empty view. The view is inflated, and the first load started, only once.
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
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.adapter.VoucherHistoryAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.VouchersHistoryListBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.AppHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.header.MyRefreshAnimHeader;

import java.util.ArrayList;
import java.util.List;

public class UsedVouchersFragment extends CommonFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private VoucherHistoryAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView emptyTextView;

    /**
     * One-based index of the last requested page. Load-more moves it before sending the request,
     * so while a request is in flight it already names that page.
     */
    private int page = 1;
    /**
     * All pages loaded since the last reset, in request order. The adapter is always given this
     * whole list, not just the newest page.
     */
    private List<VouchersHistoryListBean> vouchers = new ArrayList<>();
    private int platform = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vouchers, null);
            initViews();
            resetAndLoad();
        }
        return rootView;
    }


    private void initViews() {
        refreshLayout = (SmartRefreshLayout)rootView.findViewById(R.id.SmartRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_root);
        emptyTextView = (TextView) emptyLayout.findViewById(R.id.empty_tv);
        emptyTextView.setText(getString(R.string.used_voucher_empty_tip));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new VoucherHistoryAdapter(getActivity(), 1);
        recyclerView.setAdapter(adapter);

        setRefreshHeader(new MyRefreshAnimHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshlayout.isRefreshing()) {
                    refreshlayout.closeHeaderOrFooter();
                }
                resetAndLoad();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so that loadVouchers sends the next page; for
                // example, after pages 1 and 2 are shown, page becomes 3.
                page++;
                loadVouchers(false);
            }
        });
    }

    private void setRefreshHeader(RefreshHeader header) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        refreshLayout.setRefreshHeader(header);
    }

    private void resetAndLoad() {
        page = 1;
        loadVouchers(true);
    }

    /**
     * reset is true for the first load and for pulls, which replace vouchers, and false for
     * load-more, which appends.
     */
    private void loadVouchers(final boolean reset) {
        if (!AppHelper.isLoggedIn()) {
            openActivity(LoginAndRegisterActivity.class);
            // Only a load-more undoes its page increment and stops the footer animation, since a
            // reset request never started one.
            if (!reset) {
                page--;
                refreshLayout.finishLoadMore();
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", this.page);
        jsonObject.put("pageSize", 10);
        jsonObject.put("type", 1);
        jsonObject.put("platform", this.platform);
        String postJson = RequestEncryptor.encrypt(jsonObject.toJSONString());
        ApiClient.getInstance().getApiService().getUsedOrInvalidCoupons(postJson)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<List<VouchersHistoryListBean>>() {

                    @Override
                    public void onSuccess(List<VouchersHistoryListBean> list) {
                        // Only requests after page 1 reach refreshLayout.finishLoadMore(), in both onSuccess
                        // and onFailure.
                        if (page != 1) refreshLayout.finishLoadMore();
                        // For example, a pull that returns 10 items replaces vouchers with those
                        // 10. A following load-more that returns 4 appends them, and the adapter
                        // gets all 14.
                        if (list != null && list.size() > 0) {
                            if (reset) {
                                vouchers.clear();
                                vouchers.addAll(list);
                            } else {
                                vouchers.addAll(list);
                            }
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            adapter.setData(vouchers);
                        } else if (adapter != null && adapter.getData().size() == 0) {
                            // The whole refresh layout is hidden, not just the list, so
                            // pull-to-refresh cannot be used while the empty view is showing.
                            refreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (page != 1) refreshLayout.finishLoadMore();
                        // For example, a failed request for page 3 returns page to 2, so the next
                        // load-more asks for page 3 again. Reset requests already sent page 1 and
                        // are left as they are.
                        if (!reset) page--;
                        // Unlike onSuccess, this also treats null adapter data as empty. The toast
                        // appears on every failure.
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.show(msg);
                    }
                });
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
