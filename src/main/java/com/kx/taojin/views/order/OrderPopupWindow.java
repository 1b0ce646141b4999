/*
 * A bottom sheet for placing a pending order. The user picks a direction, a product for the chosen
 * platform, a quantity, a suspend price, float points and stop-loss/take-profit rates, and may
 * apply a coupon. The constructor sets up the window, binds views, wires listeners, settles the
 * platform and calls reloadPage. reloadPage loads the high/low labels, rebuilds the product
 * adapter and fetches the purchase limit, button text and notices. The fields typeFlag, quantity,
 * selectedProduct, productId, profitLimit, lossLimit and couponList are shared state: each change
 * runs refreshPrices, updateLessProgress, updateAddProgress and updatePlRatioText to redraw from
 * them. The buy button validates the input, then opens a recharge or address screen or sends the
 * order through submitOrder.
 */
package com.kx.taojin.views.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.views.NoScrollGridView.NoScrollGridView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.hlistview.HListView;
import com.kx.taojin.R;
import com.kx.taojin.adapter.ProductDetailPopAdapter;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.HighLowBean;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.OnceFullBean;
import com.kx.taojin.entity.ProductDetailBean;
import com.kx.taojin.entity.PurchaseBean;
import com.kx.taojin.entity.StopLossRatioBean;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.enumeration.Product;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.activity.AddressActivity;
import com.kx.taojin.ui.activity.RechargeActivity;
import com.kx.taojin.util.FontColorUtil;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.TextFormatUtil;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.views.CustomSeekbarLayout;
import com.kx.taojin.views.PlatformSelectedLayout;
import com.superluo.textbannerlibrary.TextBannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The popup is its own click listener. Every view registered in setupListeners goes through
 * onClick, which dispatches on the view id.
 */
public class OrderPopupWindow extends PopupWindow implements View.OnClickListener {

    TextView txtBuyUpNumPercentage;
    LinearLayout layoutCount;
    TextView txtBuyUp;
    LinearLayout linBuyUp;
    TextView txtBuyLowNumPercentage;
    TextView txtBuyLow;
    LinearLayout linBuyLow;
    NoScrollGridView noScrollGridView;
    HListView hListView;
    CheckBox checkboxCoupon;
    ViewGroup linCoupon;
    TextView txtAllNeedMoney;
    LinearLayout linePriceAll;
    TextView txtConstructionFee;
    TextView txtStartBuy;
    RelativeLayout linBottom;
    TextView txtProductName;
    TextView txtOrderPrice;
    TextView txtHoldFee;
    TextView txtCouponSize;
    SeekBar seekBarLess;
    SeekBar seekBarAdd;
    TextView txtSeekBarAddPosition;
    TextView txtSeekBarLessPosition;
    TextView txtLossMoney;
    TextView txtLessMinPosition;
    TextView txtLessMaxPosition;
    TextView txtProfitMoney;
    TextView txtProfitMinPosition;
    TextView txtProfitMaxPosition;
    //挂单价格输入框
    EditText editSuspendPrice;
    //浮动点输入框
    EditText editPointCount;
    ImageView imageAdd;
    ImageView imageDecrease;
    View imageClose;
    TextView tvDesc;
    View tvCommodityDetails;
    //挂单声明复选框
    CheckBox cbGdSm;
    //挂单声明文本
    TextView tvGdSmDl;
    //挂单延期声明
    TextView tvGdYq;
    TextView gdTip;
    TextView priceRight;
    TextView tipQuantity;
    CustomSeekbarLayout customSeekBar;
    PlatformSelectedLayout platformLayout;
    View couponLayout;
    TextBannerView buyNotice;
    View noticeLayout;
    private View mMenuView;
    private Activity activity;
    private OnceFullBean onceFullBean;
    private ProductDetailPopAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Copy of the constructor's first list; initData shows it while platformLayout's check is 1.
     */
    private List<ProductDetailBean> upList = new ArrayList<>();
    /**
     * Copy of the constructor's second list; initData shows it while platformLayout's check is 2.
     */
    private List<ProductDetailBean> downList = new ArrayList<>();
    /**
     * When 0, a successful order posts event 88; any other value posts 144 or 145 depending on the
     * platform.
     */
    private int orderType;
    /**
     * The product whose price, fee and ratio drive every computed figure. initData sets it to the
     * first list entry, and the adapter's select callback replaces it.
     */
    private ProductDetailBean selectedProduct;
    /**
     * Taken from the constructor's mobile flag. When true, a buy without a coupon only shows a
     * toast instead of calling submitOrder.
     */
    private boolean closeOnly;
    /**
     * Set by updateBuyButton from the getRechargeText response. refreshPrices shows it on the buy
     * button when the total exceeds the balance, and onClick compares the button text to it to
     * decide on opening RechargeActivity.
     */
    private String buyButtonText;
    /**
     * The buy and recharge clicks do nothing until initData or a product selection fills this in.
     */
    String productId = "";
    private String productType;
    /**
     * 止盈比例
     */
    private String profitLimit = "200";
    /**
     * 止损比例
     */
    private String lossLimit = "80";
    private int defaultPoints = 5;
    private double defaultStep = 0.05;
    /**
     * "1" is set by the low button and "2" by the up button. It is sent as the order's flag and
     * chooses colors in updateTypeSelection, initData and updatePlRatioText.
     */
    private String typeFlag = "";
    /**
     * Number of lots, read from customSeekBar. It is forced back to 1 whenever the coupon checkbox
     * is checked.
     */
    private int quantity = 1;
    /**
     * Coupons of the current platform whose productId matches the adapter's selected bean. The
     * last element is the one fetchRatiosThenSubmit and submitOrder send.
     */
    private List<UserBalanceBean.CouponBean> couponList = new ArrayList<>();
    private String productName = "";
    /**
     * Holds PurchaseBean.isLimit() from fetchData. While true on platform 1, the buy button opens
     * AddressActivity instead of ordering.
     */
    private boolean hasAddress;
    /**
     * Smallest float-point value accepted at buy time, chosen per product in setupListeners;
     * initData also uses it to decide whether a decimal point may be typed.
     */
    private double minStep;

