/*
 * Shows a tabbed list on one RecyclerView: tab 1 holds profit items, tab 2 article items, and tab
 * 3 a single web item built from WebUrls.newsFlashUrl. The adapter is built on items, while
 * profitItems, newsItems and placeholderItems keep each tab's last content. Switching tabs copies
 * a cache into items, or starts a request when that cache is empty. Requests run through ApiClient
 * with RxSchedulers, and their callbacks check currentTab before touching items, so a reply for a
 * tab the user has left only updates its cache.
 */
package com.kx.taojin.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.JsonUtil;
import com.app.commonlibrary.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kx.taojin.R;
import com.kx.taojin.adapter.ProfitAndNewAdapter;
import com.kx.taojin.cache.WebUrls;
import com.kx.taojin.entity.BBSArticleListBean;
import com.kx.taojin.entity.ProfitSquareBean;
import com.kx.taojin.entity.UmengEnum;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.activity.ArticleDetailActivity;
import com.kx.taojin.ui.activity.HeadlineAndNoticeActivity;
import com.kx.taojin.ui.activity.ProductDetailActivity_KXGJJ;
import com.kx.taojin.ui.activity.ProfitSquareActivity;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.UmengUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfitAndNewsLayout extends LinearLayout {
    @BindView(R.id.ylgc)
    TextView ylgcTv;
    @BindView(R.id.zxzx)
    TextView zxzxTv;
    @BindView(R.id.ylgc_divide)
    View ylgcDivideV;
    @BindView(R.id.zxzx_divide)
    View zxzxDivideV;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    /**
     * Receives the items list at construction; this class changes that list in place and then
     * calls notifyDataSetChanged so the rows redraw.
     */
    ProfitAndNewAdapter adapter;
    List<MultiItemEntity> items = new ArrayList<>();
    List<ProfitAndNewAdapter.ProfitItemEntity> profitItems = new ArrayList<>();
    List<ProfitAndNewAdapter.ArticleItemEntity> newsItems = new ArrayList<>();
    List<ProfitAndNewAdapter.WebItemEntity> placeholderItems = new ArrayList<>();

    /**
     * 1 is the profit tab, 2 the news tab, 3 the web item. The attribute constructor keeps 1, the
     * other constructor accepts any value, and initView treats anything but 1 and 2 like 3.
     */
    int currentTab = 1;

    Type profitType = new JsonUtil.TypeToken<List<ProfitSquareBean>>() {
    }.getType();
    Type newsType = new JsonUtil.TypeToken<List<BBSArticleListBean>>() {
    }.getType();

    public ProfitAndNewsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * currentTab is set before initView because initView chooses the first load from it.
     */
    public ProfitAndNewsLayout(Context context, int tab) {
        super(context);
        this.currentTab = tab;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_profit_and_news, this);
        // Binding must come first, since the adapter and recycler view setup below use the bound
        // fields.
        ButterKnife.bind(this);

        adapter = new ProfitAndNewAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entities with item type 2 that are ArticleItemEntity open anything; a click
                // on any other row is ignored.
                MultiItemEntity entity = items.get(position);
                if (items.get(position).getItemType() == 2
                        && entity instanceof ProfitAndNewAdapter.ArticleItemEntity) {
                    if (ScreenUtils.isFastClick())
                        return;

                    BBSArticleListBean articleBean = ((ProfitAndNewAdapter.ArticleItemEntity) entity).getArticle();
                    String clickId = AnalyticsUtils.getTimestamp();
                    // Two timestamps are taken, one as the click id and one passed as the last
                    // argument.
                    AnalyticsUtils.onEvent(getContext(), "home", "click", "home_click_deal_detail", "用户点击首页交易机会的详情按钮时", "首页交易机会的详情按钮的单击点击事件", clickId, AnalyticsUtils.getTimestamp());

                    // An article with a null or empty title skips the Umeng event, but the detail
                    // screen still opens.
                    if (!TextUtils.isEmpty(articleBean.title)) {
                        UmengUtils.onEvent(getContext(), UmengEnum.HOME_SPECIALIST_REMARK, articleBean.title);
                    }
                    Intent mIntent = new Intent(getContext(), ArticleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The article is passed under the bbs_item key as a Serializable extra.
                    bundle.putSerializable("bbs_item", articleBean);
                    mIntent.putExtras(bundle);
                    getContext().startActivity(mIntent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ScreenUtils.isFastClick())
                    return;

                MultiItemEntity entity = items.get(position);
                // Only profit rows react to child clicks, and the product detail screen is chosen
                // by the bean's typeId.
                if (entity instanceof ProfitAndNewAdapter.ProfitItemEntity) {
                    ProfitSquareBean bean = ((ProfitAndNewAdapter.ProfitItemEntity) entity).getProfit();
                    Intent intent = ProductDetailActivity_KXGJJ.createIntent(getContext(), bean.typeId);
                    getContext().startActivity(intent);
                }
            }
        });

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The first load follows currentTab. Tabs 1 and 2 fetch over the network and show the more
        // button; any other value shows the web item at once and hides more.
        if (currentTab == 1) {
            more.setVisibility(VISIBLE);
            getProfitList();
        } else if (currentTab == 2) {
            more.setVisibility(VISIBLE);
            getNewsList();
        } else {
            more.setVisibility(GONE);
            List<String> placeholders = new ArrayList<>();
            placeholders.add(WebUrls.newsFlashUrl);
            placeholderItems.clear();
            placeholderItems.addAll(toPlaceholderItems(placeholders));
            items.clear();
            items.addAll(placeholderItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Restyles both tab labels and dividers, then shows the chosen tab's cached rows or fetches
     * them when the cache is empty. currentTab is set before the fetch so its callback will
     * display the result. There is no label for tab 3 here, and the more button's visibility is
     * left unchanged.
     */
    @OnClick({R.id.ylgc, R.id.zxzx})
    void onTabClick(View view) {
        int id = view.getId();
        int cFont = getResources().getColor(R.color.color_373748);
        int cNonFont = getResources().getColor(R.color.color_959AA0);

        if (id == R.id.ylgc) {
            ylgcTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            zxzxTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ylgcTv.setTextColor(cFont);
            zxzxTv.setTextColor(cNonFont);
            ylgcDivideV.setVisibility(VISIBLE);
            zxzxDivideV.setVisibility(INVISIBLE);

            currentTab = 1;

            // An empty cache follows a failed request, an empty reply or no request yet. Until the
            // reply arrives, the other tab's rows stay on screen, because items is not cleared
            // before fetching.
            if (profitItems.size() != 0) {
                items.clear();
                items.addAll(profitItems);
                adapter.notifyDataSetChanged();
            } else {
                getProfitList();
            }
        }

        if (id == R.id.zxzx) {
            ylgcTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            zxzxTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ylgcTv.setTextColor(cNonFont);
            zxzxTv.setTextColor(cFont);
            ylgcDivideV.setVisibility(INVISIBLE);
            zxzxDivideV.setVisibility(VISIBLE);

            currentTab = 2;

            if (newsItems.size() != 0) {
                items.clear();
                items.addAll(newsItems);
                adapter.notifyDataSetChanged();
            } else {
                getNewsList();
            }
        }
    }

    @OnClick(R.id.more)
    void onMoreClick() {
        if (ScreenUtils.isFastClick())
            return;

        // Tab 3 opens nothing, since only 1 and 2 are handled here.
        if (currentTab == 1)
            getContext().startActivity(new Intent(getContext(), ProfitSquareActivity.class));

        if (currentTab == 2) {
            String clickId = AnalyticsUtils.getTimestamp();
            AnalyticsUtils.onEvent(getContext(), "home", "click", "home_click_deal_more", "用户点击首页交易机会的更多按钮时", "首页交易机会的更多按钮的单击点击事件", clickId, AnalyticsUtils.getTimestamp());
            Intent mIntent = new Intent(getContext(), HeadlineAndNoticeActivity.class);
            mIntent.putExtra("to_headline_notice", "to_specialist");
            getContext().startActivity(mIntent);
        }
    }

    /**
     * Tabs 1 and 2 are refetched even when their caches are full, and the shown rows are replaced
     * when the reply arrives. Tab 3 rebuilds its web item synchronously. Any other currentTab does
     * nothing, unlike initView, which shows the web item for such values.
     */
    public void refresh() {
        if (currentTab == 1) {
            getProfitList();
        }
        if (currentTab == 2) {
            getNewsList();
        }
        if (currentTab == 3) {
            List<String> placeholders = new ArrayList<>();
            placeholders.add(WebUrls.newsFlashUrl);
            placeholderItems.clear();
            placeholderItems.addAll(toPlaceholderItems(placeholders));
            items.clear();
            items.addAll(placeholderItems);
            adapter.notifyDataSetChanged();
        }
    }

    private void getProfitList() {
        Map<String, String> params = new HashMap<>(2);
        // The catch covers only exceptions thrown while building the request and subscribing;
        // request errors arrive later through the callback.
        try {
            params.put("row", "1");
            params.put("pageSize", "8");

            ApiClient.getInstance().getApiService().getProfitSquareList(params)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<List<ProfitSquareBean>>() {
                        @Override
                        public void onSuccess(List<ProfitSquareBean> recommendItemBeen) {

                            // A null or empty response clears the cache, and the shown rows while
                            // tab 1 is selected, leaving the list empty.
                            if (recommendItemBeen != null && recommendItemBeen.size() > 0) {
                                profitItems.clear();
                                profitItems.addAll(toProfitItems(recommendItemBeen));
                                if (currentTab == 1) {
                                    items.clear();
                                    items.addAll(profitItems);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                profitItems.clear();
                                if (currentTab == 1) {
                                    items.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            // A failure only logs, so the cache and shown rows stay as they were.
                            // For example, after a switch from tab 2 with no profit cache, the
                            // news rows stay on screen under tab 1 until the next refresh or tab
                            // click.
                            Log.d("", msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNewsList() {
        Map<String, String> params = new HashMap<>(3);
        try {
            // The request carries type 9 together with the same row and pageSize values as the
            // profit request.
            params.put("type", "9");
            params.put("row", "1");
            params.put("pageSize", "8");

            ApiClient.getInstance().getApiService().getArticleList(params)
                    .compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<List<BBSArticleListBean>>() {
                @Override
                public void onSuccess(List<BBSArticleListBean> recommendItemBeen) {
                    // A non-empty reply replaces the news cache and, if tab 2 is current, the
                    // shown rows; a null or empty reply empties the cache and, for tab 2, the
                    // list.
                    if (recommendItemBeen != null && recommendItemBeen.size() > 0) {
                        newsItems.clear();
                        newsItems.addAll(toNewsItems(recommendItemBeen));
                        if (currentTab == 2) {
                            items.clear();
                            items.addAll(newsItems);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        newsItems.clear();
                        if (currentTab == 2) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // Unlike the profit request, a failure empties the shown list when tab 2 is
                    // current and has no cached rows. An example is a first fetch after switching
                    // from tab 1, whose rows would otherwise stay visible. Cached rows from an
                    // earlier success stay on screen.
                    if (currentTab == 2 && newsItems.size() == 0) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the beans one to one in their original order; callers pass only non-null, non-empty
     * replies.
     */
    private List<ProfitAndNewAdapter.ProfitItemEntity> toProfitItems(List<ProfitSquareBean> recommendItemBeen) {
        List<ProfitAndNewAdapter.ProfitItemEntity> items = new ArrayList<>();
        for (ProfitSquareBean bean : recommendItemBeen) {
            items.add(new ProfitAndNewAdapter.ProfitItemEntity(bean));
        }
        return items;
    }

    /**
     * Wraps the articles one to one in their original order, like toProfitItems.
     */
    private List<ProfitAndNewAdapter.ArticleItemEntity> toNewsItems(List<BBSArticleListBean> bbsArticleListBeen) {
        List<ProfitAndNewAdapter.ArticleItemEntity> items = new ArrayList<>();
        for (BBSArticleListBean bean : bbsArticleListBeen) {
            items.add(new ProfitAndNewAdapter.ArticleItemEntity(bean));
        }
        return items;
    }

    /**
     * Builds one web entity per URL; initView and refresh each pass a one-element list.
     */
    private List<ProfitAndNewAdapter.WebItemEntity> toPlaceholderItems(List<String> urls) {
        List<ProfitAndNewAdapter.WebItemEntity> items = new ArrayList<>();
        for (String s : urls) {
            items.add(new ProfitAndNewAdapter.WebItemEntity(s));
        }
        return items;
    }
}
