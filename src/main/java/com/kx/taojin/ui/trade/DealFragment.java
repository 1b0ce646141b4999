/*
 * Builds an empty vertical LinearLayout as this fragment's view. Each time the fragment resumes,
 * it requests an article list with type "9", row "1" and pageSize "5". A non-null result is handed
 * to ArticleListBinder to fill that layout. Failures are ignored, so whatever was shown before
 * stays.
 */
package com.kx.taojin.ui.trade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kx.taojin.entity.BBSArticleListBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.util.RxSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "最新资讯" tab of the home page's bottom (HomeBottomTabView): the five newest trading-chance
 * articles, bound by ArticleListBinder.
 */
public class DealFragment extends Fragment {

    /**
     * Set only in onCreateView, and the success callback below fills it.
     */
    private LinearLayout container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        container = new LinearLayout(inflater.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    /**
     * The request sits in onResume, not onCreateView, so the list is fetched again every time the
     * fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> params = new HashMap<>(3);
        params.put("type", "9");
        params.put("row", "1");
        params.put("pageSize", "5");
        ApiClient.getInstance().getApiService().getArticleList(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<List<BBSArticleListBean>>() {
                    @Override
                    public void onSuccess(List<BBSArticleListBean> articles) {
                        // A null list is skipped, so the layout keeps its previous rows.
                        if (articles != null && container != null) {
                            ArticleListBinder.populate(articles, container);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }
}