    /**
     * Numeric mirror of editPointCount. The TextWatcher rewrites it on every text change, and it
     * becomes 0.0 for empty or unparsable input.
     */
    private double currentAmount;
    /**
     * Amount added or removed by one tap of image_add or image_decrease.
     */
    private double stepAmount;

    /**
     * Stores the product lists, order type and close-only flag, then configures the popup to be
     * full width, a fraction of the display height, animated, transparent and focusable.
     */
    @SuppressLint("WrongConstant")
    public OrderPopupWindow(final Activity context, List<ProductDetailBean> upList, List<ProductDetailBean> downList,
                            OnceFullBean bean, String type, final int orderType, boolean mobile) {
        super(context);
        activity = context;
        productType = type;
        this.upList.addAll(upList);
        this.downList.addAll(downList);
        this.orderType = orderType;
        onceFullBean = bean;
        closeOnly = mobile;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //挂单布局
        mMenuView = inflater.inflate(R.layout.popupwindow_pendingorder_2_xgjj, null);
        //设置弹出窗体的View
        setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight((int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 5 * 3.8));
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwin_anim_style);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Focus lets the EditTexts receive the keyboard inside the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // The later setSoftInputMode call's value is the one in effect, so the window resizes for
        // the keyboard.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Returning true for ACTION_OUTSIDE consumes the event before the popup's own handling, so
        // a touch outside the window does not dismiss it. All other events pass through.
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        // bindViews must run first: setupListeners and the platform checks below dereference the
        // bound fields.
        bindViews();
        setupListeners();
        // Platform choice. With no products in upList while on 1, the layout is locked to 2. With
        // no products in downList, it is locked to 1. Otherwise, when ziyingBalance is 0 and
        // datongBalance is positive, it switches to 1 once, using the layout's selected state as
        // the done-flag.
        if (upList.size() == 0 && platformLayout.getCheck() == 1) {
            platformLayout.setCanSwitch(false);
            platformLayout.setCheck(2);
            platformLayout.setCantSwitchMessage("");
            reloadPage();
        } else if (downList.size() == 0) {
            platformLayout.setCanSwitch(false);
            platformLayout.setCheck(1);
            platformLayout.setCantSwitchMessage("");
            reloadPage();
        } else {
            if (UserManager.UserSession.ziyingBalance == 0 && UserManager.UserSession.datongBalance > 0 && platformLayout.getCheck() != 1 && !platformLayout.isSelected()) {
                // reloadPage in this branch runs only when the layout allows switching.
                if (platformLayout.isCanSwitch()) {
                    platformLayout.setSelected(true);
                    platformLayout.setCheck(1);
                    reloadPage();
                }
            } else {
                reloadPage();
            }
        }
    }

    /**
     * Starts three independent requests. Their failures are ignored, so hasAddress and
     * buyButtonText keep their previous values.
     */
    private void fetchData() {
        // A member whose credit is limited fills in the credit form (AddressActivity) before ordering on platform 1.
        ApiClient.getInstance().getApiService().getPurchaseLimit(RequestEncryptor.encrypt(new JSONObject().toString())).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<PurchaseBean>() {
            @Override
            public void onSuccess(PurchaseBean bean) {
                hasAddress = bean.isLimit();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

        // updateBuyButton dereferences adapter and selectedProduct, which initData sets just
        // before reloadPage calls this method.
        ApiClient.getInstance().getApiService().getRechargeText().compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                updateBuyButton(s);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

        // This call picks its threads explicitly, with work on the io scheduler and results on the
        // main thread, instead of using RxSchedulers.
        ApiClient.getInstance().getApiService().getActivityTexts().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                               @Override
                               public void accept(List<String> strings) throws Exception {
                                   // The response can arrive after the popup is dismissed; it is
                                   // applied only while the window is showing.
                                   if (isShowing()) {
                                       loadNotices(strings);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error is treated as an empty notice list, which hides the
                                // notice layout.
                                if (isShowing()) {
                                    loadNotices(new ArrayList<String>());
                                }
                            }
                        });
    }

    /**
     * With an empty or null list, the banner stops and its layout is hidden. Otherwise the old
     * flipper children are cleared before setDatas, and the animation runs only when there is more
     * than one notice to rotate.
     */
    private void loadNotices(List<String> noticeList) {
        if (noticeList == null || noticeList.size() == 0) {
            buyNotice.stopViewAnimator();
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            // This relies on the banner's first child being a ViewFlipper; the cast throws
            // ClassCastException otherwise.
            ViewFlipper flipper = (ViewFlipper) buyNotice.getChildAt(0);
            flipper.removeAllViews();
            buyNotice.setDatas(noticeList);
            if (noticeList.size() > 1) {
                buyNotice.startViewAnimator();
            } else {
                buyNotice.stopViewAnimator();
            }
        }

    }

    /**
     * Looks up every widget in the inflated layout. It must run before any method here touches a
     * view field.
     */
    private void bindViews() {
        txtBuyUpNumPercentage = mMenuView.findViewById(R.id.txt_buy_up_num_percentage);
        layoutCount = mMenuView.findViewById(R.id.layout_count);
        txtBuyUp = mMenuView.findViewById(R.id.txt_buy_up);
        linBuyUp = mMenuView.findViewById(R.id.lin_buy_up);
        txtBuyLowNumPercentage = mMenuView.findViewById(R.id.txt_buy_low_num_percentage);
        txtBuyLow = mMenuView.findViewById(R.id.txt_buy_low);
        linBuyLow = mMenuView.findViewById(R.id.lin_buy_low);
        noScrollGridView = (NoScrollGridView) mMenuView.findViewById(R.id.noGridView);
        hListView = (HListView) mMenuView.findViewById(R.id.HListView);
        checkboxCoupon = (CheckBox) mMenuView.findViewById(R.id.checkbox_coupon);
        linCoupon = (ViewGroup) mMenuView.findViewById(R.id.lin_coupon);
        txtAllNeedMoney = mMenuView.findViewById(R.id.txt_allneed_money);
        linePriceAll = mMenuView.findViewById(R.id.line_all_price);
        txtConstructionFee = mMenuView.findViewById(R.id.txt_construction_fee);
        txtStartBuy = mMenuView.findViewById(R.id.txt_start_buy);
        linBottom = mMenuView.findViewById(R.id.lin_Bottom);
        txtProductName = mMenuView.findViewById(R.id.txt_product_name);
        txtOrderPrice = mMenuView.findViewById(R.id.txt_OrderWindows_Price);
        txtHoldFee = mMenuView.findViewById(R.id.txt_hold_fee);
        txtCouponSize = mMenuView.findViewById(R.id.txt_coupon_size);
        seekBarLess = mMenuView.findViewById(R.id.seekBar_less);
        seekBarAdd = mMenuView.findViewById(R.id.seekBar_add);
        txtSeekBarAddPosition = mMenuView.findViewById(R.id.txt_seekBar_add_position);
        txtSeekBarLessPosition = mMenuView.findViewById(R.id.txt_seekBar_less_position);
        txtLossMoney = mMenuView.findViewById(R.id.txt_loss_money);
        txtLessMinPosition = mMenuView.findViewById(R.id.txt_less_min_position);
        txtLessMaxPosition = mMenuView.findViewById(R.id.txt_less_max_position);
        txtProfitMoney = mMenuView.findViewById(R.id.txt_profit_money);
        txtProfitMinPosition = mMenuView.findViewById(R.id.txt_profit_min_position);
        txtProfitMaxPosition = mMenuView.findViewById(R.id.txt_profit_max_position);
        editSuspendPrice = mMenuView.findViewById(R.id.edit_suspendPrice);
        imageClose = mMenuView.findViewById(R.id.image_close);
        editPointCount = mMenuView.findViewById(R.id.edit_point_count);
        AppHelper.setDinTypeface(txtOrderPrice, txtOrderPrice.getContext());
        imageAdd = mMenuView.findViewById(R.id.image_add);
        imageDecrease = mMenuView.findViewById(R.id.image_decrease);
        imageClose = mMenuView.findViewById(R.id.image_close);
        tvDesc = mMenuView.findViewById(R.id.tv_desc);
        tvCommodityDetails = mMenuView.findViewById(R.id.tv_commodity_details);
        cbGdSm = mMenuView.findViewById(R.id.cb_gd_sm);
        tvGdSmDl = mMenuView.findViewById(R.id.tv_gd_sm_dl);
        tvGdYq = mMenuView.findViewById(R.id.tv_gd_yq);
        gdTip = mMenuView.findViewById(R.id.gd_tip);
        priceRight = mMenuView.findViewById(R.id.price_right);
        tipQuantity = mMenuView.findViewById(R.id.tip_quantity);
        customSeekBar = mMenuView.findViewById(R.id.custom_seekBar);
        platformLayout = mMenuView.findViewById(R.id.platform_layout);
        couponLayout = mMenuView.findViewById(R.id.coupon_layout);
        buyNotice = mMenuView.findViewById(R.id.buy_noti);
        noticeLayout = mMenuView.findViewById(R.id.noti_layout);
    }

    /**
     * Registers the click targets, sets the statement text and chooses the float-point limits from
     * the product type. It also attaches watchers for the float-point field and the quantity bar.
     */
    private void setupListeners() {
        txtStartBuy.setEnabled(true);
        imageClose.setOnClickListener(this);
        imageAdd.setOnClickListener(this);
        imageDecrease.setOnClickListener(this);
        linBuyUp.setOnClickListener(this);
        linBuyLow.setOnClickListener(this);
        linCoupon.setOnClickListener(this);
        txtStartBuy.setOnClickListener(this);
        tvGdSmDl.setOnClickListener(this);
        tvGdYq.setOnClickListener(this);
        tvCommodityDetails.setOnClickListener(this);
        mMenuView.findViewById(R.id.dismiss_icon).setOnClickListener(this);
        tvGdSmDl.setTextSize(10.0F);
        // Html.fromHtml renders the trailing part in the #258BFD font color. Tapping this view
        // opens the statement dialog through onClick.
        tvGdSmDl.setText(Html.fromHtml("\u6302\u5355\u4e0d\u4fdd\u8bc1\u4e00\u5b9a\u4f1a\u6210\u529f\uff0c\u4e14\u53ef\u80fd\u5b58\u5728\u8bef\u5dee\uff0c\u63d0\u4ea4\u6302\u5355\u5219\u8868\u793a\u60a8\u5df2\u9605\u8bfb\u5e76\u540c\u610f<font color='#258BFD'>\u300a\u6302\u5355\u58f0\u660e\u300b</font>"));
        AppHelper.setDinTypeface(txtOrderPrice, activity);
        //按品种确定最小浮动点和每次增减的步长
        Product product = Product.valueOf(productType);
        // CU, ZN, NI and AG get a minimum of 5 with steps of 1. PT gets 0.05 with steps of 0.01.
        // Every other product gets 0.5 with steps of 0.1.
        if (Product.CU != product && Product.ZN != product && Product.NI != product && Product.AG != product) {
            if (Product.PT == product) {
                minStep = 0.05;
                stepAmount = 0.01;
            } else {
                minStep = 0.5;
                stepAmount = 0.1;
            }
        } else {
            minStep = 5.0;
            stepAmount = 1.0;
        }
        // The float-point field starts at the product's minimum; for PT it shows 0.05.
        currentAmount = minStep;
        String point = TextFormatUtil.formatRounded(currentAmount);
        editPointCount.setText(point);
        // Keeps currentAmount equal to the typed number, including text written by the +/-
        // buttons. setText there fires this watcher, so the value is re-parsed from the formatted
        // string.
        editPointCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    currentAmount = 0.0;
                } else {
                    try {
                        currentAmount = Double.valueOf(text);
                    } catch (NumberFormatException e) {
                        currentAmount = 0.0;
                    }
                }
            }
        });
        if (closeOnly) {
        }
        // Quantity bar. Before a product is selected, only the tip label changes. Afterwards, a
        // quantity other than 1 unchecks the coupon, and a quantity of 1 re-checks it when coupons
        // exist. The stop-loss/take-profit money, totals, adapter multiplier and ratio text are
        // then recomputed for the new lot count.
        customSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tipQuantity.setText(String.valueOf(progress));
                if (selectedProduct != null) {
                    quantity = customSeekBar.getProgress();
                    //优惠券只能用于1手
                    if (quantity != 1) {
                        if (checkboxCoupon.isChecked()) {
                            checkboxCoupon.setChecked(false);
                        }
                    } else if (couponList != null && couponList.size() > 0 && !checkboxCoupon.isChecked()) {
                        checkboxCoupon.setChecked(true);
                    }
                    customSeekBar.setTip(FontColorUtil.colorText(quantity + "", ""));
                    updateLessProgress();
                    updateAddProgress();
                    refreshPrices();
                    // The adapter scales its displayed figures by the lot count;
                    // notifyDataSetChanged redraws them.
                    adapter.setMultiplier(quantity);
                    adapter.notifyDataSetChanged();
                    updatePlRatioText();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * ScreenUtils.isFastClick drops a tap that follows the previous one too quickly, so rapid
     * repeats are ignored.
     */
    @Override
    public void onClick(View v) {
        if (ScreenUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            // Selecting a direction only restyles when the flag actually changes; tapping the
            // active direction again just resets the button text.
            case R.id.lin_buy_up:
                txtStartBuy.setText("");
                if (!TextUtils.equals("2", typeFlag)) {
                    typeFlag = "2";
                    updateTypeSelection(typeFlag);
                    updatePlRatioText();
                }
                break;
            case R.id.lin_buy_low:
                txtStartBuy.setText("");
                if (!TextUtils.equals(typeFlag, "1")) {
                    typeFlag = "1";
                    updateTypeSelection(typeFlag);
                    updatePlRatioText();
                }
                break;
            //商品详情说明
            case R.id.tv_commodity_details:
                DialogHelper.showEnjoymentNoteDialog(activity);
                break;
            //延期费情况
            case R.id.tv_gd_yq:
                DialogHelper.showDeferredStatementDialog(activity);
                break;
            //优惠券
            case R.id.lin_coupon:
                if (couponList != null && couponList.size() > 0) {
                    if (!checkboxCoupon.isChecked()) {
                        checkboxCoupon.setChecked(true);
                    } else
                        checkboxCoupon.setChecked(false);
                }
                break;
            //立即下单
            case R.id.txt_start_buy:
                // Buy flow. It needs a product, the statement checkbox checked, a suspend price of
                // 3 to 6 characters and a float point of at least minStep. It then routes to
                // recharge, the address form, a coupon submit, the close-only toast or a plain
                // submit.
                if (!TextUtils.isEmpty(productId)) {
                    if (cbGdSm.isChecked()) {
                        String suspendPrice = editSuspendPrice.getText().toString().trim();
                        String floatPoint = editPointCount.getText().toString().trim();
                        // The length counts the decimal point too. For example, "3500.5" (6
                        // characters) passes and "35" (2 characters) is rejected.
                        if (TextUtils.isEmpty(suspendPrice) || suspendPrice.length() < 3 || suspendPrice.length() > 6) {
                            ToastUtils.show("");
                        } else if (currentAmount < minStep) {
                            ToastUtils.show("" + minStep + "");
                        } else {
                            // The button shows buyButtonText only when refreshPrices found the
                            // total above the platform's balance. For example, a total of 120
                            // against a ziyingBalance of 80 on platform 2 opens RechargeActivity
                            // with 2.
                            if (platformLayout.getCheck() == 2 && txtStartBuy.getText().toString().equals(buyButtonText)) {
                                Intent intent = RechargeActivity.createIntent(activity, 2);
                                activity.startActivity(intent);
                            } else if (platformLayout.getCheck() == 1 && hasAddress) {
                                Intent intent = AddressActivity.getStartIntent(activity);
                                activity.startActivityForResult(intent, 1);
                            } else if (platformLayout.getCheck() == 1 && txtStartBuy.getText().toString().equals(buyButtonText)) {
                                Intent intent = RechargeActivity.createIntent(activity, 1);
                                activity.startActivity(intent);
                            } else {
                                // A checked coupon first fetches the coupon's own profit and loss
                                // rates, then submits; closeOnly does not block this path.
                                if (checkboxCoupon.isChecked()) {
                                    fetchRatiosThenSubmit(suspendPrice, floatPoint);
                                } else {
                                    if (closeOnly) {
                                        ToastUtils.show("");
                                    } else {
                                        submitOrder(suspendPrice, floatPoint);
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtils.show("");
                    }
                }
                break;
            //减少浮动点
            case R.id.image_decrease:
                // Decreasing stops once the value is not above minStep. With minStep 0.5 and a
                // step of 0.1, 0.6 goes to 0.5, and 0.5 stays 0.5. The formatted text then resets
                // currentAmount through the watcher.
                if (currentAmount > minStep)
                    currentAmount = currentAmount - stepAmount;
                String no_lessminstep_point = TextFormatUtil.formatRounded(currentAmount);
                editPointCount.setText(no_lessminstep_point);
                break;
            //增加浮动点
            case R.id.image_add:
                // Increasing has no upper bound. For example, 0.5 plus 0.1 becomes 0.6 after
                // formatting and parsing.
                currentAmount = currentAmount + stepAmount;
                String add_point = TextFormatUtil.formatRounded(currentAmount);
                editPointCount.setText(add_point);
                break;
            //充值跳转
            case R.id.txt_go_Recharge:
                if (!TextUtils.isEmpty(productId)) {
                    activity.startActivity(new Intent(activity, RechargeActivity.class));
                }
                break;
            //挂单声明
            case R.id.tv_gd_sm_dl:
                DialogHelper.showStatementBillDialog(activity);
                break;
            //关闭
            case R.id.image_close:
            case R.id.dismiss_icon:
                dismiss();
                break;
        }
    }

    /**
     * Asks getNoviceInfo for the rates tied to the last coupon in couponList on the current
     * platform. On success it overwrites profitLimit and lossLimit with them, then submits. On a
     * request failure nothing is submitted and no message is shown. JSON errors, and an empty
     * couponList (IndexOutOfBoundsException), are caught and printed.
     */
    public void fetchRatiosThenSubmit(String suspendPrice, String floatPoint) {
        try {
            String couponId = couponList.get(couponList.size() - 1).couponId;
            JSONObject params = new JSONObject();
            params.put("couponId", couponId);
            params.put("platform", platformLayout.getCheck());
            String data = RequestEncryptor.encrypt(params.toString());
            ApiClient.getInstance().getApiService().getNoviceInfo(data).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiCallback<StopLossRatioBean>() {
                @RequiresApi(api = 17)
                @Override
                public void onSuccess(StopLossRatioBean stopLossRatioBean) {
                    if (stopLossRatioBean != null) {
                        //优惠券止盈率、止损率
                        profitLimit = stopLossRatioBean.getSurplusRate();
                        lossLimit = stopLossRatioBean.getLossRate();
                    }
                    submitOrder(suspendPrice, floatPoint);
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the order request, sends it encrypted to placePendingOrder, and on success consumes
     * the local coupon, dismisses the popup and posts a tracking event.
     */
    private void submitOrder(String suspendPrice, String floatPoint) {
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("suspendPrice", suspendPrice);
        params.put("floatPoint", floatPoint);
        params.put("flag", typeFlag);
        params.put("quantity", quantity);
        params.put("productId", productId);
        params.put("productName", productName);
        params.put("profitLimit", profitLimit);
        params.put("lossLimit", lossLimit);
        // The point values undo the product's ratio and scale by its time. For price 100, plRatio
        // 2 and time 10: the base is 50; profitLimit 200 gives 100, then 1000; lossLimit 80 gives
        // 40, then 400. Quantity is not part of these figures.
        double selectedPrice = selectedProduct.price / selectedProduct.getPlRatio();
        double profitPoint = selectedPrice * Double.valueOf(profitLimit) / 100;
        double log = profitPoint * selectedProduct.getTime();
        double lossPoint = selectedPrice * Double.valueOf(lossLimit) / 100;
        double lou = lossPoint * selectedProduct.getTime();
        String PRATIO = TextFormatUtil.formatRounded(log);
        String RATIO = TextFormatUtil.formatRounded(lou);
        // The platform is read once, so the success callback removes the coupon from the list of
        // the platform the order was sent on.
        int check = platformLayout.getCheck();
        params.put("profitPoint", PRATIO);
        params.put("lossPoint", RATIO);
        params.put("platform", check);
        if (!TextUtils.isEmpty(productType)) {
            params.put("typeId", productType);
        }
        if (selectedProduct != null) {
            params.put("productPrice", String.valueOf(selectedProduct.price));
            params.put("", String.valueOf(selectedProduct.fee));
        }
        boolean useCoupon = false;
        // The coupon id and amount come from the last element of couponList, the same one
        // fetchRatiosThenSubmit used for the rates.
        if (checkboxCoupon.isChecked() && couponList != null && couponList.size() > 0) {
            params.put("couponId", couponList.get(couponList.size() - 1).couponId);
            params.put("couponAmount", Double.valueOf(couponList.get(couponList.size() - 1).amountValue));
            useCoupon = true;
        }
        // Disabling the button blocks a second submit while the request is in flight; both
        // callbacks enable it again.
        txtStartBuy.setEnabled(false);
        // A final copy is needed because the anonymous callback can only capture effectively final
        // locals.
        boolean finalUseCoupon = useCoupon;
        ApiClient.getInstance().getApiService().placePendingOrder(RequestEncryptor.encrypt(params.toString())).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // After a coupon order, the last element of that platform's session coupon list is
                // dropped, so the next refreshCoupons sees one coupon fewer.
                if (finalUseCoupon) {
                    if (check == 1 && UserManager.UserSession.datongCoupons != null && UserManager.UserSession.datongCoupons.size() > 0) {
                        UserManager.UserSession.datongCoupons.remove(UserManager.UserSession.datongCoupons.size() - 1);
                    }
                    if (check == 2 && UserManager.UserSession.ziyingCoupons != null && UserManager.UserSession.ziyingCoupons.size() > 0) {
                        UserManager.UserSession.ziyingCoupons.remove(UserManager.UserSession.ziyingCoupons.size() - 1);
                    }
                }
                dismiss();
                if (orderType == 0) {
                    EventTracker.post(88);
                } else {
                    if (platformLayout.getCheck() == 1) {
                        EventTracker.post(144);
                    }
                    if (platformLayout.getCheck() == 2) {
                        EventTracker.post(145);
                    }
                }
                txtStartBuy.setEnabled(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                txtStartBuy.setEnabled(true);
                ToastUtils.show(msg);
            }
        });
    }


    /**
     * Callers pass typeFlag itself. Type "1" gives the #0cb46a tip color with the loss bar
     * drawable, and "2" gives #FF424A with the add bar drawable. The adapter receives the type,
     * the two direction buttons are restyled, and totals are recomputed.
     */
    private void updateTypeSelection(String type) {
        if ("1".equals(typeFlag)) {
            tipQuantity.setTextColor(Color.parseColor("#0cb46a"));
            customSeekBar.setProgressDrawable(R.drawable.seekbar_loss_bg);
        } else if ("2".equals(typeFlag)) {
            tipQuantity.setTextColor(Color.parseColor("#FF424A"));
            customSeekBar.setProgressDrawable(R.drawable.seekbar_add_bg);
        }
        adapter.setBuyType(String.valueOf(type));
        if (TextUtils.equals(type, "2")) {
            if (linBuyUp != null && txtBuyUp != null && txtBuyUpNumPercentage != null) {
                linBuyUp.setBackgroundResource(R.drawable.icon_gd_mz_bg_selected);
                txtBuyUp.setTextColor(activity.getResources().getColor(R.color.white));
                txtBuyUpNumPercentage.setTextColor(activity.getResources().getColor(R.color.white));
            }
            if (linBuyLow != null && txtBuyLow != null && txtBuyLowNumPercentage != null) {
                linBuyLow.setBackgroundResource(R.drawable.icon_gd_md_bg_unselected);
                txtBuyLow.setTextColor(activity.getResources().getColor(R.color.color_0cb46a));
                txtBuyLowNumPercentage.setTextColor(activity.getResources().getColor(R.color.color_0cb46a));
            }
        } else {
            if (linBuyUp != null && txtBuyUp != null && txtBuyUpNumPercentage != null) {
                linBuyUp.setBackgroundResource(R.drawable.icon_gd_mz_bg_unselected);
                txtBuyUp.setTextColor(activity.getResources().getColor(R.color.color_f74f54));
                txtBuyUpNumPercentage.setTextColor(activity.getResources().getColor(R.color.color_f74f54));
            }
            if (linBuyLow != null && txtBuyLow != null && txtBuyLowNumPercentage != null) {
                linBuyLow.setBackgroundResource(R.drawable.icon_gd_md_bg_selected);
                txtBuyLow.setTextColor(activity.getResources().getColor(R.color.white));
                txtBuyLowNumPercentage.setTextColor(activity.getResources().getColor(R.color.white));
            }
        }

        refreshPrices();
    }

    /**
     * With a coupon, quantity is 1 and the total shows 0. Otherwise the total is quantity ×
     * (adapter's selected price + fee), checked against the balance of the checked platform. For
     * example, price 200, fee 8 and quantity 3 give 624; on platform 1 with a datongBalance of
     * 500, the button shows buyButtonText.
     */
    private void refreshPrices() {
        if (checkboxCoupon.isChecked()) {
            quantity = 1;
            String d = "";
            txtConstructionFee.setText(d);
            txtAllNeedMoney.setText("0");
            txtHoldFee.setText("\u4f18\u60e0\u5238\u4e0b\u5355\u4e0d\u652f\u6301\u6301\u6709\u8fc7\u591c");
            txtStartBuy.setEnabled(true);
            if (TextUtils.equals("2", typeFlag)) {
                txtStartBuy.setText("");
            } else {
                txtStartBuy.setText("");
            }
        } else {
            // The adapter is created in initData; before that, the non-coupon figures are left
            // untouched.
            if (adapter!=null) {
                double price = adapter.getSelectedPrice() + selectedProduct.fee;
                double allPrice = quantity * price;
                String tmp = TextFormatUtil.formatRounded(allPrice);
                txtAllNeedMoney.setText(tmp);
                double platformBalance = 0;
                if (platformLayout.getCheck() == 1) {
                    platformBalance += UserManager.UserSession.datongBalance;
                }
                if (platformLayout.getCheck() == 2) {
                    platformBalance += UserManager.UserSession.ziyingBalance;
                }
                if (allPrice > platformBalance) {
                    if (platformLayout.getCheck() == 2) {
                        txtStartBuy.setText(buyButtonText);
                        txtStartBuy.setEnabled(true);
                    }
                    if (platformLayout.getCheck() == 1) {
                        txtStartBuy.setText(buyButtonText);
                        txtStartBuy.setEnabled(true);
                    }
                } else {
                    txtStartBuy.setText("");
                    txtStartBuy.setEnabled(true);
                }
                if (selectedProduct != null) {
                    // The frozen hold fee is maxLateFee × quantity, and the fee label shows fee ×
                    // quantity with one decimal. For example, maxLateFee 4 and quantity 3 freeze
                    // 12.
                    double holdFee = selectedProduct.maxLateFee * quantity;
                    txtHoldFee.setText(String.format("\u4e0b\u5355\u51bb\u7ed3%s\u5143\u7528\u4e8e\u5ef6\u671f\u8d39", TextFormatUtil.formatRounded(holdFee)));
                    String fee = NumberUtil.formatOneDecimal(selectedProduct.fee * quantity);
                    txtConstructionFee.setText(String.format("", fee));
                }
            }
        }
    }

    /**
     * Stores the recharge text and repeats refreshPrices' computation so the button reflects it at
     * once. Unlike refreshPrices it does not check adapter for null, so it relies on initData
     * having run first.
     */
    private void updateBuyButton(String buttonText) {
        buyButtonText = buttonText;
        if (TextUtils.isEmpty(buyButtonText)) {
            buyButtonText = "";
        }
        if (checkboxCoupon.isChecked()) {
            quantity = 1;
            String d = "";
            txtConstructionFee.setText(d);
            txtAllNeedMoney.setText("0");
            txtHoldFee.setText("\u4f18\u60e0\u5238\u4e0b\u5355\u4e0d\u652f\u6301\u6301\u6709\u8fc7\u591c");
            txtStartBuy.setEnabled(true);
            if (TextUtils.equals("2", typeFlag)) {
                txtStartBuy.setText("");
            } else {
                txtStartBuy.setText("");
            }
        } else {
            double price = adapter.getSelectedPrice() + selectedProduct.fee;
            double allPrice = quantity * price;
            String tmp = TextFormatUtil.formatRounded(allPrice);
            txtAllNeedMoney.setText(tmp);
            double platformBalance = 0;
            if (platformLayout.getCheck() == 1) {
                platformBalance += UserManager.UserSession.datongBalance;
            }
            if (platformLayout.getCheck() == 2) {
                platformBalance += UserManager.UserSession.ziyingBalance;
            }
            if (allPrice > platformBalance) {
                if (platformLayout.getCheck() == 2) {
                    txtStartBuy.setText(buyButtonText);
                    txtStartBuy.setEnabled(true);
                }
                if (platformLayout.getCheck() == 1) {
                    txtStartBuy.setText(buyButtonText);
                    txtStartBuy.setEnabled(true);
                }
            } else {
                txtStartBuy.setText("");
                txtStartBuy.setEnabled(true);
            }
        }
    }


    /**
     * Reattaches the platform listener so every platform switch reruns the whole load. It runs
     * loadHighLow, then initData (which creates a new adapter and selection), then fetchData,
     * whose callbacks need that adapter.
     */
    private void reloadPage() {
        platformLayout.setOnCheckChangeListener(new PlatformSelectedLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(int check) {
                reloadPage();
            }
        });
        loadHighLow(productType);
        initData();
        fetchData();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ScreenUtils.hideSoftInput(activity);
    }

    /**
     * Applies a market quote. The price is formatted into the header. The name is kept as
     * productName for submitOrder. The price color and change text are set only when both the
     * decline and its percent are present.
     */
    public void bindMarket(HomeMarketBean bean) {
        if (!isShowing()) {
        }
        if (bean.price != null) {
            txtOrderPrice.setText(TextFormatUtil.formatRounded(bean.price.doubleValue()));
        }
        if (!TextUtils.isEmpty(bean.name)) {
            productName = bean.name;
            txtProductName.setText(String.format("", bean.name));
        }
        if (!TextUtils.isEmpty(bean.decline) && !TextUtils.isEmpty(bean.declinePercent)) {
            setPriceColor(bean.decline);
            showProfitRange(bean.decline, bean.declinePercent);
        }
    }

    /**
     * Rebuilds the product area for the checked platform. It chooses input keys, resets both rate
     * bars and the quantity, selects the first product and recomputes coupons, prices, rates and
     * ratio text in that order.
     */
    private void initData() {
        //如果最小变动不小于1的话不允许输入小数点
        if(minStep<1){
            editPointCount.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            editSuspendPrice.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        }else{
            editPointCount.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            editSuspendPrice.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
        String point = TextFormatUtil.formatRounded(minStep);
        tvDesc.setText("" + point + "个点)，挂单成功几率更高哦！");
        // A new adapter on every reload discards the previous selection and coupon positions.
        adapter = new ProductDetailPopAdapter();
        hListView.setAdapter(adapter);

        if ("1".equals(typeFlag)) {
            tipQuantity.setTextColor(Color.parseColor("#0cb46a"));
            customSeekBar.setProgressDrawable(R.drawable.seekbar_loss_bg);
        } else if ("2".equals(typeFlag)) {
            tipQuantity.setTextColor(Color.parseColor("#FF424A"));
            customSeekBar.setProgressDrawable(R.drawable.seekbar_add_bg);
        }

        List<ProductDetailBean> list = new ArrayList<>();
        if (platformLayout.getCheck() == 1) {
            list.addAll(upList);
        }
        if (platformLayout.getCheck() == 2) {
            list.addAll(downList);
        }
        adapter.setBuyType(typeFlag);
        // The checked platform's list must not be empty: get(0) throws IndexOutOfBoundsException
        // otherwise.
        adapter.setSelectedBean(list.get(0));

        // The loss bar has 10 positions and the profit bar has 20, both starting at the far end.
        // The values equal progress + 1, so the first rates are 80 × 10 / 10 = 80 and 200 × 20 /
        // 20 = 200. They are assigned directly because these progress calls can run before the
        // listener is attached.
        seekBarLess.setMax(9);
        seekBarLess.setProgress(9);
        seekBarAdd.setMax(19);
        seekBarAdd.setProgress(19);
        addSeekValue = 20;
        lessSeekValue = 10;
        seekBarAdd.setOnSeekBarChangeListener(seekBarListener);
        seekBarLess.setOnSeekBarChangeListener(seekBarListener);
        platformLayout.showBalance(UserManager.UserSession.ziyingBalance, UserManager.UserSession.datongBalance);
        // Checking the coupon forces one lot by moving the quantity bar to 1, whose listener
        // recomputes the figures. Unchecking only recolors the count label after refreshPrices.
        checkboxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshPrices();
                if (isChecked) {
                    quantity = 1;
                    customSeekBar.setProgress(quantity);
                    @ColorInt int colorId_coupon = buttonView.getResources().getColor(R.color.black);
                    checkboxCoupon.setTextColor(colorId_coupon);
                } else {
                    @ColorInt int colorId_coupons = buttonView.getResources().getColor(R.color.color_959AA0);
                    txtCouponSize.setTextColor(colorId_coupons);

                }
            }
        });
        // Hidden until the adapter reports a product as selected.
        tvCommodityDetails.setVisibility(View.INVISIBLE);

        if (list != null && list.size() > 0) {
            adapter.setSelectedPrice(list.get(0).price);
            productId = list.get(0).productId;
            selectedProduct = list.get(0);
            adapter.setData(list);
        }
        // p indexes the adapter's data. refreshCoupons runs before selectedProduct is replaced
        // because it filters by the adapter's selected bean. A coupon check inside it can redraw
        // with the old product, which the refreshPrices call below corrects.
        adapter.setOnSelectListener(new ProductDetailPopAdapter.OnSelectListener() {
            @Override
            public void onSelect(int p, Boolean selcted) {
                if (checkboxCoupon.isChecked()){
                    quantity = 1;
                }
                if (selcted) {
                    tvCommodityDetails.setVisibility(View.VISIBLE);
                } else {
                    tvCommodityDetails.setVisibility(View.INVISIBLE);
                }
                refreshCoupons();
                selectedProduct = (ProductDetailBean) adapter.getData().get(p);

                if (selectedProduct != null && !TextUtils.isEmpty(selectedProduct.productId)) {
                    productId = selectedProduct.productId;
                }
                updateLessProgress();
                updateAddProgress();
                refreshPrices();
                updatePlRatioText();
            }
        });
        // Setting the bar to 1 resets quantity through its listener whenever the progress actually
        // changes.
        customSeekBar.setProgress(1);
        AppHelper.setDinTypeface(txtAllNeedMoney, activity);
        updateTypeSelection(typeFlag);
        refreshCoupons();
        refreshPrices();
        updateAddProgress();
        updateLessProgress();
        updatePlRatioText();
        // Marks each product that has a coupon on the current platform. indexOf returns the first
        // equal element's position.
        Iterator iterator = adapter.getData().iterator();
        while (iterator.hasNext()) {
            ProductDetailBean next = (ProductDetailBean) iterator.next();
            if (UserManager.UserSession.findCoupon(next.productId, platformLayout.getCheck()) != null) {
                int position = adapter.getData().indexOf(next);
                adapter.addCouponPosition(position);
            }
        }


    }

    /**
     * The tip shows plRatio × quantity. For example, plRatio 0.5 and 3 lots show 1.5, in #FF424A
     * for "2" or the color_00AA3B color for "1". For any other flag the tip is left as it was.
     */
    private void updatePlRatioText() {
        if ("2".equals(typeFlag) && selectedProduct != null) {
            String point = "" + NumberUtil.formatTrimmedDecimals(selectedProduct.getPlRatio() * quantity) + "";
            int colorDownId = gdTip.getResources().getColor(R.color.color_FF424A);
            gdTip.setText(point);
            gdTip.setTextColor(colorDownId);
        }
        if ("1".equals(typeFlag) && selectedProduct != null) {
            String point = "" + NumberUtil.formatTrimmedDecimals(selectedProduct.getPlRatio() * quantity) + "";
            int colorUpId = gdTip.getResources().getColor(R.color.color_00AA3B);
            gdTip.setText(point);
            gdTip.setTextColor(colorUpId);
        }
    }


    /**
     * Rebuilds couponList from the session list of the checked platform, keeping coupons whose
     * productId equals the adapter's selected bean. The coupon row is shown only when some match.
     * A non-empty list checks the coupon, which through its listener forces one lot; an empty list
     * unchecks it.
     */
    private void refreshCoupons() {
        couponList.clear();
        List<UserBalanceBean.CouponBean> coupons = null;
        if (platformLayout.getCheck() == 1) {
            coupons = UserManager.UserSession.datongCoupons;
        }
        if (platformLayout.getCheck() == 2) {
            coupons = UserManager.UserSession.ziyingCoupons;
        }
        if (coupons != null && coupons.size() > 0) {
            for (UserBalanceBean.CouponBean coupon : coupons) {
                if (adapter != null) {
                    // This local shadows the productId field; it is the adapter's selection, not
                    // the field.
                    String productId = adapter.getSelectedBean().productId;
                    if (coupon.productId.equals(productId)) {
                        couponList.add(coupon);
                    }
                }
            }
        }
        couponLayout.setVisibility((couponList.size() > 0) ? View.VISIBLE : View.GONE);
        if (couponList != null && couponList.size() > 0) {
            txtCouponSize.setText(String.format("(%s\u5f20\u53ef\u7528\u4f18\u60e0\u5238)", couponList.size()));
            txtCouponSize.setTextColor(Color.parseColor("#FF424A"));
            checkboxCoupon.setTextColor(Color.parseColor("#FF424A"));
            checkboxCoupon.setChecked(true);
            adapter.setMultiplier(quantity);
        } else {
            checkboxCoupon.setChecked(false);
            txtCouponSize.setText("\u65e0\u53ef\u7528\u4f18\u60e0\u5238");
            txtCouponSize.setTextColor(Color.parseColor("#959AA0"));
            checkboxCoupon.setTextColor(Color.parseColor("#959AA0"));
        }
    }

    /**
     * seekbar监听
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Positions are 1-based: progress 0 of the loss bar is value 1, an 8% stop-loss.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekBar_less:
                    lessSeekValue = progress + 1;
                    updateLessProgress();
                    break;
                case R.id.seekBar_add:
                    addSeekValue = progress + 1;

                    updateAddProgress();

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Declared after the listener that writes them; inner-class code may refer to instance fields
     * in any order.
     */
    private int addSeekValue;
    private int lessSeekValue;

    /**
     * As ResetProfitLossDialog's bars: the bar's positions share the largest rate evenly (stop-loss
     * 80 %, take-profit 200 % of the order's amount, the field's first values), and the money at a
     * rate is the amount (price × quantity) × rate / 100. For example, position 5 of 10 of a 100
     * yuan lot is a stop-loss of 40 %, -40元.
     */
    private void updateLessProgress() {
        // The multiplication comes before the integer division, so each of the 10 positions adds
        // exactly 8. For example, value 3 gives 240 / 10 = 24. The result also becomes lossLimit,
        // which submitOrder sends.
        int rate = 80 * lessSeekValue / (seekBarLess.getMax() + 1);
        lossLimit = String.valueOf(rate);
        txtSeekBarLessPosition.setText(rate + "%");
        // The money is computed in double because price is a double. For example, price 250, 2
        // lots and 24% give 120, shown as -120元.
        txtLossMoney.setText("-" + NumberUtil.formatTrimmedDecimals(selectedProduct.price * quantity * rate / 100) + "元");
        txtLessMinPosition.setText(80 / (seekBarLess.getMax() + 1) + "%");
        txtLessMaxPosition.setText("80%");
    }

    private void updateAddProgress() {
        // Each of the 20 positions adds 10. For example, value 7 gives 1400 / 20 = 70, stored in
        // profitLimit; price 100 with one lot shows +70元.
        int rate = 200 * addSeekValue / (seekBarAdd.getMax() + 1);
        profitLimit = String.valueOf(rate);
        txtSeekBarAddPosition.setText(rate + "%");
        txtProfitMoney.setText("+" + NumberUtil.formatTrimmedDecimals(selectedProduct.price * quantity * rate / 100) + "元");
        txtProfitMinPosition.setText(200 / (seekBarAdd.getMax() + 1) + "%");
        txtProfitMaxPosition.setText("200%");
    }

    /**
     * Fills the two direction labels with the high and low values for the product type. A failure
     * or an empty value leaves the old text.
     */
    private void loadHighLow(String typeName) {
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("typeName", typeName);
        ApiClient.getInstance().getApiService().getHighLow(RequestEncryptor.encrypt(params.toString())).compose(RxSchedulers.applySchedulers()).subscribe(
                new ApiCallback<HighLowBean>() {
                    @Override
                    public void onSuccess(HighLowBean highLowBean) {
                        if (highLowBean != null) {
                            if (txtBuyLowNumPercentage != null && !TextUtils.isEmpty(highLowBean.getLow())) {
                                txtBuyLowNumPercentage.setText(String.format("", highLowBean.getLow()));
                            }
                            if (txtBuyUpNumPercentage != null && !TextUtils.isEmpty(highLowBean.getHigh())) {
                                txtBuyUpNumPercentage.setText(String.format("", highLowBean.getHigh()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }
        );
    }


    /**
     * Joins the change and its percent with a space and colors them by the change's sign.
     */
    private void showProfitRange(String decline, String tmp) {
        if (priceRight != null) {
            @ColorInt int color = colorForChange(decline);

            String profit = decline + " " + tmp;
            priceRight.setText(profit);
            priceRight.setTextColor(color);
        }
    }

    /**
     * The price is recolored only while the popup is showing.
     */
    private void setPriceColor(String text) {
        if (txtOrderPrice != null) {
            if (isShowing()) {
                @ColorInt int color = colorForChange(text);
                txtOrderPrice.setTextColor(color);
            }
        }
    }

    /**
     * Double.valueOf throws NumberFormatException for non-numeric text. A positive change gives
     * #FF424A, zero gives #666666 and a negative change gives #0cb46a. NaN fails all three
     * comparisons and falls through to #666666.
     */
    @ColorInt
    private int colorForChange(String decline) {
        double val = Double.valueOf(decline);

        if (val > 0) {
            return Color.parseColor("#FF424A");
        } else if (val == 0) {
            return Color.parseColor("#666666");
        } else if (val < 0) {
            return Color.parseColor("#0cb46a");
        }
        return Color.parseColor("#666666");
    }

}
