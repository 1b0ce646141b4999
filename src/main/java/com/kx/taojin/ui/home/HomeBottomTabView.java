/*
 * Builds the home screen's bottom section: it inflates the layout, sets up a tab layout with one
 * tab hosting a DealFragment in fragment_container, and sends taps on the load-more view to
 * HeadlineAndNoticeActivity with an analytics event. At construction it also requests the first
 * page of capital-flow records and uses the result to hide or show the tip view. It publishes that
 * tip view through two static fields, its own emptyView and HomeDealMoreListener.dealMoreView. The
 * activity passed in must be a FragmentActivity, because initTabs casts it.
 */
package com.kx.taojin.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.kx.taojin.R;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.MyCapitalFlowBean;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.activity.HeadlineAndNoticeActivity;
import com.kx.taojin.ui.trade.DealFragment;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.views.tablayout.CommonTabLayout;
import com.kx.taojin.views.tablayout.entity.CustomTabEntity;
import com.kx.taojin.views.tablayout.entity.TabEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页底部资讯标签页视图，同时处理交易机会更多按钮的点击
 */
public class HomeBottomTabView implements View.OnClickListener {
    /**
     * 暂无资讯的view
     */
    public static TextView emptyView;
    /**
     * Instance copy of the tip view, shown when the capital-flow list is empty and hidden when it
     * has entries or the request fails.
     */
    private TextView tipView;
    //最外层的view
    public View rootView;
    private Activity activity;
    private String sessionId;
    /**
     * Holds the single DealFragment that matches the single tab entry; the tab layout needs the
     * two lists to line up.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public HomeBottomTabView(Activity activity) {
        this.activity = activity;
        rootView = View.inflate(activity, R.layout.home_bottom_tab_view, null);
        // Created once for each instance and sent as the source of every click event from this
        // view.
        sessionId = AnalyticsUtils.createId();
        // tipView is assigned in initTabs, which runs after this call, so the request callbacks
        // rely on arriving after initTabs has finished.
        loadCapitalFlow();
        initTabs();
    }


    private void initTabs() {
        rootView.findViewById(R.id.tv_load_more).setOnClickListener(this);
        CommonTabLayout commonTabLayout = (CommonTabLayout) rootView.findViewById(R.id.home_common_tab_layout);
        // emptyView is static, so each new HomeBottomTabView replaces it; the request callbacks
        // use this instance's own tipView.
        tipView = (TextView) rootView.findViewById(R.id.v_isShow);
        emptyView = tipView;
        HomeDealMoreListener.dealMoreView = emptyView;
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        customTabEntities.add(new TabEntity("最新资讯"));
        fragments.add(new DealFragment());
        // The cast throws ClassCastException if the activity is not a FragmentActivity.
        commonTabLayout.setTabData(customTabEntities, (FragmentActivity) activity, R.id.fragment_container, fragments);
    }

    @Override
    public void onClick(View view) {
        // The source field gets the id created at construction; the last argument is a new id
        // from createId, so the two always differ.
        AnalyticsUtils.onEvent(activity, "home", "click", "home_click_deal_more", "用户点击首页交易机会的更多按钮时", "首页交易机会的更多按钮的单击点击事件", sessionId, AnalyticsUtils.createId());
        // The event is logged on every tap, but the screen opens only when isFastClick returns
        // false.
        if (!com.app.commonlibrary.utils.ScreenUtils.isFastClick()) {
            Intent intent = new Intent(activity, HeadlineAndNoticeActivity.class);
            // The same extra is put as in HomeDealMoreListener, so both entry points open the
            // target screen the same way.
            intent.putExtra("to_headline_notice", "to_specialist");
            activity.startActivity(intent);
        }
    }

    /**
     * 获取资金流水数据
     */
    private void loadCapitalFlow() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks for page 1 with 5 records and status "R"; only whether the list is empty is
            // used.
            jsonObject.put("pageNum", 1);
            jsonObject.put("status", "R");
            jsonObject.put("pageSize", 5);
            ApiClient.getInstance().getApiService().getCapitalFlow(RequestEncryptor.encrypt(jsonObject.toString()))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<MyCapitalFlowBean>() {

                        @Override
                        public void onSuccess(MyCapitalFlowBean myCapitalFlowBean) {

                            // The tip is shown for a null result, a null list or an empty list,
                            // and hidden when there is at least one record.
                            if (myCapitalFlowBean != null && myCapitalFlowBean.getList() != null && myCapitalFlowBean.getList().size() > 0) {
                                tipView.setVisibility(View.GONE);
                            } else {
                                tipView.setVisibility(View.VISIBLE);
                            }
                        }


                        @Override
                        public void onFailure(int errCode, String msg) {

                            Log.e("msg------------", msg);
                            // On failure the error is logged and the tip is hidden rather than
                            // shown.
                            tipView.setVisibility(View.GONE);
                        }
                    });
        } catch (JSONException e) {
            // Only put can throw here; in that case no request is sent and the tip keeps its
            // layout visibility.
            e.printStackTrace();
        }
    }
}
