/*
 * Adapter for a list of held orders, built from HaveOderBean items. getView recycles rows, and
 * ViewHolder.bind fills each row and attaches its click handlers. The handlers lead to three
 * request chains. Closing goes showClosePositionDialog → closePosition → onCloseFinished →
 * listener. Changing stop levels goes through the optional resetProfitLoss check, then
 * showResetDialog, then the confirm listener set in the constructor. Delivery goes
 * checkCertification → takeDelivery → the delivery screen. Shared mutable state holds the open
 * close-position popup and its order, so bind can refresh it when that order's row is redrawn. It
 * also holds the two guide popups and the static showGuidance switch.
 */
package com.kx.taojin.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.ApplicationEntrance;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseListAdapter;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.CertifiedInfoBean;
import com.kx.taojin.entity.DealCloseWareHouseNewEntity;
import com.kx.taojin.entity.HaveOderBean;
import com.kx.taojin.entity.PurchaseBean;
import com.kx.taojin.entity.StopLossRatioBean;
import com.kx.taojin.entity.UmengEnum;
import com.kx.taojin.enumeration.Product;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.ui.activity.CertifiedActivity;
import com.kx.taojin.ui.activity.ProductDetailActivity_KXGJJ;
import com.kx.taojin.ui.activity.TakeDeliveryGoodsActivity;
import com.kx.taojin.util.DateTimeUtils;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.TextFormatUtil;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.util.tools.UmengUtils;
import com.kx.taojin.views.CommonPopup;
import com.kx.taojin.views.dialog.ResetProfitLossDialog;

import java.math.BigDecimal;

import org.json.JSONException;

/**
 * 交易的已订仓
 */
public class TransactionHaveOderAdapterXGJJ extends BaseListAdapter<HaveOderBean> {
    /**
     * Receives a refresh request after stop levels are saved, and the result of a successful
     * close. It may be null, and every call site checks it first.
     */
    private OrderActionListener orderListener;
    /**
     * Context for resources, popups and starting other screens. The guide methods take their own
     * Activity argument, but the decor-view overlay still uses this field.
     */
    private Activity activity;
    /**
     * Sent in the certification query and passed to CertifiedActivity. It starts at 1, and nothing
     * in this class changes it.
     */
    int platform = 1;

    /**
     * One dialog is shared by every row. Its tag tells the confirm listener which order is being
     * edited.
     */
    private ResetProfitLossDialog resetDialog;
    /**
     * The close popup and the views below are set by showClosePositionDialog and
     * refreshClosePositionDialog, and nulled by clearClosePositionDialog. A new popup replaces the
     * references to the previous one.
     */
    private CommonPopup closePositionDialog;
    private View closePositionView;
    /**
     * Order shown in the close popup. bind swaps in the newer bean with the same orderNo, so the
     * popup shows fresh prices.
     */
    HaveOderBean selectedOrder;
    TextView latestPriceView;
    TextView floatPriceView;
    View closeImageView;
    TextView neutralButton;
    TextView negativeButton;

    /**
     * The guide popups stay null until first shown. The delayed check in bind creates one only
     * while its field is null, so each is built at most once per adapter.
     */
    PopupWindow profitLossGuidePopup;
    PopupWindow unsubscribeGuidePopup;
    FrameLayout decorView;
    /**
     * Static, so it is shared by every adapter instance. Both guide methods display only while it
     * is true.
     */
    public static boolean showGuidance = true;

    /**
     * Callbacks to the owning screen.
     */
    public interface OrderActionListener{
        void onRefresh();

