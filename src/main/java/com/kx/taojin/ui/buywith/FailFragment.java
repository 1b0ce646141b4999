/*
 * Lists deliveries queried with status "3" in a pull-to-refresh list and falls back to an
 * empty-state text. initView wires the adapter, the pull-from-top refresh and the row clicks,
 * which open DetailsActivity with the tapped bean. Every onResume and every pull calls reloadData,
 * which asks loadData for page 1 as a refresh. The network callback then decides between the list
 * and the empty text and updates dataList, which the adapter displays.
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

public class FailFragment extends PagerFragment {
    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.view_empty)
    TextView mViewEmpty;
    private ListView listView;
    private PaymentMadeAdapter adapter;
    private TextView moneyView, integralView;
    /**
     * Backing rows for the adapter; loadData clears or extends this list and then hands it to
     * setData.
     */
    private ArrayList<QueryDeliveryBean.ListBean> dataList = new ArrayList<>();
    /**
     * Only reloadData assigns this field, always to 1.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expertordercenterbeing;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The list wrapped by the pull-to-refresh view, which is passed to the adapter below.
        listView = pullToRefreshListView.getRefreshableView();

        // PULL_FROM_START allows refreshing only by pulling down from the top.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(createRefreshListener());
        adapter = new PaymentMadeAdapter(getActivity(), listView, createAdapterListener());
        pullToRefreshListView.setAdapter(adapter);

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the clicked position is cast to ListBean and passed to the
                // details screen under the "QueryDeliveryBean" key.
                QueryDeliveryBean.ListBean info = (QueryDeliveryBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("QueryDeliveryBean", info);
                startActivity(intent);
            }
        });
        // Inflated with no parent; initHeader styles its two text views through
        // AppHelper.setDinTypeface.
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
     * An anonymous callback with no overrides, given to the adapter's constructor.
     */
    public PaymentMadeAdapter.AdapterCallback createAdapterListener() {
        return new PaymentMadeAdapter.AdapterCallback() {
        };
    }

    private PullToRefreshBase.OnRefreshListener createRefreshListener() {
        return new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Guards against the refresh firing after the bound views were cleared; the
                // indicator is ended before the new request starts.
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
                reloadData();
            }
        };


    }

    /**
     * Resets the page field and requests page 1 with refresh set, so new rows replace the old
     * ones.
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
     * Sends pageNum 1, pageSize "10" and status "3" as an encrypted JSON body to queryDelivery.
     * page and refresh only control how the reply is applied.
     */
    private void loadData(final boolean refresh, final int page) {

        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", 1);
            object.put("pageSize", "10");
            object.put("status", "3");
            ApiClient.getInstance().getApiService().queryDelivery(RequestEncryptor.encrypt(object.toString())).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiCallback<QueryDeliveryBean>() {
                @Override
                public void onSuccess(QueryDeliveryBean result) {
                    // For page 1, no rows means the list is hidden and the empty text is shown;
                    // otherwise the reverse.
                    if (page == 1) {
                        if (result == null || result.getList() == null || result.getList().size() == 0) {
                            pullToRefreshListView.setVisibility(View.GONE);
                            mViewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            pullToRefreshListView.setVisibility(View.VISIBLE);
                            mViewEmpty.setVisibility(View.GONE);
                        }
                    }
                    // When rows arrive, a refresh clears dataList first. For example, 10 held rows
                    // followed by a refresh with 3 leave 3, while a non-refresh call would leave
                    // 13. An empty reply leaves dataList as it was.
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

                // A failed request empties both the backing list and the adapter and shows the
                // empty text.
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
