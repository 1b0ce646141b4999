/*
 * Lists deliveries queried with status "2" in a pull-to-refresh list and shows an empty-state text
 * when there is nothing to show. initView binds the views and attaches the adapter, the refresh
 * listener and the item-click listener. onResume reloads the first page each time the fragment
 * comes back to the foreground, and pulling down reloads too. Both paths go through loadData,
 * which replaces or appends rows in dataList and hands that list to PaymentMadeAdapter. Tapping a
 * row opens DetailsActivity with that row's bean.
 */
package com.kx.taojin.ui.buywith;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.kx.taojin.R;
import com.kx.taojin.adapter.PaymentMadeAdapter;
import com.kx.taojin.entity.QueryDeliveryBean;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.ui.activity.DetailsActivity;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.views.PagerFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class CompletedFragment extends PagerFragment {
    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.view_empty)
    TextView mViewEmpty;
    private ListView listView;
    private PaymentMadeAdapter adapter;
    private TextView moneyView, integralView;
    /**
     * Rows shown by the adapter; loadData refills this list and passes it to setData.
     */
    private ArrayList<QueryDeliveryBean.ListBean> dataList = new ArrayList<>();
    /**
     * Set to 1 by reloadData; nothing else in this class changes it.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expertordercenterbeing;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The inner ListView is what the adapter receives.
        listView = pullToRefreshListView.getRefreshableView();


        // Only a pull from the top triggers a refresh; there is no pull-up loading.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(createRefreshListener());
        adapter = new PaymentMadeAdapter(getActivity(), listView, createAdapterListener());
        pullToRefreshListView.setAdapter(adapter);

        // The row bean is put into the intent under "QueryDeliveryBean", so ListBean has to be a
        // type that Intent extras accept.
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QueryDeliveryBean.ListBean info = (QueryDeliveryBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("QueryDeliveryBean", info);
                startActivity(intent);
            }
        });

        // The header is inflated without a parent, and initHeader then applies
        // AppHelper.setDinTypeface to its integral and money views.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.header_meordercenterhistory, null);
        initHeader(headView);
    }


    private void initHeader(View headView) {
        integralView = (TextView) headView.findViewById(R.id.tv_integral);
        moneyView = (TextView) headView.findViewById(R.id.tv_money);
        AppHelper.setDinTypeface(integralView, getActivity());
        AppHelper.setDinTypeface(moneyView, getActivity());
    }

    /**
     * Returns an implementation that overrides nothing.
     */
    public PaymentMadeAdapter.AdapterCallback createAdapterListener() {
        return new PaymentMadeAdapter.AdapterCallback() {
        };
    }

    private PullToRefreshBase.OnRefreshListener createRefreshListener() {
        return new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
                reloadData();
            }
        };


    }

    /**
     * Always a refresh of page 1, so the list is replaced rather than extended.
     */
    private void reloadData() {
        pageNum = 1;
        loadData(true, pageNum);
    }


    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    /**
     * The encrypted body sends pageNum 1, pageSize "10" and status "2". The page and refresh
     * arguments only decide how the response is applied.
     */
    private void loadData(final boolean refresh, final int page) {

        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", 1);
            object.put("pageSize", "10");
            object.put("status", "2");
            ApiClient.getInstance().getApiService().queryDelivery(RequestEncryptor.encrypt(object.toString())).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiCallback<QueryDeliveryBean>() {
                @Override
                public void onSuccess(QueryDeliveryBean result) {

                    // On page 1, a null or empty list swaps the list view for the empty text, and
                    // any rows swap it back.
                    if (page == 1) {
                        if (result == null || result.getList() == null || result.getList().size() == 0) {
                            pullToRefreshListView.setVisibility(View.GONE);
                            mViewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            pullToRefreshListView.setVisibility(View.VISIBLE);
                            mViewEmpty.setVisibility(View.GONE);
                        }
                    }
                    // Rows are merged only when some arrive: a refresh replaces them, otherwise
                    // they are appended. With 10 rows held, a refresh returning 4 leaves 4; an
                    // empty response keeps the earlier 10 in the adapter while the list is hidden.
                    if (result != null && result.getList() != null && result.getList().size() > 0) {

                        if (refresh) {
                            dataList.clear();
                            dataList.addAll(result.getList());
                        } else {
                            dataList.addAll(result.getList());
                        }
                        adapter.setData(dataList);
                    }

                }

                // Any failure wipes both dataList and the adapter and shows the empty text.
                @Override
                public void onFailure(int code, String msg) {
                    dataList.clear();
                    adapter.clearData();
                    pullToRefreshListView.setVisibility(View.GONE);
                    mViewEmpty.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
