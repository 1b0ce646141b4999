/*
 * Binds the home page's order messages into a list with several row types. For each row the list
 * library calls convert, which hands the holder and item to bindOrder, and bindOrder switches on
 * the holder's view type. Type 1 is a closed order: open and close price and time, a direction tag
 * and a colored point value. Type 2 is an opened order: only the open price and time. Any empty
 * text field is filled with a space or "--", so a recycled row never keeps the previous item's
 * text in that view.
 */
package com.kx.taojin.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kx.taojin.R;
import com.kx.taojin.entity.HomeOderMessageBean;
import com.kx.taojin.util.DateTimeUtils;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.ImageLoader;

public class HomeOderAdapter extends BaseMultiItemQuickAdapter<HomeOderMessageBean, BaseViewHolder> {

    /**
     * Protected, so only this package or a subclass can create it. It passes null as the initial
     * data, so rows must be supplied later through the base adapter.
     */
    protected HomeOderAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeOderMessageBean data) {
        // All binding work lives in bindOrder so that a subclass can call or override it without
        // touching convert.
        bindOrder(holder, data);
    }

    protected void bindOrder(BaseViewHolder helper, HomeOderMessageBean homeOderMessageBean) {
        // A null item returns without touching the views, so the row keeps whatever it showed
        // last.
        if (homeOderMessageBean != null) {
            // The holder's view type picks the layout branch. Any type other than 1 or 2 falls to
            // default and binds nothing.
            switch (helper.getItemViewType()) {
                // closed order
                case 1: {

                    CircleImageView avatarImgV = helper.getView(R.id.img_icon);
                    TextView closeNumText = helper.getView(R.id.tv_close_num);
                    TextView nicknameTxt = helper.getView(R.id.tv_nickname);
                    TextView closeTimeTxt = helper.getView(R.id.tv_close_time);
                    TextView closeMoneyTxt = helper.getView(R.id.tv_close_money);
                    TextView buyMoneyTxt = helper.getView(R.id.tv_buy_money);
                    TextView buyTimeTxt = helper.getView(R.id.tv_buy_time);
                    TextView productNameTxt = helper.getView(R.id.tv_product_name);
                    TextView tagTV = helper.getView(R.id.tv_tag);

                    // The default head icon is passed in as the image to show when headImg does
                    // not load.
                    ImageLoader.load(mContext, homeOderMessageBean.headImg, avatarImgV,
                            UserManager.getDefaultHeadIcon(mContext));

                    if (!TextUtils.isEmpty(homeOderMessageBean.nickname)) {
                        // Closed rows cut nicknames to five characters plus "...": "abcdefgh"
                        // shows as "abcde...", while "abcde" shows unchanged. Opened rows below
                        // show the full name.
                        if (homeOderMessageBean.nickname.length() > 5) {
                            nicknameTxt.setText(String.format("%s...", homeOderMessageBean.nickname.substring(0, 5)));
                        } else {
                            nicknameTxt.setText(homeOderMessageBean.nickname);
                        }
                    } else {
                        nicknameTxt.setText(" ");
                    }
                    if (!TextUtils.isEmpty(homeOderMessageBean.closeTime)) {
                        // The raw time string goes through DateTimeUtils.formatDisplayTimePair. A
                        // null or empty time shows "--" after the label.
                        closeTimeTxt.setText(String.format("退订时间：%s", DateTimeUtils.formatDisplayTimePair(homeOderMessageBean.closeTime)));
                    } else {
                        closeTimeTxt.setText(String.format("退订时间：%s", "--"));
                    }
                    if (!TextUtils.isEmpty(homeOderMessageBean.openTime)) {
                        buyTimeTxt.setText(String.format("下单时间：%s", DateTimeUtils.formatDisplayTimePair(homeOderMessageBean.openTime)));
                    } else {
                        buyTimeTxt.setText(String.format("下单时间：%s", "--"));

                    }
                    if (!TextUtils.isEmpty(homeOderMessageBean.closePrice)) {
                        closeMoneyTxt.setText(String.format("退订价：%s", homeOderMessageBean.closePrice));
                    } else {
                        closeMoneyTxt.setText(String.format("退订价：%s", "--"));

                    }
                    if (!TextUtils.isEmpty(homeOderMessageBean.openPrice)) {
                        buyMoneyTxt.setText(String.format("下单价：%s", homeOderMessageBean.openPrice));
                    } else {
                        buyMoneyTxt.setText(String.format("下单价：%s", "--"));
                    }
                    if (!TextUtils.isEmpty(homeOderMessageBean.productName)) {
                        productNameTxt.setText(homeOderMessageBean.productName);
                    } else {
                        productNameTxt.setText(" ");
                    }
                    // Only flag "0" gets the red buy-up tag. Any other value, null included, gets
                    // the green buy-down tag.
                    if (TextUtils.equals("0", homeOderMessageBean.flag)) {
                        tagTV.setText("买涨");
                        tagTV.setBackgroundResource(R.drawable.shape_ff424a_2dp);
                    } else {
                        tagTV.setText("买跌");
                        tagTV.setBackgroundResource(R.drawable.shape_00aa3b_2dp);
                    }
                    // The sign of point picks the color, and the text is always the plain number.
                    // For example, 12 is red, 0 is grey and -3 is green.
                    if (homeOderMessageBean.point > 0) {
                        closeNumText.setText(String.valueOf(homeOderMessageBean.point));
                        closeNumText.setTextColor(mContext.getResources().getColor(R.color.color_FF424A));
                    } else if (homeOderMessageBean.point == 0) {
                        closeNumText.setText(String.valueOf(homeOderMessageBean.point));
                        closeNumText.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    } else {
                        closeNumText.setText(String.valueOf(homeOderMessageBean.point));
                        closeNumText.setTextColor(mContext.getResources().getColor(R.color.color_00AA3B));
                    }


                }
                break;
                // opened order
                case 2: {

                    // Opened rows use different view ids (tv_money, tv_time) from closed rows, so
                    // each layout must contain its own set.
                    CircleImageView iconImgV = helper.getView(R.id.img_icon);
                    TextView nicknameTxt = helper.getView(R.id.tv_nickname);
                    TextView buyMoneyTxt = helper.getView(R.id.tv_money);
                    TextView buyTimeTxt = helper.getView(R.id.tv_time);
                    TextView productNameTxt = helper.getView(R.id.tv_product_name);
                    ImageLoader.load(mContext, homeOderMessageBean.headImg, iconImgV,
                            UserManager.getDefaultHeadIcon(mContext));
                    if (!TextUtils.isEmpty(homeOderMessageBean.nickname)) {
                        // No truncation here, unlike the closed-order branch.
                        nicknameTxt.setText(homeOderMessageBean.nickname);
                    } else {
                        nicknameTxt.setText(" ");
                    }
                    if (!TextUtils.isEmpty(homeOderMessageBean.openPrice)) {
                        buyMoneyTxt.setText(String.format("下单价：%s", homeOderMessageBean.openPrice));
                    } else {
                        buyMoneyTxt.setText(String.format("下单价：%s", "--"));

                    }
                    if (!TextUtils.isEmpty(homeOderMessageBean.openTime)) {
                        buyTimeTxt.setText(String.format("下单时间：%s", DateTimeUtils.formatDisplayTimePair(homeOderMessageBean.openTime)));
                    } else {
                        buyTimeTxt.setText(String.format("下单时间：%s", "--"));

                    }
                    if (!TextUtils.isEmpty(homeOderMessageBean.productName)) {
                        productNameTxt.setText(homeOderMessageBean.productName);
                    } else {
                        productNameTxt.setText(" ");
                    }

                }
                break;
                default:
                    break;
            }


        }
    }


}
