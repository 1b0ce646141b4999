/*
 * Shows the open orders of the platform chosen in the parent HomeTransactionFragmentXGJJ, with a
 * header that holds an empty-state view, and passes profit totals up to that parent. Orders are
 * copied from the parent's per-platform lists by refreshOrders when onEvent gets code 263, and
 * code 86 clears them. When the adapter reports a closed position, handleCloseEntity picks the
 * unsubscribe dialog, a profit or loss dialog, or a popup. The static showGuidance flag on the
 * adapter class is shared by every instance, and onResume, onPause and setUserVisibleHint toggle
 * it. The root view is inflated once and kept, so initView runs once per fragment instance.
 */
package com.kx.taojin.ui.transaction;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.kx.taojin.R;
import com.kx.taojin.adapter.TransactionHaveOderAdapterXGJJ;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.entity.DealCloseWareHouseNewEntity;
import com.kx.taojin.entity.HaveOderBean;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.TextFormatUtil;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.views.CommonPopup;
import com.kx.taojin.views.dialog.UnsubscribeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TransactionHaveOderFragmentXGJJ extends CommonFragment {



    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView mPullToRefreshListView;
    /**
     * Created in initView, so it is null until the first onCreateView; setUserVisibleHint and
     * onEvent check for that.
     */
    TransactionHaveOderAdapterXGJJ adapter;

    private ListView listView;
    private CommonPopup popupWindow;
    private View rootView;
    private UnsubscribeDialog unsubscribeDialog;
    private View headerView;
    private Map<Integer, Float> profitRatios = new HashMap<>();
    private Map<Integer, Float> valueRatios = new HashMap<>();
    boolean userVisible;
    /**
     * Found inside the header by initHeader; refreshOrders hides it when there are rows and shows
     * it when there are none.
     */
    View emptyView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the cached view, which keeps the adapter, the dialog and the
        // ButterKnife bindings from the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_transaction_havedwarehouse, null);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 注冊广播接收者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TransactionHaveOderFragment");
        // Recomputes the totals from the rows already in the adapter, so the parent has current
        // figures as soon as the page returns.
        updateProfitSummary();
        // Static, so this setting reaches every adapter of this class, not only this fragment's.
        TransactionHaveOderAdapterXGJJ.showGuidance = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.dismissGuidance();
        TransactionHaveOderAdapterXGJJ.showGuidance=false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // This can be called before onCreateView, which is why the hide branch checks the adapter
        // for null.
        if (isVisibleToUser) {
            TransactionHaveOderAdapterXGJJ.showGuidance=true;
        } else {
            TransactionHaveOderAdapterXGJJ.showGuidance=false;
            if (adapter!=null)
            adapter.dismissGuidance();
        }
    }

    @RequiresApi(api = 17)
    private void handleCloseEntity(DealCloseWareHouseNewEntity entity, String id) {
        if (null == entity) {
            showClosePopup();
        } else {

            // Set before the branches, so every dialog branch carries the entity's platform; the
            // single dialog from initView is reused, and each branch sets only the fields it
            // names.
            unsubscribeDialog.setRechargeType(entity.getPlatform());

            if (entity.getType() == 1) {
                unsubscribeDialog.setPercent(-1);
                unsubscribeDialog.show();
            } else if (entity.getType() == 2) {
                // Amounts are parsed with Double.valueOf and shown through
                // NumberUtil.formatTrimmedDecimals.
                unsubscribeDialog.setAmount(NumberUtil.formatTrimmedDecimals(Double.valueOf(entity.getCloseProfit())));
                unsubscribeDialog.setPercent(entity.getProfitRate());
                unsubscribeDialog.setProfitText(NumberUtil.formatTrimmedDecimals(Double.valueOf(entity.getIncome())));
                unsubscribeDialog.show();
            } else if (entity.getType() == 3) {
                unsubscribeDialog.setAmount(NumberUtil.formatTrimmedDecimals(Double.valueOf(entity.getCloseProfit())));
                unsubscribeDialog.setPercent(59);
                unsubscribeDialog.show();
            } else if (entity.getCheckNormal() == 1) {
                if (!TextUtils.isEmpty(id)) {
                    openTradeDetail(id, entity);
                } else {
                    showClosePopup();
                }
            } else {
                showClosePopup();
            }
        }
    }

    /**
     * The header is added before setAdapter because ListView on older platform levels throws if a
     * header is added after the adapter is set.
     */
    private void initView() {
        // Pull gestures are off; the list changes only through onEvent.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_havewarehouse_list_xgjj,null);
        initHeader(headerView);
        // Close results go to handleCloseEntity. onRefresh only posts tracker event 2 and does not
        // reload the rows here.
        adapter = new TransactionHaveOderAdapterXGJJ(getActivity(), new TransactionHaveOderAdapterXGJJ.OrderActionListener() {
            @RequiresApi(api = 17)
            @Override
            public void onPositionClosed(DealCloseWareHouseNewEntity entity, String id) {
                handleCloseEntity(entity, id);
            }

            @Override
            public void onRefresh() {
                EventTracker.post(2);
            }
        });
        listView = mPullToRefreshListView.getRefreshableView();
        listView.addHeaderView(headerView);
        mPullToRefreshListView.setAdapter(adapter);
        // One dialog for the fragment's life, which handleCloseEntity reconfigures on each use.
        unsubscribeDialog = new UnsubscribeDialog(getContext());
    }

    /**
     * The parameter is the header view and shadows the rootView field.
     */
    private void initHeader(View rootView){
        emptyView= rootView.findViewById(R.id.scroll_empty);
        rootView.findViewById(R.id.txt_goto_fast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EventTracker.post(23);
            }
        });
    }



    @RequiresApi(api = 17)
    private void showClosePopup() {
        // Each call inflates a new popup and replaces the popupWindow field. The listeners read
        // that field when clicked, so they dismiss the latest popup.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_closearehouse, null);
        bindPopupListeners(view);
        popupWindow = new CommonPopup.PopupBuilder(getActivity())
                .setContentView(view)
                .setSize(-1, -2)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .build();

        popupWindow.show(getActivity());
    }

    private void bindPopupListeners(View view) {
        TextView contentView = (TextView) view.findViewById(R.id.txt_content);
        // Parsed with Html.fromHtml, so the string resource may carry markup.
        contentView.setText(Html.fromHtml(getResources().getString(R.string.str_order_close_out)));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.post(105);
                popupWindow.dismiss();

            }
        });

        view.findViewById(R.id.tv_see_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.post(41);
                // Opens MainActivity with the extra "to_testfragment_notice" and then closes the
                // popup if it is still showing.
                startActivity(new Intent(getActivity(), MainActivity.class).putExtra("to_testfragment_notice","to_testfragment"));
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        view.findViewById(R.id.tv_see_market).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Like the content text, this closes the popup and posts tracker event 105; here
                // the dismiss comes first.
                EventTracker.post(105);

            }
        });

        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    // 按事件编号刷新列表、关闭引导或重新加载订单
    @Override
    public void onEvent(int what, Bundle bundle) {
        super.onEvent(what, bundle);


        // Any other code is left to the super call only.
        switch (what) {


            case 86:
                if (adapter != null) {
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                }
                break;

            case 263:
                refreshOrders();
                break;

            case 262:
                if (adapter != null ) {
                    adapter.dismissGuidance();
                }
                break;
        }
    }

    private void refreshOrders() {
        if (getParentFragment() != null && getParentFragment() instanceof HomeTransactionFragmentXGJJ) {
            // Only platforms 1 and 2 load rows. Any other value leaves datas empty, so the list is
            // cleared and the empty view is shown.
            int platform = ((HomeTransactionFragmentXGJJ) getParentFragment()).getSelectedPlatform();
            List<HaveOderBean> datas = new ArrayList<>();
            if (platform == 1) {
                datas.addAll(((HomeTransactionFragmentXGJJ) getParentFragment()).getFirstPlatformOrders());
            }
            if (platform == 2) {
                datas.addAll(((HomeTransactionFragmentXGJJ) getParentFragment()).getSecondPlatformOrders());
            }
            // Both branches clear first, so rows never pile up across reloads. Three parent orders
            // replace the old rows and hide the empty view, and zero orders leave the list blank
            // with the empty view shown.
            if (datas.size() > 0) {
                adapter.clearData();
                adapter.addData(datas);
                if (emptyView!=null){
                emptyView.setVisibility(View.GONE);}
            } else {
                adapter.clearData();
                if (emptyView!=null){
                emptyView.setVisibility(View.VISIBLE);}
            }

            // The summary follows the rows as they are reloaded with each quote.
            updateProfitSummary();
        }
    }

    /**
     * Sends the summed strQuoteChange as profit, and the rounded session balance plus the summed
     * strAllValue as the second figure. Rows that are null or have a null strAllValue are skipped.
     * For example rows (5, 300) and (-2, 200) with a balance that rounds to 1000 send 3 and 1500.
     * No adapter or no rows sends 0 and 0.
     */
    private void updateProfitSummary() {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            notifyParentProfit(0.0, 0.0);
            return;
        }
        double total = 0.0;
        double totalProfit = 0.0;
        for (HaveOderBean entity : adapter.getData()) {
            if (null != entity && null != entity.strAllValue) {
                totalProfit += entity.strQuoteChange;
                total += entity.strAllValue;
            }
        }
        notifyParentProfit(totalProfit, TextFormatUtil.roundDouble(Double.valueOf(UserManager.UserSession.balance)) + total);

    }

    private void notifyParentProfit(double profit, double valueRatio) {
        // Does nothing unless the parent is a HomeTransactionFragmentXGJJ; instanceof is also
        // false for a null parent.
        if (getParentFragment() instanceof HomeTransactionFragmentXGJJ) {
            ((HomeTransactionFragmentXGJJ) getParentFragment()).updateMoney(profit, valueRatio);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated. The cached view registers again the next
        // time it is attached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The market went to rest or reopened: the rows are redrawn.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(com.kx.taojin.entity.LightRestEvent event) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * 交易平仓之后，弹出提示框
     */
    @TargetApi(17)
    private void openTradeDetail(String id, DealCloseWareHouseNewEntity entity) {

        // A true flag shows the profit dialog with the close profit as text in both arguments.
        // Otherwise the loss dialog gets the raw close profit and the product name.
        if (entity.getFlag()) {
            DialogHelper.showProfitCloseDialog(getActivity(), entity.getCloseProfit() + "", entity.getCloseProfit() + "");
        } else {
            DialogHelper.showLossCloseDialog(getActivity(), entity.getCloseProfit(), entity.getProductName());
        }
    }
}
