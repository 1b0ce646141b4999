/*
 * Fills a LinearLayout with one inflated trade-chance row per article, reusing rows already in it,
 * and binds each row's text, rise/fall styling and click handlers. The static populate first grows
 * or shrinks the container to the list size, then walks the children by index and binds
 * data.get(i) to row i. Each row has two click paths: the order button posts event 130 to
 * EventTracker, and the row itself logs analytics and opens ArticleDetailActivity with the
 * article. A bottom bar in each row follows the IS_HIDE preference.
 */
package com.kx.taojin.ui.trade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.utils.ScreenUtils;
import com.kx.taojin.R;
import com.kx.taojin.entity.BBSArticleListBean;
import com.kx.taojin.entity.UmengEnum;
import com.kx.taojin.ui.activity.ArticleDetailActivity;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.DateTimeUtils;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.util.tools.UmengUtils;

import java.util.List;

public class ArticleListBinder {


    /**
     * Any exception, including one from a null list or container, is swallowed, so binding stops
     * at the failing row and the rows after it keep what they showed before. Calling again with a
     * new list rebinds every non-null row and replaces both click listeners.
     */
    public static void populate(List<BBSArticleListBean> data, LinearLayout container) {
       try {

           final int childCount = container.getChildCount();


           final int dataCount = data.size();

           // Missing rows are inflated with no parent, so the item layout's root layout params are
           // not applied. With 3 rows and 5 articles, 2 rows are appended at the end.
           if (dataCount > childCount) {
               for (int i = 0; i < dataCount - childCount; i++) {
                   container.addView(LayoutInflater.from(container.getContext()).inflate(R.layout.item_deal_chance,
                           null));
               }
           } else {
               // Surplus rows are removed from the front: counting down from childCount -
               // dataCount - 1 to 0 removes indices that later removals don't shift. With 5 rows
               // and 3 articles, indices 1 and 0 go and the last three rows remain; equal counts
               // start at -1 and remove nothing.
               for (int i = childCount - dataCount - 1; i >= 0; i--) {
                   container.removeView(container.getChildAt(i));
               }
           }

           // After resizing, the child count equals data.size(), so data.get(i) stays in range.
           for (int i = 0; i < container.getChildCount(); i++) {
               final BBSArticleListBean article = data.get(i);



               View view = container.getChildAt(i);
               TextView tvDate = view.findViewById(R.id.tv_date);
               TextView tvTime = view.findViewById(R.id.tv_time);
               TextView tvTitle = view.findViewById(R.id.tv_title);
               TextView tvProductName = view.findViewById(R.id.tv_product_name);
               TextView tv_up_down = view.findViewById(R.id.tv_up_down);
               TextView tv_desc = view.findViewById(R.id.tv_desc);
               ImageView img_up_down = view.findViewById(R.id.img_up_down);
               TextView tv_oder = view.findViewById(R.id.tv_oder);
               TextView tv_place_an_order = view.findViewById(R.id.tv_place_an_order);

               RelativeLayout rl_bt = view.findViewById(R.id.rl_bt);

               // A null entry leaves the reused row showing its previous binding, listeners
               // included.
               if (article != null) {

                   if (!TextUtils.isEmpty(article.title)) {
                       String str=article.title;
                       // Titles are parsed as HTML, so markup in them is rendered rather than
                       // shown as text.
                       tvTitle.setText(Html.fromHtml(str));
                   } else {
                       tvTitle.setText(" ");
                   }
                   if (!TextUtils.isEmpty(article.createTime)) {
                       // The same createTime feeds both the date and the time view; only the
                       // boolean passed to DateTimeUtils.showDateTime differs between the two
                       // calls.
                       DateTimeUtils.showDateTime(article.createTime, tvDate, true);
                   } else {
                       tvDate.setText("");
                   }

                   if (!TextUtils.isEmpty(article.createTime)) {
                       DateTimeUtils.showDateTime(article.createTime, tvTime, false);
                   } else {
                       tvTime.setText("");
                   }



                   if (!TextUtils.isEmpty(article.subtitle)) {
                       tv_desc.setText(article.subtitle);
                   } else {
                       tv_desc.setText(" ");
                   }






                   // "1" selects the rise styling and "2" the fall styling. Any other value leaves
                   // the direction text and icon cleared; the order button keeps its background.
                   tv_up_down.setText("");
                   img_up_down.setImageDrawable(null);
                   if (!TextUtils.isEmpty(article.marketView)) {
                       if ("1".equals(article.marketView)) {
                           tv_up_down.setTextColor(Color.parseColor("#fff25350"));
                           tv_up_down.setText("买涨");
                           img_up_down.setImageResource(R.mipmap.icon_maizhang);
                           tv_place_an_order.setBackgroundResource(R.mipmap.icon_zhang_oder);
                       }
                       if ("2".equals(article.marketView)) {
                           tv_up_down.setTextColor(Color.parseColor("#ff0bb483"));
                           tv_up_down.setText("买跌");
                           img_up_down.setImageResource(R.mipmap.iocn_maidie);
                           tv_place_an_order.setBackgroundResource(R.mipmap.iocn_die_oder);
                       }
                   }
                   if (!TextUtils
                           .isEmpty(article.typeName)) {
                       tvProductName
                               .setText(article.typeName);

                       // Only "1" gives the product name the rise color; "2", an empty value or
                       // anything else gets the fall color, while the direction label above stays
                       // cleared for unknown values.
                       if ("1".equals(article.marketView)) {
                           tvProductName.setTextColor(Color.parseColor("#fff25350"));
                       } else {
                           tvProductName.setTextColor(Color.parseColor("#ff0bb483"));
                       }

                   } else {
                       tvProductName.setText(" ");
                   }






                   tv_place_an_order.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           Bundle bundle = new Bundle();
                           bundle.putString("ProductID", article.proTypeId);

                           // buyType is the opposite code of marketView: "1" maps to "2", and
                           // every other marketView, empty included, maps to "1".
                           if ("1".equals(article.marketView)) {
                               bundle.putString("buyType",  "2");
                           } else {
                               bundle.putString("buyType", "1");

                           }


                           // The button does not navigate by itself; it only posts event 130 with
                           // ProductID from proTypeId and the buyType.
                           EventTracker.post(130, bundle);


                       }
                   });

                   view.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // When ScreenUtils.isFastClick() returns true the tap does nothing: no
                           // analytics, no Umeng event and no navigation.
                           if (!ScreenUtils.isFastClick()) {
                               // Two separate ids come from AnalyticsUtils.createId: one held in
                               // mSessinID and a fresh one passed as the last argument.
                               String mSessinID = AnalyticsUtils.createId();
                               AnalyticsUtils.onEvent(v.getContext(),"home","click","home_click_deal_detail","用户点击首页交易机会的详情按钮时","首页交易机会的详情按钮的单击点击事件",mSessinID,AnalyticsUtils.createId());

                               if (!TextUtils.isEmpty(article.title)) {
                                   UmengUtils.onEvent(v.getContext(), UmengEnum.HOME_SPECIALIST_REMARK, article.title);
                               }
                               Intent intent = new Intent(v.getContext(), ArticleDetailActivity.class);
                               Bundle bundle = new Bundle();
                               // The whole article travels as a Serializable under "bbs_item", so
                               // BBSArticleListBean has to stay serializable for this extra to be
                               // written.
                               bundle.putSerializable("bbs_item", article);
                               intent.putExtras(bundle);
                               v.getContext().startActivity(intent);



                           }
                       }
                   });  if (SpUtils.getBoolean(container.getContext(), "IS_HIDE", true)){
                       // IS_HIDE defaults to true, so the bar is hidden unless the preference is
                       // stored as false. Otherwise it is made visible again.
                       rl_bt.setVisibility(View.GONE);
                   } else {
                       rl_bt.setVisibility(View.VISIBLE);
                   }

               }

           }
       }catch (Exception e){}
    }
}
