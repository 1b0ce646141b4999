/*
 * Shows a horizontal row of product-name tabs, one string per item, and highlights the tab at
 * selectedIndex. onBindViewHolder lets the base adapter bind the item through convert and
 * renderTab, then widens the tab container from the screen width. setSelectedIndex is the only way
 * to move the highlight, and it rebinds every row so the old tab loses its highlight and the new
 * one gains it.
 */
package com.kx.taojin.adapter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kx.taojin.R;

import java.util.List;

public class ProductTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first tab is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex;//选中项的索引

    public ProductTabAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View container = holder.getView(R.id.ll_product_tab_container);
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Each tab is sized from the whole screen width, not the parent's, divided by one less
        // than the item count. For example, 1080 px with 5 items gives 270 px per tab, so four
        // tabs fill the screen. With a single item the divisor is kept at one.
        container.getLayoutParams().width = dm.widthPixels / Math.max(1, getItemCount() - 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        renderTab(helper, item);
    }

    protected void renderTab(BaseViewHolder helper, String item) {
        if (!TextUtils.isEmpty(item)) {
            helper.setText(R.id.tv_product_tab_name, item);
        }
        // The layout's own text colors are stored once in the view's tag under the same id. After
        // a selected bind, getTextColors would return the highlight color instead, so the stored
        // list is what lets a recycled view go back to its original colors.
        TextView tvProductTabName = helper.getView(R.id.tv_product_tab_name);
        Object normalColors = tvProductTabName.getTag(R.id.tv_product_tab_name);
        if (normalColors == null) {
            normalColors = tvProductTabName.getTextColors();
            tvProductTabName.setTag(R.id.tv_product_tab_name, normalColors);
        }
        if (selectedIndex == helper.getPosition()) {
            tvProductTabName.setTextColor(Color.parseColor("#151519"));
            helper.getView(R.id.view).setBackgroundResource(R.color.color_FB4140);
        } else {
            tvProductTabName.setTextColor((ColorStateList) normalColors);
            helper.getView(R.id.view).setBackgroundResource(R.color.transparent);
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

}
