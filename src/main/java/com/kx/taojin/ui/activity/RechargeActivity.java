/*
 * Runs the recharge screen. On creation it loads the amount options and the recharge instructions.
 * The user then picks a preset amount from the grid or types one, and each amount change refreshes
 * the list of payment channels. On confirm the code routes to the aliPay, weChatPay or bank-card
 * flow. Every request builds a JSONObject, passes its text through RequestEncryptor.encrypt and
 * handles the reply through RxSchedulers.applySchedulers. The amount shown in mTvRechargeMoney is
 * the value all pay methods send, while payWay, ylPayWay, ylPayType and payType come from the
 * latest channel reply. Confirming creates loadingDialog before any pay request starts, and the
 * pay callbacks dismiss it.
 */
package com.kx.taojin.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.views.NoScrollGridView.NoScrollGridView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;
import com.kx.taojin.adapter.RechargeSizeSelectAdapter;
import com.kx.taojin.adapter.RechargeChannelAdapter;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.AddBankCard;
import com.kx.taojin.entity.BankCardRechargeInstructionsInfo;
import com.kx.taojin.entity.ChannelPayBean;
import com.kx.taojin.entity.FundDetailBean;
import com.kx.taojin.entity.PaymentBean;
import com.kx.taojin.entity.QueryBankInfoBean;
import com.kx.taojin.entity.RechargeChannelBean;
import com.kx.taojin.entity.RechargeMoneyOptionBean;
import com.kx.taojin.entity.UnionPayPaymentBean;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.service.ApiService;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.dialog.FirstRechargeDialog;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.PayParamsBuilder;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.NoListView.NoListView;
import com.kx.taojin.views.SmartScrollView;
import com.kx.taojin.views.CommonPopup;
import com.kx.taojin.zmbb.BaseBrowserFragment;
import com.umeng.analytics.MobclickAgent;
import com.zyao89.view.zloading.Z_TYPE;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the checked-change listener only so the "other amount" checkbox can call back into
 * onCheckedChanged.
 */
