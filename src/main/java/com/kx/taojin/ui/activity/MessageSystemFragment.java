/*
 * Shows a paged list of messages from the API, with pull-to-refresh and load-more, in a fragment
 * whose type argument is fixed at 9 by the public factory. onCreateView builds the view only once.
 * loadMessages sends an encrypted page request and merges the results into the shared message list
 * and page counter, then switches between the list and the empty view. A click opens the message
 * URL with the account id appended as a token, or opens a detail screen for message type "8".
 * onDestroyView logs a view-duration event that starts with the timestamp taken when the view was
 * created.
 */
package com.kx.taojin.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kx.taojin.R;
import com.kx.taojin.adapter.MessageAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.SystemMessageBean;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageSystemFragment extends CommonFragment implements MessageAdapter.OnItemClickListener {

    private View rootView;

    private RecyclerView recyclerView;
    private View emptyView;
    private TextView emptyText;
    private SmartRefreshLayout refreshLayout;
    private MessageAdapter adapter;
    private int messageType;
    /**
     * The timestamp taken at first view creation. It is sent as the start time of the
     * view-duration event in onDestroyView.
     */
    private String pageId;
    /**
     * The accumulated list given to the adapter. A refresh replaces it, and load-more appends to
     * it.
     */
    private List<SystemMessageBean> messages = new ArrayList<>();
    /**
     * The last page that returned items. Load-more always requests the page after this one.
     */
    private int pageIndex = 1;

    private static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        Fragment fragment = new MessageSystemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment createSystemMessageFragment() {
        return MessageSystemFragment.newInstance(9);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is returned on later calls, so coming back to this fragment neither
        // inflates the layout nor reloads the first page again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_myself_invitation, null);
            pageId = AnalyticsUtils.getTimestamp();
            messageType = getArguments().getInt("type");
            findViews();
            setupList();
        }
        return rootView;
    }

    private void setupList() {
        adapter = new MessageAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The first page is requested as a refresh, so the list starts from empty.
        loadMessages(true, 1);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadMessages(true, pageIndex);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex moves only when the requested page returns items. For example, with
                // pageIndex 2, load-more asks for page 3; if page 3 is empty, pageIndex stays 2
                // and the next load-more asks for page 3 again.
                loadMessages(false, pageIndex + 1);
            }
        });
    }

    private void findViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        emptyView = rootView.findViewById(R.id.empty_root);
        emptyText = (TextView) rootView.findViewById(R.id.empty_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
    }


    @Override
    public void onMessageClick(SystemMessageBean message) {
        if (!TextUtils.isEmpty(message.getUrl())) {
            // The token separator depends on the URL. For example, "a?x=1" becomes
            // "a?x=1&token=id", and "a" becomes "a?token=id".
            if (message.getUrl().contains("?")) {
                AppHelper.openUrl(getActivity(), message.getUrl() + "&token=" + UserManager.UserSession.accountId);
            } else {
                AppHelper.openUrl(getActivity(), message.getUrl() + "?token=" + UserManager.UserSession.accountId);
            }
        } else if ("8".equals(message.getMsgType())) {
            startActivity(SystemMessageDetailActivity.newIntent(getContext(), message));
        }
    }

    private void loadMessages(final boolean refresh, final int page) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", page);
            // Each page holds 10 messages. The page number and size are sent as one JSON string,
            // encrypted before the call.
            jsonObject.put("pageSize", 10);
            String encrypt = RequestEncryptor.encrypt(jsonObject.toString());
            ApiClient.getInstance().getApiService().getMyMessages(encrypt)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<List<SystemMessageBean>>() {
                        @Override
                        public void onSuccess(List<SystemMessageBean> loadedMessages) {
                            // A null or empty result leaves the list and pageIndex unchanged. The
                            // empty view appears only if the adapter has no items, so emptiness
                            // shows only when nothing has loaded yet.
                            if (loadedMessages != null && loadedMessages.size() > 0) {
                                if (refresh) {
                                    // A refresh resets the counter and replaces the whole list.
                                    // Load-more records the page it asked for and appends to the
                                    // list.
                                    pageIndex = 1;
                                    messages.clear();
                                    messages.addAll(loadedMessages);
                                } else {
                                    pageIndex = page;
                                    messages.addAll(loadedMessages);
                                }
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                adapter.setData(messages);
                            } else {
                                if (adapter != null && adapter.getItemCount() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                            // Both indicators are finished on every response, whichever action
                            // started the request, so neither spinner is left running.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onFailure(int code, String error) {
                            // On failure, the items already shown stay visible. The empty view
                            // appears only when the list has nothing to show.
                            if (adapter != null && adapter.getItemCount() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The event pairs the creation timestamp with the current one, which gives the time spent
        // on the message page.
        AnalyticsUtils.onEvent(getContext(), "home_news", "view", "home_news_view_time", "消息中心页面的停留时长", "消息中心的页面浏览事件", pageId, AnalyticsUtils.getTimestamp());
    }
}