        void onPositionClosed(DealCloseWareHouseNewEntity entity, String orderNo);
    }
    /**
     * A recycled row keeps the previous item's text and listeners, so bind runs on every call, not
     * only after inflation. The holder travels with the row in its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_transaction_havedwarehouse_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HaveOderBean item = getItem(position);
        holder.bind(item);
        return convertView;
    }

    /**
     * Builds the one reset dialog up front and installs the handler that saves new stop levels for
     * whichever order is in its tag.
     */
    public TransactionHaveOderAdapterXGJJ(final Activity activity, final OrderActionListener listener) {
        super();
        this.orderListener = listener;
        this.activity = activity;
        this.resetDialog = new ResetProfitLossDialog(activity);
        resetDialog.setOnConfirmListener(new ResetProfitLossDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Object tag, final double setTakeProfitPrice, final double setStopLossPrice) {
                // showResetDialog always tags the dialog with a HaveOderBean, so any other tag
                // sends nothing.
                if (tag instanceof HaveOderBean) {
                    // Uses fastjson's JSONObject, whose put declares no checked exception, unlike
                    // the org.json calls elsewhere in this class. The order number is sent as
                    // holdPositionID, and the body is encrypted before it is sent.
                    JSONObject json = new JSONObject();
                    json.put("holdPositionID", ((HaveOderBean) tag).orderNo);
                    json.put("tpPrice", NumberUtil.formatTrimmedDecimals(setTakeProfitPrice));
                    json.put("slPrice", NumberUtil.formatTrimmedDecimals(setStopLossPrice));
                    json.put("platform", ((HaveOderBean) tag).getPlatform());
                    ApiClient.getInstance().getApiService().updateLossProfit(RequestEncryptor.encrypt(json.toString())).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String stringApiData) {
                            // The bean is updated only while the dialog is still showing. If it
                            // was dismissed before the reply arrived, no local update, refresh,
                            // toast or event happens.
                            if (resetDialog != null && resetDialog.isShowing()) {
                                resetDialog.dismiss();
                                ((HaveOderBean) tag).profitLimit = NumberUtil.formatTrimmedDecimals(setTakeProfitPrice);
                                ((HaveOderBean) tag).lossLimit = NumberUtil.formatTrimmedDecimals(setStopLossPrice);
                                // notifyDataSetChanged rebinds the visible rows. onRefresh then
                                // lets the owning screen reload the list from the server.
                                notifyDataSetChanged();
                                ToastUtils.show("修改成功");
                                if (listener != null) {
                                    listener.onRefresh();
                                }

                                UmengUtils.onEvent(activity, UmengEnum.DEAL_HOLD_MODIFY_SUCCESS);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // On failure the dialog closes if it is open, the failure is tracked,
                            // and the server message is shown as is.
                            if (resetDialog != null && resetDialog.isShowing()) {
                                resetDialog.dismiss();
                            }
                            UmengUtils.onEvent(activity, UmengEnum.DEAL_HOLD_MODIFY_ERROR);

                            ToastUtils.show(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Used for orders bought with a coupon: it asks the server for novice info before the dialog
     * may open. With isNovice "yes", surplusRate "200" and lossRate "80", the dialog opens with
     * those maxima. With "yes" and "150"/"80", only the refusal toast is shown. A non-novice reply
     * always copies both rates into the bean and opens the dialog.
     */
    public void resetProfitLoss(final HaveOderBean bean) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("couponId", bean.couponId);
            json.put("platform", bean.getPlatform());
            String param = RequestEncryptor.encrypt(json.toString());
            ApiClient.getInstance().getApiService().getNoviceInfo(param).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiCallback<StopLossRatioBean>() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onSuccess(StopLossRatioBean stringApiData) {
                    if (stringApiData != null) {
                        // The comparison is case-insensitive on "yes", and both rates are compared
                        // as strings. An exact "200" and "80" pass, but "200.0" would not.
                        if ("yes".equalsIgnoreCase(stringApiData.getIsNovice()) && (!stringApiData.getSurplusRate().equals("200") || !stringApiData.getLossRate().equals("80"))) {
                            ToastUtils.show("新手券暂不支持修改止盈止损");
                        } else {
                            bean.setSurplusRate(Integer.valueOf(stringApiData.getSurplusRate()));
                            bean.setLossRate(Integer.valueOf(stringApiData.getLossRate()));
                            showResetDialog(bean);
                        }
                    }
                }

                // Failures, and a null reply, leave everything unchanged with no message.
                @Override
                public void onFailure(int code, String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 实名认证查询
     */
    private void checkCertification(final HaveOderBean bean) {
        // Logged-out users get no request and no feedback. Everything happens in the reply.
        if (AppHelper.isLoggedIn()) {
            org.json.JSONObject json = new org.json.JSONObject();
            try {
                json.put("platform", platform);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiClient.getInstance().getApiService().findAuthMember(RequestEncryptor.encrypt(json.toString())).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<CertifiedInfoBean>() {
                @Override
                public void onSuccess(CertifiedInfoBean stringApiData) {
                    // Delivery proceeds only with a non-empty ID card and verStatus "0". Any other
                    // reply, or a failed request, clears the cached "verStatus" preference and
                    // opens CertifiedActivity. Only a missing ID card also shows the prompt toast.
                    if (stringApiData != null && !TextUtils.isEmpty(stringApiData.getIdCard())) {
                        if ("0".equals(stringApiData.getVerStatus())) {
                            takeDelivery(bean);
                        } else {
                            SpUtils.remove(activity, "verStatus");
                            activity.startActivity(CertifiedActivity.createIntent(activity, platform));
                        }
                    } else {
                        ToastUtils.show("请先实名认证");
                        SpUtils.remove(activity, "verStatus");
                        activity.startActivity(CertifiedActivity.createIntent(activity, platform));
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    SpUtils.remove(activity, "verStatus");
                    activity.startActivity(CertifiedActivity.createIntent(activity, platform));
                }
            });
        }
    }

    /**
     * 提货
     */
    public void takeDelivery(final HaveOderBean bean) {
        // The purchase-limit query has to succeed before the delivery screen opens. A failed query
        // does nothing visible.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("ifconfirm", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().getApiService().getPurchaseLimit(RequestEncryptor.encrypt(json.toString())).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<PurchaseBean>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSuccess(PurchaseBean stringApiData) {
                Intent intent = new Intent(activity, TakeDeliveryGoodsActivity.class);
                // The order number goes under the "product_id" extra, and the product id under
                // "productId". The receiving screen reads these exact keys.
                intent.putExtra("product_id", String.valueOf(bean.orderNo));
                intent.putExtra("productId", bean.productId);
                intent.putExtra("productName", bean.productName);
                intent.putExtra("quantity", bean.quantity);
                intent.putExtra("productImg", bean.productImg);
                // isRelieve carries the server's isLimit flag unchanged.
                intent.putExtra("isRelieve", stringApiData.isLimit());
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * 重置
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showResetDialog(HaveOderBean bean) {
        // Values from the bean are turned into the dialog's inputs. openPrice and both limit
        // strings go through Double.valueOf, so a null, empty or non-numeric value throws here.
        double amountPerOrder = bean.amount;//每次下单的金额
        double buyingPrice = Double.valueOf(bean.openPrice);
        // Units per lot: with amount 200, quantity 2 and fluPrice 10, 200 / 2 / 10 = 10.
        double floatCount = (bean.amount / bean.quantity / bean.fluPrice);//每手持仓份数
        double takeProfitPrice = Double.valueOf(bean.profitLimitPrice);//现在传过来的是点数
        double stopLossPrice = Double.valueOf(bean.lossLimitPrice);
        double priceStep = Product.getTime(bean.typeId);
        // For coupon orders these rates were just filled in by resetProfitLoss. For other orders
        // the dialog gets whatever the bean already holds.
        int surplusRate = bean.getSurplusRate();
        int lossRate = bean.getLossRate();
        resetDialog.setPricePerUnit(amountPerOrder);
        resetDialog.setOpenPrice(buyingPrice);
        resetDialog.setProfitTarget(takeProfitPrice);
        resetDialog.setLossTarget(stopLossPrice);
        resetDialog.setHoldingAmount(floatCount);
        resetDialog.setProfitMaxRate(surplusRate);
        resetDialog.setLossMaxRate(lossRate);
        // The tag is how the constructor's confirm listener learns which order to update.
        resetDialog.setTag(bean);
        resetDialog.setPriceStep(priceStep);
        resetDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showClosePositionDialog(HaveOderBean bean) {
        // selectedOrder must be set before refreshClosePositionDialog, because the refresh reads
        // it to fill the prices. Each call inflates a new view and builds a new popup.
        this.selectedOrder = bean;
        closePositionView = LayoutInflater.from(activity).inflate(R.layout.dialog_closeposition, null);
        closePositionDialog = new CommonPopup.PopupBuilder(activity)
                .setContentView(closePositionView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setTouchable(true)
                .setAnimationStyle(R.style.popwin_anim_style)
                .build();
        closePositionDialog.show(activity);
        refreshClosePositionDialog();
    }

    /**
     * Looks the views up again on every call, so bind can call it to redraw prices in an already
     * open popup. It also reinstalls all the click listeners each time.
     */
    private void refreshClosePositionDialog() {
        if (closePositionView == null) {
            return;
        }

        latestPriceView = closePositionView.findViewById(R.id.txt_latest_price);
        floatPriceView = closePositionView.findViewById(R.id.txt_latest_float);
        closeImageView = closePositionView.findViewById(R.id.image_close);
        neutralButton = closePositionView.findViewById(R.id.btn_neutral);
        negativeButton = closePositionView.findViewById(R.id.btn_negative);
        // The price-change colour follows the sign: strQuoteChange 1.5 gives red FF424A, -1.5
        // gives green 00AA3B, and 0 gives the dark default.
        if (floatPriceView != null && this.selectedOrder != null) {
            int floatColor = R.color.color_0D0D0D;
            if (this.selectedOrder.strQuoteChange > 0) {
                floatColor = R.color.color_FF424A;
            } else if (this.selectedOrder.strQuoteChange < 0) {
                floatColor = R.color.color_00AA3B;
            }
            TextFormatUtil.setSignedTextDouble(activity, floatPriceView, floatColor, this.selectedOrder.strQuoteChange);
        }

        if (latestPriceView != null && this.selectedOrder != null) {
            TextFormatUtil.setTextColored(activity, latestPriceView, R.color.color_2e2e2e, this.selectedOrder.mCurrentPrice + "");
        }

        // The neutral button, close image and img_close all do the same thing: dismiss the popup
        // and clear the shared state, but only while it is showing.
        if (neutralButton != null) {
            neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closePositionDialog != null && closePositionDialog.isShowing()) {
                        closePositionDialog.dismiss();
                        clearClosePositionDialog();
                    }
                }
            });
        }

        if (closeImageView != null) {
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closePositionDialog != null && closePositionDialog.isShowing()) {
                        closePositionDialog.dismiss();
                        clearClosePositionDialog();
                    }
                }
            });
        }

        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads selectedOrder when clicked, so it uses the newest bean that bind
                    // swapped in. The popup closes even when orderNo is empty and no request is
                    // sent.
                    if (!ScreenUtils.isFastClick()) {
                        if (!TextUtils.isEmpty(selectedOrder.orderNo)) {
                            closePosition(selectedOrder.orderNo, selectedOrder.getPlatform());
                        }
                        closePositionDialog.dismiss();
                        clearClosePositionDialog();
                    }

                }
            });
        }

        // Unlike the other views, this lookup is not null-checked, so the popup layout must
        // contain img_close.
        closePositionView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closePositionDialog != null && closePositionDialog.isShowing()) {
                    closePositionDialog.dismiss();
                    clearClosePositionDialog();
                }
            }
        });
    }

    /**
     * Once the popup field is null, bind stops refreshing. closeImageView is not reset here; the
     * next refresh overwrites it.
     */
    private void clearClosePositionDialog() {
        closePositionDialog = null;
        closePositionView = null;
        latestPriceView = null;
        floatPriceView = null;
        neutralButton = null;
        negativeButton = null;
        selectedOrder = null;
    }

    /**
     * 平仓接口
     */
    private void closePosition(final String orderNo, final int platform) {
        // The body carries the order number as orderNum, plus the order's own platform rather than
        // the adapter's platform field.
        JSONObject json = new JSONObject();
        json.put("orderNum", orderNo);
        json.put("platform", platform);
        ApiClient.getInstance().getApiService().closeOrder(RequestEncryptor.encrypt(json.toString())).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<DealCloseWareHouseNewEntity>() {
            @Override
            public void onSuccess(DealCloseWareHouseNewEntity dealCloseWareHouseEntity) {
                // The platform is stamped onto the reply because the listener receives it together
                // with the order number.
                if (dealCloseWareHouseEntity != null) {
                    dealCloseWareHouseEntity.setPlatform(platform);
                }
                onCloseFinished(dealCloseWareHouseEntity, orderNo);
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures only show the server message; the list is not refreshed.
                showToast(message);
            }
        });
    }

    /**
     * Runs on every successful reply. It reloads balances, hands a non-null result to the listener
     * or shows the success toast when the result is null, and then posts to EventTracker in both
     * cases.
     */
    private void onCloseFinished(DealCloseWareHouseNewEntity dealCloseWareHouseEntity, String orderNo) {
        dismissLoading();
        if (dealCloseWareHouseEntity != null) {
            if (orderListener != null) {
                orderListener.onPositionClosed(dealCloseWareHouseEntity, orderNo);
            }
        } else {
            ToastUtils.show("退订成功");
        }
        EventTracker.post(2);
    }

    private void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * Nothing is dismissed here: it only reloads the session balances, and only when logged in.
     */
    private void dismissLoading() {
        if (AppHelper.isLoggedIn()) {
            UserManager.UserSession.loadBalances();
        }

    }

    /**
     * 关闭操盘和风控引导
     */
    public void dismissGuidance() {
        if (profitLossGuidePopup != null) {
            profitLossGuidePopup.dismiss();
            SpUtils.putString(ApplicationEntrance.getInstance(), "is_first_lead_position", "1");
        }
        if (unsubscribeGuidePopup != null) {
            unsubscribeGuidePopup.dismiss();
            SpUtils.putString(ApplicationEntrance.getInstance(), "is_first_lead_position", "1");
        }
    }

    /**
     * 新手引导-止盈止损引导
     */
    @TargetApi(17)
    public void showProfitLossGuide(Activity activity, View v) {

        int layoutId = R.layout.pop_profit_and_loss_guidance;
        View popView = LayoutInflater.from(activity).inflate(layoutId, null);
        LinearLayout ll_bg = popView.findViewById(R.id.ll_bg);
        profitLossGuidePopup = new PopupWindow(activity);
        profitLossGuidePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        profitLossGuidePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        profitLossGuidePopup.setContentView(popView);
        profitLossGuidePopup.setOutsideTouchable(false);
        profitLossGuidePopup.setFocusable(false);
        profitLossGuidePopup.setTouchable(true);
        // ColorDrawable(0) is fully transparent, so only the guide's own layout is visible.
        profitLossGuidePopup.setBackgroundDrawable(new ColorDrawable(0));
        // The content is measured unconstrained so its size is known before it is placed.
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int myX = popView.getMeasuredWidth();
        int myY = popView.getMeasuredHeight();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profitLossGuidePopup.dismiss();
            }
        });

        // Also adds a full-window overlay to the decor view. The dismiss listener removes it
        // again, so dismissing through the popup is what cleans it up.
        if (showGuidance) {
            decorView = (FrameLayout) this.activity.getWindow().getDecorView();
            guidanceView = LayoutInflater.from(this.activity).inflate(R.layout.home_orderguidancer, null);
            decorView.addView(guidanceView);
            // Right edge goes to the anchor's right edge plus 17dp, and bottom edge to the
            // anchor's bottom. For an anchor at x=500 that is 100 wide and a popup 300 wide, x =
            // 500 - 300 + 100 + dp(17).
            profitLossGuidePopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - myX + v.getMeasuredWidth() + AppHelper.dp2px(this.activity, 17.0F), location[1] - myY + v.getMeasuredHeight());
            profitLossGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing either guide records the preference and dismisses both, so they
                    // always go away together.
                    SpUtils.putString(ApplicationEntrance.getInstance(), "is_first_lead_position", "1");
                    decorView.removeView(guidanceView);

                    if (profitLossGuidePopup != null) {
                        profitLossGuidePopup.dismiss();
                    }

                    if (unsubscribeGuidePopup != null) {
                        unsubscribeGuidePopup.dismiss();
                    }

                }
            });
        }
    }

    /**
     * The overlay added by showProfitLossGuide, kept so the dismiss listener can remove it.
     */
    View guidanceView;

    /**
     * 新手引导-退订操盘引导
     */
    public void showUnsubscribeGuide(Activity activity, View v) {
        int layoutId = R.layout.pop_unsubscribe_guidance;
        View popView = LayoutInflater.from(activity).inflate(layoutId, null);
        LinearLayout ll_bg = popView.findViewById(R.id.ll_bg);
        unsubscribeGuidePopup = new PopupWindow(activity);
        unsubscribeGuidePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        unsubscribeGuidePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        unsubscribeGuidePopup.setContentView(popView);
        unsubscribeGuidePopup.setOutsideTouchable(false);
        unsubscribeGuidePopup.setFocusable(false);
        unsubscribeGuidePopup.setTouchable(true);
        unsubscribeGuidePopup.setBackgroundDrawable(new ColorDrawable(0));
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int myX = popView.getMeasuredWidth();
        // The measured height is read but not used. The popup's top edge is placed at the anchor's
        // top.
        popView.getMeasuredHeight();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsubscribeGuidePopup.dismiss();
            }
        });
        if (showGuidance == true) {
            // Right edges align: an anchor at x=500 that is 100 wide with a 300-wide popup gives x
            // = 300.
            unsubscribeGuidePopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - myX + v.getMeasuredWidth(), location[1]);
            unsubscribeGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    SpUtils.putString(ApplicationEntrance.getInstance(), "is_first_lead_position", "1");

                    if (profitLossGuidePopup != null) {
                        profitLossGuidePopup.dismiss();
                    }

                    if (unsubscribeGuidePopup != null) {
                        unsubscribeGuidePopup.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Holds one row's views. Its fields are filled by ButterKnife.bind in the constructor, so the
     * ids here must match the row layout.
     */
    class ViewHolder {

        @BindView(R.id.txt_open_time)
        TextView mOpenTime;
        @BindView(R.id.sell_havedwarehouse)
        TextView sellHavedwarehouse;//退订
        @BindView(R.id.txt_product_name)
        TextView txtProductName;//产品名称
        @BindView(R.id.txt_haved_price)
        TextView txtHavedPrice;//已订仓
        @BindView(R.id.txt_latest_price)
        TextView txtLatestPrice;//最新价格
        @BindView(R.id.txt_product_floating_profit_or_loss)
        TextView txtProductFloatingProfitOrLoss;//浮动盈亏
        @BindView(R.id.txt_profit_limit)
        TextView txtProfitLimit;
        @BindView(R.id.txt_loss_limit)
        TextView txtLossLimit;
        @BindView(R.id.tv_reset)
        ImageView tv_reset;
        @BindView(R.id.image_haved_tra_voucher)
        ImageView mImageHavedTraVoucher;
        @BindView(R.id.layout_market)
        LinearLayout layout_market;
        @BindView(R.id.lin_header)
        LinearLayout mLinHeader; //头
        @BindView(R.id.txt_float_price)
        TextView txtFloatPrice; //盈亏
        @BindView(R.id.txt_float_size)
        TextView txtFloatSize; //浮动
        @BindView(R.id.txt_volatility)
        TextView txtVolatility; //波动
        @BindView(R.id.divide_line)
        View divide;
        @BindView(R.id.tv_take_delivery_goods)
        TextView mTakeDeliveryGoods;//提货
        @BindView(R.id.txt_buy_type)
        TextView txtBuyType; //买涨或者买跌
        @BindView(R.id.txt_buy_size)
        TextView txtBuySize; //买的成本
        @BindView(R.id.txt_size)
        TextView txtSize; //数量
        @BindView(R.id.txt_service_fee)
        TextView mServiceFee;//买时的手续费
        @BindView(R.id.tv_see_details)
        TextView mSeeDetails;//查看详情
        @BindView(R.id.detail_layout)
        ViewGroup detailLayout;
        @BindView(R.id.detail_arrow)
        ImageView detailArrowIv;
        @BindView(R.id.detail_content_layout)
        ViewGroup detailContentLayout;

        private View itemView;

        /**
         * Views are bound first, because the typeface calls below need the fields filled in. The
         * DIN typeface goes only on the numeric text views.
         */
        ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            AppHelper.setDinTypeface(txtProductFloatingProfitOrLoss, txtProductFloatingProfitOrLoss.getContext());
            AppHelper.setDinTypeface(txtLatestPrice, itemView.getContext());
            AppHelper.setDinTypeface(txtHavedPrice, itemView.getContext());
            AppHelper.setDinTypeface(txtFloatSize, itemView.getContext());
            AppHelper.setDinTypeface(txtVolatility, itemView.getContext());
            AppHelper.setDinTypeface(txtFloatPrice, itemView.getContext());
        }

        public void bind(final HaveOderBean bean) {
            // A null item leaves the recycled row showing whatever it showed before.
            if (bean != null) {

                // The header shows the sign of growthSize. Positive values get an explicit "+",
                // negative values are formatted as they are, and zero shows "0" and "0%"
                // regardless of quoteChange.
                if (bean.isShowHeader) {
                    mLinHeader.setVisibility(View.VISIBLE);
                    txtFloatSize.setTextColor(itemView.getContext().getResources().getColor(bean.priceTextColor));
                    txtVolatility.setTextColor(itemView.getContext().getResources().getColor(bean.priceTextColor));
                    if (bean.growthSize > 0) {
                        txtFloatSize.setText(String.format("+%s", TextFormatUtil.formatRounded(bean.growthSize)));
                        txtVolatility.setText(String.format("%s", bean.quoteChange));
                    } else if (bean.growthSize < 0) {

                        txtFloatSize.setText(TextFormatUtil.formatRounded(bean.growthSize));
                        txtVolatility.setText(String.format("%s", bean.quoteChange));
                    } else {
                        txtFloatSize.setText("0");
                        txtVolatility.setText("0%");
                    }
                } else {
                    mLinHeader.setVisibility(View.GONE);
                }

                // Product name and latest price are refreshed only in rows whose header is
                // visible.
                if (mLinHeader.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(bean.productName)) {
                        txtProductName.setText(bean.productName);
                    }
                    txtLatestPrice.setTextColor(activity.getResources().getColor(bean.priceTextColor));
                    txtLatestPrice.setText(TextFormatUtil.formatRounded(bean.mCurrentPrice));

                }
                // Stop levels are shown in points. An empty value leaves the TextView as it was.
                if (!TextUtils.isEmpty(bean.profitLimitPrice)) {
                    String profitLimitStr = NumberUtil.formatTrimmedDecimals(Double.valueOf(bean.profitLimitPrice)) + "点";
                    txtProfitLimit.setText(profitLimitStr);
                }
                if (!TextUtils.isEmpty(bean.lossLimitPrice)) {
                    String lossLimitStr = NumberUtil.formatTrimmedDecimals(Double.valueOf(bean.lossLimitPrice)) + "点";
                    txtLossLimit.setText(lossLimitStr);
                }

                // If the open close popup belongs to this row's order, this newer bean replaces
                // selectedOrder and the popup is redrawn.
                if (closePositionDialog != null && closePositionDialog.isShowing()
                        && selectedOrder != null
                        && TextUtils.equals(bean.orderNo, selectedOrder.orderNo)) {
                    selectedOrder = bean;
                    refreshClosePositionDialog();
                }

                if (!TextUtils.isEmpty(bean.createTime)) {
                    mOpenTime.setText(DateTimeUtils.formatDisplayTimePair(bean.createTime));
                } else {
                    mOpenTime.setText(" ");
                }

                // Coupon orders show a fee of 0 and the voucher icon. Other orders show the
                // rounded fee.
                if (!TextUtils.isEmpty(bean.couponId)) {
                    mServiceFee.setText("0元");
                    mImageHavedTraVoucher.setVisibility(View.VISIBLE);
                } else {
                    mServiceFee.setText(String.format("%s元", TextFormatUtil.formatRounded(bean.fee)));
                    mImageHavedTraVoucher.setVisibility(View.GONE);
                }
                // flag 2 is the buy-up case, and any other value is treated as buy-down. Unit
                // price is amount / quantity: 200 / 2 shows "100元/份".
                if (bean.flag == 2) {
                    txtBuyType.setText("买涨");
                    txtBuyType.setTextColor(activity.getResources().getColor(R.color.color_FF424A));
                    String gold = NumberUtil.formatTrimmedDecimals(bean.amount / bean.quantity);
                    txtBuySize.setText(String.format("%s元/份", gold));
                    txtSize.setText(String.valueOf(bean.quantity + "份"));
                    double s = bean.mCurrentPrice;
                    // floatPrice is current minus open, or 0 when openPrice is empty. For example,
                    // open 100 and current 103.5 give +3.5, shown in red. Zero and losses are
                    // shown in green.
                    double floatPrice = TextUtils.isEmpty(bean.openPrice) ? 0 : new BigDecimal(String.valueOf(s)).doubleValue() - new BigDecimal(bean.openPrice).doubleValue();
                    if (floatPrice > 0) {
                        txtFloatPrice.setTextColor(activity.getResources().getColor(R.color.color_FF424A));
                        txtFloatPrice.setText(String.format("+%s", TextFormatUtil.formatRounded(floatPrice)));
                    } else {
                        txtFloatPrice.setTextColor(activity.getResources().getColor(R.color.color_00AA3B));
                        txtFloatPrice.setText(TextFormatUtil.formatRounded(floatPrice));
                    }

                } else {
                    txtBuyType.setText("买跌");
                    txtBuyType.setTextColor(activity.getResources().getColor(R.color.color_00AA3B));
                    String gold = NumberUtil.formatTrimmedDecimals(bean.amount / bean.quantity);
                    txtBuySize.setText(String.format("%s元/份", gold));
                    txtSize.setText(String.valueOf(bean.quantity + "份"));
                    double s = bean.mCurrentPrice;
                    // For buy-down the difference is mirrored. Current 103.5 against open 100
                    // shows -3.5 in green. Current 98 shows "+2" in red, and zero shows "+0" in
                    // red.
                    double floatPrice = TextUtils.isEmpty(bean.openPrice) ? 0 : new BigDecimal(String.valueOf(s)).doubleValue() - new BigDecimal(bean.openPrice).doubleValue();
                    if (floatPrice > 0) {
                        txtFloatPrice.setText(TextFormatUtil.formatRounded(-floatPrice));
                        txtFloatPrice.setTextColor(activity.getResources().getColor(R.color.color_00AA3B));
                    } else {
                        txtFloatPrice.setText(String.format("+%s", TextFormatUtil.formatRounded(Math.abs(floatPrice))));
                        txtFloatPrice.setTextColor(activity.getResources().getColor(R.color.color_FF424A));
                    }

                }

                if (!TextUtils.isEmpty(bean.openPrice)) {
                    txtHavedPrice.setText(TextFormatUtil.formatRounded(Double.valueOf(bean.openPrice)));
                } else {
                    txtHavedPrice.setText("");
                }
                // Same colour rule as the close popup: red above zero, green below, grey at zero.
                if(bean.strQuoteChange>0){
                    TextFormatUtil.setSignedTextDouble(itemView.getContext(),txtProductFloatingProfitOrLoss,R.color.color_FF424A,bean.strQuoteChange);
                }else if(bean.strQuoteChange<0){
                    TextFormatUtil.setSignedTextDouble(itemView.getContext(),txtProductFloatingProfitOrLoss,R.color.color_00AA3B,bean.strQuoteChange);
                }else{
                    TextFormatUtil.setSignedTextDouble(itemView.getContext(),txtProductFloatingProfitOrLoss,R.color.color_333333,bean.strQuoteChange);
                }

                sellHavedwarehouse.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onClick(View v) {
                        // A market status of "0" blocks closing with a toast. Otherwise the close
                        // popup opens and the guides are dismissed.
                        if (!ScreenUtils.isFastClick()) {
                            String market = AppState.getMarketStatus(bean.typeId);
                            if ("0".equals(market)) {
                                ToastUtils.show("休市中，暂不支持交易");
                            } else {
                                showClosePositionDialog(bean);
                                dismissGuidance();
                            }
                        }
                    }
                });


                layout_market.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ScreenUtils.isFastClick()) {
                            Intent intent = ProductDetailActivity_KXGJJ.createIntent(activity, bean.typeId);
                            activity.startActivity(intent);
                        }
                    }
                });
                tv_reset.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onClick(View view) {
                        if (!ScreenUtils.isFastClick()) {
                            //设置停盈点，停损点
                            String market = AppState.getMarketStatus(bean.typeId);
                            // Orders with a non-empty couponId go through the novice check in
                            // resetProfitLoss. Orders without one open the dialog directly.
                            if ("0".equals(market)) {
                                ToastUtils.show("休市中，暂不支持修改盈损");
                            } else {
                                //新手卡不能修改止盈止损
                                if (bean.couponId != null && !bean.couponId.equals("")) {
                                    resetProfitLoss(bean);
                                } else {
                                    showResetDialog(bean);
                                }
                                dismissGuidance();
                            }
                        }
                    }
                });
                // 提货
                mTakeDeliveryGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ScreenUtils.isFastClick()) {
                            // Delivery always starts with the certification check, which decides
                            // whether takeDelivery runs.
                            checkCertification(bean);
                        }

                    }
                });
                //查看详情
                mSeeDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other actions, this one has no fast-click guard.
                        Intent intent = ProductDetailActivity_KXGJJ.createIntent(activity, bean.typeId);
                        activity.startActivity(intent);
                    }
                });
                detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expansion state lives in the static showDetailSet, keyed by orderNo, so
                        // it survives row recycling and rebinds. notifyDataSetChanged then redraws
                        // every row with the new state.
                        if (HaveOderBean.showDetailSet.contains(bean.orderNo)) {
                            HaveOderBean.showDetailSet.remove(bean.orderNo);
                        } else {
                            HaveOderBean.showDetailSet.add(bean.orderNo);
                        }
                        notifyDataSetChanged();
                    }
                });
                boolean showDetail = HaveOderBean.showDetailSet.contains(bean.orderNo);
                // Expanded rows rotate the arrow 180° and show the details, and they also dismiss
                // the guides.
                detailArrowIv.setRotation(showDetail ? 180 : 0);
                detailContentLayout.setVisibility(showDetail ? View.VISIBLE : View.GONE);
                if (detailContentLayout.getVisibility() == View.VISIBLE) {
                    dismissGuidance();
                }
                // 延迟检查当前底部tab，满足条件时显示新手引导
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("配置tab:", AppHelper.getCurrentMainPosition());
                        if (AppHelper.getCurrentMainPosition().equals("3") && SpUtils.getString(activity, "get_home_transaction_position", "").equals("0")) {
                            if (profitLossGuidePopup == null && AppHelper.isFirstLaunch()) {
                                showProfitLossGuide(activity, txtProductFloatingProfitOrLoss);
                            }
                            if (unsubscribeGuidePopup == null && AppHelper.isFirstLaunch()) {
                                showUnsubscribeGuide(activity, sellHavedwarehouse);
                            }
                        }
                    }
                }, 400);
            }

        }

    }

}
