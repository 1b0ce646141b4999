/*
 * Binds a list of profit-square entries into a LinearLayout, one inflated row per entry, reusing
 * rows already there. populate turns off child and padding clipping, resizes the container to the
 * list size (appending at the end, removing from the front), then fills row i from data.get(i):
 * avatar, nickname, profit amount and rate, product, rise/fall flag, amount and times. Each row's
 * order button opens ProductDetailActivity_KXGJJ for the entry's typeId, started from the Context
 * passed in.
 */
package com.kx.taojin.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.kx.taojin.R;
import com.kx.taojin.entity.ProfitSquareBean;
import com.kx.taojin.ui.activity.ProductDetailActivity_KXGJJ;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class ProfitSquareListBinder {
    public static void populate(Context context, List<ProfitSquareBean> data, LinearLayout container) {
        try {

        context.getAssets();

        // With clipping off, a row's children may draw beyond the row bounds and the container's
        // padding instead of being cut off.
        container.setClipChildren( false );
        container.setClipToPadding( false );
        final int childCount = container.getChildCount();

        final int dataCount = data.size();
        if (dataCount > childCount) {
            for (int i = 0; i < dataCount - childCount; i++) {
                container.addView(LayoutInflater.from(container.getContext()).inflate(R.layout.item_profit_square,
                        null));
            }
        } else {
            // Counting down from childCount - dataCount - 1 removes the first surplus rows: 4 rows
            // and 1 entry drop indices 2, 1 and 0 and keep the last row.
            for (int i = childCount - dataCount - 1; i >= 0; i--) {
                container.removeView(container.getChildAt(i));
            }
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            final ProfitSquareBean profitSquareBean = data.get(i);



            View containView = container.getChildAt(i);
            CircleImageView img_icon = containView.findViewById(R.id.img_icon);
            TextView tv_name = containView.findViewById(R.id.tv_name);
            TextView tv_profit = containView.findViewById(R.id.tv_profit);
            TextView tv_desc = containView.findViewById(R.id.tv_desc);
            TextView ic_commodity_name = containView.findViewById(R.id.ic_commodity_name);
            TextView tv_flag = containView.findViewById(R.id.tv_flag);
            TextView tv_earnest_money = containView.findViewById(R.id.tv_earnest_money);
            TextView tv_use_time = containView.findViewById(R.id.tv_use_time);
            TextView tv_home_yl_time = containView.findViewById(R.id.tv_home_yl_time);
            TextView tv_home_place_order = containView.findViewById(R.id.tv_home_place_order);
            TextView tv_yongshi=containView.findViewById(R.id.tv_yongshi);
            TextView textView7=containView.findViewById(R.id.textView7);


            // A null entry is skipped, so its reused row keeps the values and click listener from
            // its previous binding.
            if (profitSquareBean != null) {
                // headImg is loaded into the circular avatar, with UserManager's default head icon
                // passed as the default image.
                ImageLoader.load(img_icon.getContext(), profitSquareBean.headImg, img_icon, UserManager.getDefaultHeadIcon(container.getContext()));



                if (!TextUtils.isEmpty(profitSquareBean.nickName)) {
                    tv_name.setText(profitSquareBean.nickName);
                } else {
                    tv_name.setText(" ");
                }

                // Going through BigDecimal prints the profit without exponent notation, so a
                // toString of "1.0E-5" becomes "0.000010". A null profit shows a blank.
                String test= profitSquareBean.profit == null ? "" : new BigDecimal(profitSquareBean.profit.toString() ).toPlainString();
                if (!TextUtils.isEmpty(test)) {
                    tv_desc.setText(test);

                } else {
                    tv_desc.setText(" ");
                }



                if (!TextUtils.isEmpty(profitSquareBean.profitRate)) {


                    // The rate goes into tv_profit, while the plain profit amount was put into
                    // tv_desc above.
                    tv_profit.setText(profitSquareBean.profitRate);



                } else {
                    tv_profit.setText(" ");
                }



                if (!TextUtils

                        .isEmpty(profitSquareBean.productName)) {
                    ic_commodity_name
                            .setText(profitSquareBean.productName);
                } else {
                    ic_commodity_name.setText(" ");
                }







                if (!TextUtils.isEmpty(profitSquareBean.flag)) {
                    // Only "2" means rise here; any other non-empty flag, "1" included, shows the
                    // fall text and background. An empty flag blanks the text but keeps the
                    // background from the row's last binding.
                    if ("2".equals(profitSquareBean.flag)) {
                        tv_flag.setText("买涨");
                        tv_flag.setBackgroundResource(R.mipmap.icon_rise_bg);
                    } else {
                        tv_flag.setText("买跌");
                        tv_flag.setBackgroundResource(R.mipmap.icon_fall_bg);


                    }
                } else {
                    tv_flag.setText(" ");
                }


                if (!TextUtils.isEmpty(profitSquareBean.amount)) {
                    tv_earnest_money.setText(profitSquareBean.amount);
                } else {
                    tv_earnest_money.setText(" ");
                }
                if (!TextUtils.isEmpty(profitSquareBean.closePrice)) {
                }





                if (!TextUtils.isEmpty(profitSquareBean.orderTime)) {
                    String str=profitSquareBean.orderTime;
                    // orderTime is parsed as HTML, so markup in it is rendered rather than shown
                    // as text.
                    tv_use_time.setText(Html.fromHtml(str));
                } else {
                    tv_use_time.setText(" ");
                }




                if (!TextUtils.isEmpty(profitSquareBean.closeTime)) {
                    tv_home_yl_time.setText(profitSquareBean.closeTime);
                } else {
                    tv_home_yl_time.setText(" ");
                }






                tv_home_place_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ScreenUtils.isFastClick()) {
                            // The Intent is built with, and started from, the Context given to
                            // populate rather than the clicked view's Context, so that Context
                            // must still be able to start an activity when the tap arrives.
                            Intent intent = ProductDetailActivity_KXGJJ.createIntent(context, profitSquareBean.typeId);
                            context.startActivity(intent);

                        }

                    }
                });


            }

        }
        }catch (Exception e){
            // Any failure while resizing or binding is printed and ends the call, leaving later
            // rows as they were.
            e.printStackTrace();
        }
    }
}