public class RechargeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Read from the "PLATFORM" extra with 2 as default and sent in every request body; on confirm,
     * the value 2 also sets FirstRechargeDialog.sFirstShown.
     */
    private int platform;
    private String verStatus;
    /**
     * Set by each channel reply; payWeChat sends it under the key "payway" and payAliPay under
     * "payWay".
     */
    private String payWay;
    /**
     * Set by the channel reply; in the bank-card flow, a value equal to "form" (any case) sends
     * the amount through payUnion instead of opening UnionPaymentActivity.
     */
    private String ylPayType;
    /**
     * Null until a channel reply sets it; fetchChannels sends the previous reply's value with the
     * next request, and the Android JSONObject drops a key whose value is null.
     */
    private String ylPayWay;
    /**
     * A timestamp taken once in onCreate and passed with the view, confirm-click and stay-time
     * events so they can be grouped; the pay callbacks declare local variables of the same name
     * that hide it.
     */
    private String trackingId;
    private ClipboardManager clipboardManager;
    private RechargeSizeSelectAdapter paymentMoneyAdapter;
    private RechargeChannelAdapter rechargeChannelAdapter;
    private FundDetailBean fundDetail = null;
    private boolean initialized = false;
    /**
     * Replaced by each payment-info reply, which always appends a sentinel entry with amount -1;
     * the grid click handler treats that entry as the "other amount" cell.
     */
    private List<PaymentBean.ActivityListBean> activityList = new ArrayList<>();
    private List<PaymentBean.PaymentTypeBean> paymentTypes = new ArrayList<>();
    /**
     * Positions match the rows of the channel list, so a row click indexes straight into this
     * list.
     */
    private List<RechargeChannelBean.PaymentTypeBean> rechargeChannels = new ArrayList<>();

    private String defaultAmount = "500";
    private int selectedIndex = 0;
    private int pendingIndex = 0;
    private String toRechargeAmount = "";
    private List<RechargeMoneyOptionBean.ActivityListBean> rechargeOptions = new ArrayList<>();
    private String activityUrl = "";
    private List<AddBankCard> bankCards = new ArrayList<>();
    private boolean isUnionPay = false;
    private ZLoadingDialog loadingDialog;     //加载中动画
    /**
     * Starts as "" and is set to the first channel of each reply or to a tapped channel; any value
     * other than "aliPay" or "weChatPay" sends a confirm to the bank-card flow.
     */
    private String payType = "";
    private Boolean isCheckedOnce = false;
    private Boolean isEditing = false;
    /**
     * Latched: it becomes true on the first focus gain and is never set back to false.
     */
    private boolean hasWindowFocus = false;

    /**
     * initListeners reads the "PLATFORM" extra set here; an intent built without it falls back to
     * platform 2.
     */
    public static Intent createIntent(Context mContext, int platform) {
        Intent intent = new Intent(mContext, RechargeActivity.class);
        intent.putExtra("PLATFORM", platform);
        return intent;
    }


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_recharge_money)
    TextView mTvRechargeMoney;
    @BindView(R.id.txt_recharge_hint_content)
    TextView txtRechargeHintContent;

    @BindView(R.id.edit_money)
    ClearAbleEditText mEditMoney;
    @BindView(R.id.no_gridview)
    NoScrollGridView noGridView;
    @BindView(R.id.tv_congzhi_shuoming)
    TextView tv_congzhi_shuoming;
    @BindView(R.id.activity_desc)
    TextView mActivityDesc;
    @BindView(R.id.layout_recharge_hint)
    RelativeLayout relRechargeHint;
    @BindView(R.id.check_box_money)
    CheckBox mCheckBoxMoney;
    @BindView(R.id.layout_recharge_activity)
    LinearLayout mLayoutRechargeActivity;
    @BindView(R.id.layout_other_money)
    LinearLayout mLayoutOtherMoney;
    @BindView(R.id.no_list_view)
    NoListView mListRechargeChannel;
    @BindView(R.id.to_recharge_btn)
    View mToRechargeBtn;
    @BindView(R.id.scrollView)
    SmartScrollView scrollView;


    /**
     * The view binding must come before initListeners, which touches bound views. initListeners
     * must also run before initData, because it fills platform, which every request sends.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        trackingId = AnalyticsUtils.getTimestamp();
        AnalyticsUtils.onEvent(RechargeActivity.this, "my_money", "view", "my_money_view_frequency", "充值页面的浏览次数", "充值页面的页面浏览事件", trackingId, AnalyticsUtils.getTimestamp());
        initListeners();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only a focus gain is recorded, so losing focus later leaves hasWindowFocus true.
        if (hasFocus) {
            hasWindowFocus = hasFocus;
        }
    }

    /**
     * Besides attaching listeners, this reads the PLATFORM and to_recharge extras and creates the
     * channel adapter, so fetchChannels must not run before it.
     */
    private void initListeners() {
        platform = getIntent().getIntExtra("PLATFORM", 2);
        mTitleBar.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拉起客服
                AppHelper.openCustomerService(RechargeActivity.this);

            }
        });
        mTitleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmCloseDialog(RechargeActivity.this);
            }
        });
        AppHelper.setDinTypeface(mTvRechargeMoney, this);
        AppHelper.setDinTypeface(mEditMoney, this);

        Intent intent = getIntent();
        if (intent.hasExtra("to_recharge")) {
            toRechargeAmount = intent.getStringExtra("to_recharge");
        }
        initPaymentGrid();
        rechargeChannelAdapter = new RechargeChannelAdapter(this);
        mListRechargeChannel.setAdapter(rechargeChannelAdapter);
        // Focusing the typed-amount box resets the display to "0", clears the grid selection and
        // disables confirm until typing enables it again.
        mEditMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hsaHasFocus) {
                if (hsaHasFocus) {
                    mTvRechargeMoney.setText("0");
                    if (paymentMoneyAdapter != null)
                        paymentMoneyAdapter.setSelectedPosition(-1);
                    mToRechargeBtn.setEnabled(false);
                }
            }
        });
        mEditMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("beforeTextChanged----", charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("onTextChanged----", charSequence.toString());
                if (charSequence.length() > 0) {
                    // A leading zero followed by anything but a dot is cut back to the single
                    // zero: "05" becomes "0" with the cursor after it, while "0.5" is kept. The
                    // setText call re-enters this watcher with "0".
                    if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1 && !charSequence.toString().substring(1, 2).equals(".")) {
                        mEditMoney.setText(charSequence.subSequence(0, 1));
                        mEditMoney.setSelection(1);
                        return;
                    } else {
                        try {
                            // Integer.valueOf throws for text such as "12.5" or for a number
                            // beyond int range; the empty catch then skips the display update, so
                            // only whole numbers reach mTvRechargeMoney here.
                            Integer aInt = Integer.valueOf(charSequence.toString());
                            // Only the upper bound acts here: typing 6000 shows the 5000 maximum
                            // toast and replaces the text with "5000", which re-enters the
                            // watcher. Values under 10 pass through unchanged, and the 10 minimum
                            // is enforced on confirm.
                            if (aInt < 10 || aInt > 5000) {
                                if (aInt >= 10 && aInt > 5000) {
                                    ToastUtils.show(String.format("该支付方式单笔最大充值金额为%s元", 5000));
                                    mEditMoney.setText("5000");
                                }
                            }
                            // Reads the box again rather than charSequence because the cap above
                            // may have just replaced its text.
                            if (!TextUtils.isEmpty(mEditMoney.getText().toString().trim())) {
                                mTvRechargeMoney.setText(mEditMoney.getText().toString().trim());
                            }
                        } catch (Exception e) {

                        }
                        // Any typed text that is not cut back by the leading-zero rule clears the
                        // grid selection, so a typed amount and a preset cell are never both
                        // marked.
                        if (paymentMoneyAdapter != null)
                            paymentMoneyAdapter.setSelectedPosition(-1);
                    }

                } else {
                    // An empty box blanks the display, which the confirm handler rejects as no
                    // amount.
                    mTvRechargeMoney.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                Log.e("afterTextChanged----", editable.toString());
                // Confirm is enabled for any non-empty text, even text that is not an integer. A
                // channel request is sent only for integers of 1 or more, so typing "500" sends
                // three requests: for 5, 50 and 500. Amounts over 5000 are requested as "5000".
                if (editable.length() > 0 ) {
                    mToRechargeBtn.setEnabled(true);
                    Integer aInt;
                    try {
                        aInt = Integer.valueOf(editable.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (aInt >= 1) {
                        if (aInt > 5000) {
                            fetchChannels("5000");
                        } else {
                            fetchChannels(editable + "");
                        }
                    }
                } else {
                    mToRechargeBtn.setEnabled(false);
                }

            }
        });
        mCheckBoxMoney.setOnCheckedChangeListener(this);
        mListRechargeChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("点击了-----------------", i + "");

                // The adapter takes the position as a String, the same form fetchChannels uses for
                // its default selection "0".
                rechargeChannelAdapter.setSelectedPosition(i + "");
                // Only the three known types change payType; a channel of any other type keeps the
                // payType chosen before the tap.
                if (rechargeChannels.get(i).getPaymentType().equals("aliPay")) {
                    payType = "aliPay";
                }else if (rechargeChannels.get(i).getPaymentType().equals("weChatPay")){
                    payType = "weChatPay";
                }else if ( rechargeChannels.get(i).getPaymentType().equals("quick")){
                    payType = "quick";
                }
            }
        });
    }


    /**
     * Builds a focusable popup from pop_confirm_closing with a darkened background. "Give up"
     * dismisses it and finishes the activity, while the close icon and "continue" only dismiss it.
     */
    @TargetApi(17)
    private void showConfirmCloseDialog(Activity context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_confirm_closing, null);
        TextView tvGiveUp = (TextView) contentView.findViewById(R.id.tv_give_up);
        TextView tvContinue = (TextView) contentView.findViewById(R.id.tv_continue);
        ImageView ll_imCoffee = (ImageView) contentView.findViewById(R.id.close);
        final CommonPopup popup = new CommonPopup.PopupBuilder(context)
                .setContentView(contentView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .setAnimationEnabled(true)
                .build();
        // The popup is shown before its buttons get listeners; this works because taps can only
        // arrive after this method returns on the main thread.
        popup.show(this);
        tvGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                finish();
            }
        });
        ll_imCoffee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    /**
     * The back key is consumed by returning true and opens the confirm popup instead of closing
     * the screen; all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handler = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听到返回按钮点击事件
            showConfirmCloseDialog(this);
        } else {
            handler = super.onKeyDown(keyCode, event);
        }
        return handler;
    }

    /**
     * Starts two independent requests. The empty type makes fetchPaymentInfo leave the grid
     * unselected on first load.
     */
    private void initData() {
        fetchPaymentInfo("");
        fetchInstructions();
    }

    @OnClick({R.id.layout_recharge_activity, R.id.to_recharge_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_recharge_activity://活动
                // Appends the token with "&" when the URL already has a query and "?" otherwise,
                // so "page?x=1" becomes "page?x=1&token=…".
                if (activityUrl.contains("?")) {
                    AppHelper.openUrl(this, activityUrl + "&token=" + UserManager.UserSession.accountId);
                } else {
                    AppHelper.openUrl(this, activityUrl + "?token=" + UserManager.UserSession.accountId);
                }
                break;
            case R.id.to_recharge_btn://确认充值
                // 单击事件，立即充值
                AnalyticsUtils.onEvent(RechargeActivity.this, "my_money", "click", "my_money_click_confirm", "用户点击确认充值按钮时", "确认充值按钮的单击事件", trackingId, AnalyticsUtils.getTimestamp());

                // Validation reads the displayed amount, not the edit box: an empty display asks
                // for a valid amount, "8" is rejected by the 10 minimum, and "10" passes.
                if ("".equals(mTvRechargeMoney.getText().toString().trim())) {
                    ToastUtils.show("请输入正确的金额");
                } else if (Integer.parseInt(mTvRechargeMoney.getText().toString().trim()) < 10) {
                    ToastUtils.show("最少充值金额为10元");
                } else {
                    //立即充值
                    loadingDialog = new ZLoadingDialog(this);
                    // The dialog is not cancelable, so it stays up until a pay or bank-query
                    // callback dismisses it.
                    loadingDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                            .setLoadingColor(Color.BLACK)
                            .setCancelable(false)
                            .setHintText("Loading...")
                            .show();

                    // "aliPay" and "weChatPay" go to their own requests; every other payType,
                    // including "quick" and the initial "", goes to the bank-card query.
                    if ("aliPay".equals(payType)) {
                        payAliPay();
                    } else if ("weChatPay".equals(payType)) {
                        payWeChat();
                    }else {
                        queryBankAndPay();
                    }
                    // The flag is set as soon as a request starts, not when payment succeeds.
                    if (platform == 2) {
                        FirstRechargeDialog.sFirstShown = true;
                    }
                }
                break;
        }
    }

    /**
     * 设置充值选项的Gridview
     */
    private void initPaymentGrid() {
        // Grid clicks are ignored until the first payment-info reply has created
        // paymentMoneyAdapter.
        noGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (paymentMoneyAdapter != null) {
                    // The -1 sentinel cell selects "other amount". It disables confirm and clicks
                    // the checkbox, whose listener shows the input area on either toggle
                    // direction. It also zeroes the display and requests channels for "0".
                    if (activityList.get(i).getActivityAmount() == -1) { //其他金额
                        paymentMoneyAdapter.setSelectedPosition(i);
                        mToRechargeBtn.setEnabled(false);
                        mCheckBoxMoney.performClick();
                        mTvRechargeMoney.setText("0");
                        fetchChannels("0");
                    } else {//固定金额
                        paymentMoneyAdapter.setSelectedPosition(i);
                        // Clearing must come before setting the display, because the cleared text
                        // triggers the watcher, which blanks the display and disables confirm; the
                        // two lines after it then restore both.
                        mEditMoney.getText().clear();
                        mTvRechargeMoney.setText(activityList.get(i).getActivityAmount() + "");
                        mToRechargeBtn.setEnabled(true);
                        fetchChannels(activityList.get(i).getActivityAmount() + "");
                        mLayoutOtherMoney.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取充值渠道
     */
    private void fetchChannels(String channelAmount) {
        // On a reply with at least one channel, it stores the pay fields and makes the first
        // channel both the selected row and payType, then enables confirm. An empty or null reply
        // clears the list and disables confirm, and a failure shows the message and disables it
        // too.
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("amount", channelAmount);
            paramsObject.put("platform", platform);
            paramsObject.put("ylPayWay", ylPayWay);

            ApiClient.getInstance().getApiService().getRechargeChannels(RequestEncryptor.encrypt(paramsObject.toString()))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<RechargeChannelBean>() {
                        @Override
                        public void onSuccess(RechargeChannelBean data) {
                            if (null != data && data.getPaymentType().size() > 0) {
                                mToRechargeBtn.setEnabled(true);

                                payWay = data.getPayWay();
                                ylPayWay = data.getYlPayWay();
                                ylPayType = data.getYlPayType();
                                rechargeChannels = data.getPaymentType();
                                // Resets payType to the first channel on every reply, so a channel
                                // the user tapped earlier is replaced whenever the amount changes.
                                payType = data.getPaymentType().get(0).getPaymentType();
                                rechargeChannelAdapter.setData(data.getPaymentType());
                                rechargeChannelAdapter.setSelectedPosition("0");

                            }else{
                                //若渠道为零，清空适配器并刷新
                                rechargeChannelAdapter.clearData();
                                // clearData is followed by an explicit refresh so the list view
                                // drops the old rows at once.
                                rechargeChannelAdapter.notifyDataSetChanged();
                                mToRechargeBtn.setEnabled(false);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String msg) {
                            ToastUtils.show(msg);
                            mToRechargeBtn.setEnabled(false);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reread on every resume so a status saved by another screen is picked up on return;
        // MobclickAgent.onResume here pairs with onPause below for session timing.
        verStatus = SpUtils.getString(RechargeActivity.this, "verStatus", "");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The checked state is ignored: every toggle sets the label and shows the input area, and only
     * a fixed-amount grid click hides it again.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        //选择其他金额
        mCheckBoxMoney.setText("收起");
        mLayoutOtherMoney.setVisibility(View.VISIBLE);
    }

    /**
     * 获取充值说明
     */
    private void fetchInstructions() {
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("platform", platform);
            ApiClient.getInstance().getApiService().getRechargeInstruction(RequestEncryptor.encrypt(paramsObject.toString()))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<BankCardRechargeInstructionsInfo>() {
                        @Override
                        public void onSuccess(BankCardRechargeInstructionsInfo bankCardRechargeInstructionsInfo) {
                            try {
                                if (null != bankCardRechargeInstructionsInfo && !TextUtils.isEmpty(bankCardRechargeInstructionsInfo.getText())) {
                                    // The server text carries literal backslash-n pairs, and
                                    // replacing them with real newlines gives the line breaks on
                                    // screen.
                                    tv_congzhi_shuoming.setText(bankCardRechargeInstructionsInfo.getText().replace("\\n", "\n"));
                                } else {
                                    // With no instruction text the view is hidden instead of left
                                    // blank; the NullPointerException catch below hides it the
                                    // same way.
                                    tv_congzhi_shuoming.setVisibility(View.GONE);
                                }
                            } catch (NullPointerException e) {
                                tv_congzhi_shuoming.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String msg) {
                            ToastUtils.show(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取充值选项
     */
    private void fetchPaymentInfo(final String payment) {
        //若用户未登录，跳转至登录界面
        if (!AppHelper.isLoggedIn()) {
            // Opening the login screen does not return from this method, so the payment-info
            // request below is still sent.
            openActivity(LoginAndRegisterActivity.class);
        }

        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("type", payment);
            paramsObject.put("platform", platform);
            ApiClient.getInstance().getApiService().newPayment(RequestEncryptor.encrypt(paramsObject.toString()))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<PaymentBean>() {
                        @Override
                        public void onSuccess(final PaymentBean data) {
                            try {
                                // True only for a non-null, non-empty list; it guards every read
                                // of the first option below.
                                boolean hasOptions = data.getActivityList() != null && !data.getActivityList().isEmpty();
                                if (hasOptions)
                                    System.out.println("RechargeActivity----------" + data.getActivityList().get(0).getActivityAmount());
                                activityList = data.getActivityList();
                                //设置listView的适配器
                                if (null == activityList)
                                    activityList = new ArrayList<>();
                                PaymentBean.ActivityListBean bean = new PaymentBean.ActivityListBean();
                                bean.setActivityAmount(-1);
                                // Appends the "other amount" sentinel after the server options, so
                                // the grid always has at least one cell and the last cell is that
                                // sentinel.
                                activityList.add(bean);
                                paymentTypes = data.getPaymentType();
                                paymentMoneyAdapter = new RechargeSizeSelectAdapter(RechargeActivity.this, activityList);
                                noGridView.setAdapter(paymentMoneyAdapter);

                                // An empty edit box means nothing was typed, so the display takes
                                // the first option's amount; otherwise the typed text stays on
                                // display.
                                String token = mEditMoney.getText().toString().trim();
                                if (null == token || "".equals(token) ) {
                                // With the empty type from initData no cell is preselected; a
                                // non-empty type preselects the first cell.
                                if (!"".equals(payment))
                                    paymentMoneyAdapter.setSelectedPosition(0);
                                if (hasOptions)
                                    mTvRechargeMoney.setText(data.getActivityList().get(0).getActivityAmount() + "");
                            } else {
                                // A typed amount wins over the server's first option, and for a
                                // non-empty type the grid selection is cleared to match.
                                mTvRechargeMoney.setText(mEditMoney.getText().toString().trim());
                                if (!"".equals(payment))
                                    paymentMoneyAdapter.setSelectedPosition(-1);
                            }
                            // Channels are fetched for the first option's amount whenever the
                            // server sent one, even when the display keeps a typed amount.
                            if (hasOptions)
                                fetchChannels(data.getActivityList().get(0).getActivityAmount() + "");
                            }catch (Exception e){
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, String msg) {
                            ToastUtils.show(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * 查询银行卡信息并跳转支付
     */
    private void queryBankAndPay() {
        // Asks for the user's bank details. Only signStatus "3" continues to payment; any other
        // value opens CertifiedActivity.
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("platform", platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().getApiService().queryBankInfo(RequestEncryptor.encrypt(paramsObject.toString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<QueryBankInfoBean>() {
                    @Override
                    public void onSuccess(QueryBankInfoBean data) {
                        // loadingDialog is always set here because onViewClicked creates it before
                        // calling this method.
                        loadingDialog.dismiss();
                        if (data != null && !"".equals(data)) {
                            if (data.getSignStatus().equals("3")) {
                                // A "form" ylPayType pays at once through payUnion with the
                                // displayed amount; any other value hands the bank details and
                                // amount to UnionPaymentActivity.
                                if ("form".equalsIgnoreCase(ylPayType))  //form表单处理
                                {
                                    String amount = mTvRechargeMoney.getText().toString().trim();
                                    payUnion(amount);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("QueryBankInfoBean", data);
                                    bundle.putString("RechargeMoney", mTvRechargeMoney.getText().toString().trim());
                                    bundle.putInt("PLATFORM", platform);
                                    bundle.putString("YL_PAY_WAY", ylPayWay);
                                    openActivityWithBundle(UnionPaymentActivity.class, bundle);
                                }

                            } else {
                                startActivity(CertifiedActivity.createIntent(RechargeActivity.this, platform));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        // Every failure, whatever its status code, shows the identity-verification
                        // toast and opens CertifiedActivity.
                        loadingDialog.dismiss();
                        ToastUtils.show("请先实名认证");
                        startActivity(CertifiedActivity.createIntent(RechargeActivity.this, platform));
                    }
                });

    }


    /**
     * 绑卡支付
     */
    private void payUnion(String rechargeMoney) {
        // Sends the amount with the stored ylPayWay. On success it puts the returned pay info into
        // the static BaseBrowserFragment.payFormData before opening the guide page, so the browser
        // screen can read it there.
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("amount", rechargeMoney);
            paramsObject.put("platform", platform);
            paramsObject.put("ylPayWay", ylPayWay);

            ApiClient.getInstance().getApiService().quickPayment(RequestEncryptor.encrypt(paramsObject.toString()))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<UnionPayPaymentBean>() {
                        @Override
                        public void onSuccess(UnionPayPaymentBean data) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            BaseBrowserFragment.payFormData = data.getPayinfo();
                            String baseUrl = ApiService.UNION_PAY_GUIDE_URL;
                            // The flow id is read through getFlowld as the entity names it and
                            // passed on as the tracking id for the opened page.
                            String trackingId = data.getFlowld();

                            AppHelper.openRechargeUrl(RechargeActivity.this, baseUrl, platform, trackingId);
                        }

                        @Override
                        public void onFailure(int statusCode, String msg) {
                            ToastUtils.show(msg.toString());
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 微信支付
     */
    private void payWeChat() {
        JSONObject paramsObject = new JSONObject();
        try {
            String trim = mTvRechargeMoney.getText().toString().trim();
            paramsObject.put("amount", trim);
            // The key is "payway" in lower case here but "payWay" in payAliPay.
            paramsObject.put("payway", payWay);
            paramsObject.put("platform", platform);

            ApiClient.getInstance().getApiService().weChatPayment(RequestEncryptor.encrypt(paramsObject.toString()))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<ChannelPayBean>() {
                        @Override
                        public void onSuccess(ChannelPayBean data) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // An "H5" reply opens the returned pay info directly as a URL. Any
                            // other reply stores builder-made params in
                            // BaseBrowserFragment.payH5Data and opens a fixed page with the user's
                            // token appended.
                            if ("H5".equals(data.getPayType())) {//进入支付网页
                                String payUrl = data.getPayInfo();
                                String trackingId = data.getFlowId();
                                AppHelper.openRechargeUrl(RechargeActivity.this, payUrl, platform, trackingId);
                            } else {
                                BaseBrowserFragment.payH5Data = PayParamsBuilder.build(data);
                                String baseUrl = "https://m.payment.example/beginners/weixin.html?token=" + UserManager.getTokenOrDefault();
                                String trackingId = data.getFlowId();
                                AppHelper.openRechargeUrl(RechargeActivity.this, baseUrl, platform, trackingId);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String msg) {
                            loadingDialog.dismiss();
                            ToastUtils.show(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 支付宝支付
     */
    private void payAliPay() {
        // Same request shape as payWeChat, but the reply has three outcomes: "H5" opens the
        // returned URL, "form" stores the form data for a form page, and anything else stores
        // builder-made params for a third page.
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("amount", mTvRechargeMoney.getText().toString().trim());
            paramsObject.put("payWay", payWay);
            paramsObject.put("platform", platform);

            ApiClient.getInstance().getApiService().aliPayment(RequestEncryptor.encrypt(paramsObject.toString()))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<ChannelPayBean>() {
                        @Override
                        public void onSuccess(ChannelPayBean data) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if ("H5".equals(data.getPayType())) {//进入支付网页
                                String payUrl = data.getPayInfo();
                                String trackingId = data.getFlowId();
                                AppHelper.openRechargeUrl(RechargeActivity.this, payUrl, platform, trackingId);
                            } else if ("form".equals(data.getPayType())) {
                                BaseBrowserFragment.payFormData = data.getPayInfo();
                                String baseUrl = "https://m.payment.example/beginners/formStrdemo.html?token=" + UserManager.getTokenOrDefault();
                                String trackingId = data.getFlowId();
                                AppHelper.openRechargeUrl(RechargeActivity.this, baseUrl, platform, trackingId);
                            } else {
                                BaseBrowserFragment.payH5Data = PayParamsBuilder.build(data);
                                String baseUrl = "https://m.payment.example/beginners/zhifubao.html?token=" + UserManager.getTokenOrDefault();
                                String trackingId = data.getFlowId();
                                AppHelper.openRechargeUrl(RechargeActivity.this, baseUrl, platform, trackingId);
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, String msg) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtils.show(msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the stay-time event with the trackingId from onCreate and a fresh timestamp, so it
     * pairs with the view event logged there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsUtils.onEvent(RechargeActivity.this, "my_money", "view", "my_money_view_time", "充值页面的停留时长", "充值页面的页面浏览事件", trackingId, AnalyticsUtils.getTimestamp());
    }
}
