/*
 * Builds, fills, sizes and shows the app's dialogs and bottom popups: update and re-login prompts,
 * order and position results, newbie refund notices, ad and activity banners, and customer-service
 * sheets. Each show method inflates a layout and fills it from its arguments. It wires buttons
 * that dismiss, start an activity or report an AnalyticsUtils event timed from a showTime taken at
 * build, then sets window gravity, size and dim and shows the dialog. The order, guide-register
 * and two newbie dialogs sit in static fields reused per owner activity; those four and
 * newActivityDialog raise BusinessDialog.dialogCount on show and lower it on dismiss. Trading runs
 * showOrderDialog, which refreshes a price every second from AppState.marketList, then
 * placePurchaseOrder, which posts an encrypted order and on a complete reply opens
 * showOpenPositionDialog. Ad images come from getAdvertisement by seat id and load through Glide
 * only when status is "0" and the activity is alive.
 */
package com.kx.taojin.util.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.utils.settings.AppSettingsUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kx.taojin.R;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.cache.WebUrls;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.AdvertisementBean;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.NovicePopUpInfoBean;
import com.kx.taojin.entity.PurchaseBean;
import com.kx.taojin.enumeration.Product;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.ui.activity.CertifiedActivity;
import com.kx.taojin.ui.activity.MessageCenterActivity;
import com.kx.taojin.ui.activity.ProductDetailActivity_KXGJJ;
import com.kx.taojin.ui.activity.RechargeActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.dialog.BusinessDialog;
import com.kx.taojin.ui.trade.HomeTradeFragment_XG;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.TextFormatUtil;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.update.entity.UpdateEntity;
import com.kx.taojin.views.CommonPopup;
import com.kx.taojin.views.dialog.DialogBuilder;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹窗辅助类
 * 此类负责处理各种对话框的显示逻辑，包括系统更新提示、登录提示、广告弹窗等。
 * 提供回调接口以处理用户交互事件。
 */
public class DialogHelper {
    // 是否允许显示下单弹窗
    public static boolean orderDialogEnabled = false;
    // 当前显示的各种弹窗实例
    public static Dialog newActivityDialog;
    /**
     * orderDialog, guideRegisterDialog and the two newbie dialogs are built on first use with that
     * call's context, then reused while non-null; each is rebuilt when called from another
     * activity. newActivityDialog is rebuilt on every show.
     */
    public static Dialog orderDialog;
    public static Dialog popupDialog;
    private static Dialog guideRegisterDialog;
    // Stops the price refresh started by the latest showOrderDialog call.
    private static Runnable stopOrderPriceRefresh;
    public static Dialog newbieLossDialog;
    public static Dialog newbieProfitDialog;

    /**
     * 版本更新回调接口
     * 用于处理版本更新过程中的用户操作事件
     */
    public interface UpdateListener {
        /**
         * Called when the leave image is tapped; the helper does not dismiss the update dialog
         * itself, so the implementation receives the dialog and must close it.
         */
        void onLeave(Dialog dialog);
    
        /**
         * Called when btn_update is tapped; the dialog stays open unless the implementation
         * dismisses it, and for a forced update (is_force "1") this is the one control left on
         * screen.
         */
        void onUpdate(Dialog dialog);
    }

    /**
     * 登录弹窗回调接口
     * 用于处理登录相关操作的用户事件
     */
    public interface ResetLoginListener {
        /**
         * The re-login dialog is not cancelable and never dismissed by the helper, so onCancel and
         * onConfirm must dismiss the passed dialog themselves or it stays on screen.
         */
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    /**
     * 操作回调接口
     * 用于处理各种业务操作的确认事件
     */
    public interface ActionCallback {
        /**
         * In showCloseOrderDialog this runs after the dialog has already been dismissed, so the
         * implementation should not expect the dialog to be showing.
         */
        void onConfirm();
    }

    /**
     * 结果回调接口
     * 用于返回弹窗操作结果
     */
    public interface ResultCallback {
        /**
         * Receives a dialog that is already dismissed. From showOrderDialog it is invoked on a
         * java.util.Timer thread, not the main thread, so any view work inside onResult has to be
         * posted back to the main thread.
         */
        void onResult(Dialog dialog);
    }
    
    /**
     * 确认回调接口
     * 用于处理双按钮确认对话框的用户选择
     */
    public interface ConfirmCallback {
        /**
         * In showGuideRegisterDialog both methods run before the dialog is dismissed;
         * showNewbieLossDialog calls only onClose, and only from its close button.
         */
        void onClose();

        void onConfirm();
    }

    /**
     * 显示存储权限申请提示弹窗
     *
     * @param context 上下文环境
     */
    public static void showStoragePermissionDialog(Context context) {
        // The dialog ignores back presses and outside taps; its positive button opens the app
        // settings screen and then dismisses the dialog explicitly in its own listener.
        DialogBuilder.create(context)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setAutoDismiss(false)
                .setTitle("版本更新权限提醒")
                .setMessage("请到设置中打开文件<读写存储>权限！", R.color.color_878787, R.dimen.dimen_16sp)
                .setButtonStyle(R.dimen.dimen_18sp, R.color.white, R.color.color_ff9300)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppSettingsUtils.openSettings(context);
                        dialogInterface.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * 显示版本更新提示弹窗
     * 向用户展示新版本信息并提供更新选项
     *
     * @param context  上下文环境
     * @param info     版本更新信息实体
     * @param listener 更新操作回调监听器
     * @return 创建的弹窗对象
     */
    public static Dialog showUpdateDialog(final Context context, UpdateEntity info, final UpdateListener listener) {

        // 初始化弹窗和视图组件
        final Dialog dialog = new Dialog(context, R.style.update);
        // The content view is sized to fill the dialog window, whose look comes from
        // R.style.update.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_uplate_ly_xgjj, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_prompt_title = view.findViewById(R.id.tv_prompt_title);
        TextView tv_version_name = view.findViewById(R.id.tv_version_name);
        TextView tv_update_content = view.findViewById(R.id.tv_update_content);
        TextView tv_prompt_message = view.findViewById(R.id.tv_prompt_message);
        ImageView btn_leave = view.findViewById(R.id.btn_leave);
        View btn_update = view.findViewById(R.id.btn_update);

        // 设置版本更新信息内容
        tv_prompt_title.setText("发现新版本");
        // v_desc is rendered as HTML, so tags in it become styled text; an empty or null v_desc
        // leaves the layout's own message text in place.
        if (!TextUtils.isEmpty(info.v_desc)) {
            tv_prompt_message.setText(Html.fromHtml(info.v_desc));
        }
        if (!TextUtils.isEmpty(info.version_name)) {
            // A version name of "2.3.1" is shown as "V2.3.1"; when it is empty or null a single
            // space replaces the layout text.
            tv_version_name.setText(String.format("V%s", info.version_name));
        } else {
            tv_version_name.setText(" ");
        }
        // v_name goes through %s, so a null v_name is displayed as the literal text "null".
        tv_update_content.setText(String.format("%s", info.v_name));
        // Only the exact string "1" hides the leave button; any other value, including empty or
        // null, keeps it visible.
        if (!TextUtils.isEmpty(info.is_force)) {
            if ("1".equals(info.is_force)) {
                // 强制更新不允许关闭
                btn_leave.setVisibility(View.GONE);
            } else {
                btn_leave.setVisibility(View.VISIBLE);
            }
        } else {
            btn_leave.setVisibility(View.VISIBLE);
        }

        // 注册按钮事件监听器
        btn_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeave(dialog);
            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUpdate(dialog);
            }
        });

        // 配置弹窗属性
        dialog.setContentView(view);
        // With cancel and outside-touch disabled, the back key and taps beside the card do
        // nothing, so the listener callbacks are the way this dialog closes.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Returned without calling show(); the caller decides when to display it and must dismiss
        // it from the listener.
        return dialog;
    }

    /**
     * 显示登录失效提示弹窗
     * 当用户登录状态失效时提醒用户重新登录
     *
     * @param context  上下文环境
     * @param listener 登录操作回调监听器
     */
    public static void showResetLoginDialog(final Context context,final ResetLoginListener listener){

        // 初始化弹窗和交互组件
        final Dialog dialog = new Dialog(context, R.style.redpackage);
        // Unlike showUpdateDialog this method shows the dialog at once and returns nothing, so the
        // dialog is reachable only through the listener arguments.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reset_login, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button btn_leave = view.findViewById(R.id.btn_leave);
        Button btn_update = view.findViewById(R.id.btn_update);
        btn_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(dialog);
            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(dialog);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    
    /**
     * 关闭当前活跃的新活动弹窗
     */
    private static void dismissCurrentDialog() {
        // For a dialog from showNewActivityDialog, dismissing runs its own listener, which lowers
        // BusinessDialog.dialogCount and clears AppState.popupShowing. The field is then cleared
        // so later calls treat the dialog as gone.
        if (newActivityDialog != null) {
            newActivityDialog.dismiss();
            newActivityDialog = null;
        }
    }
    
    /**
     * 显示用户注册引导弹窗
     * 向未注册用户展示注册福利并提供注册入口
     *
     * @param context 上下文环境
     * @param imgUrl  注册广告图片链接
     * @param callback 用户操作回调监听器
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void showGuideRegisterDialog(final Context context,String imgUrl, final ConfirmCallback callback) {
    
        // The context must be an Activity: it is cast here and used for the owner check, the
        // destroyed check and the window manager, and any other Context fails this cast with a
        // ClassCastException.
        Activity ay = (Activity) context;
        // 清理已存在的新活动弹窗实例
        dismissCurrentDialog();
        // 初始化注册引导弹窗实例
        if (null == guideRegisterDialog || guideRegisterDialog.getOwnerActivity() != ay) {
            // The new-activity dialog was closed just above, so the two are never open together.
            // This guide dialog is static and reused while non-null and owned by the same
            // activity; every call replaces its content and listeners.
            guideRegisterDialog = new Dialog(context, R.style.redpackage);
            // Recording the owner is what makes the reuse test above work; without it
            // getOwnerActivity returns null and a fresh dialog would be created on every call.
            guideRegisterDialog.setOwnerActivity(ay);
        }


        // 创建并配置注册弹窗的布局视图
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide_register, null);
        ImageView imgClose = view.findViewById(R.id.img_close);
        ImageView imgRegister = view.findViewById(R.id.img_register);
        
        // 动态调整注册图片的尺寸以适应不同屏幕
        int height = (int) ((ScreenUtils.getScreenWidth(context) - AppHelper.dp2px(context, 90.0F)) * 400.0F / 270.0F);
        // The image is screen width minus 90 dp wide, at a 270:400 width-to-height ratio. On a
        // 1080 px screen where 90 dp is 270 px, the width is 810 px and the height 810 * 400 / 270
        // = 1200 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) - AppHelper.dp2px(context, 90.0F), height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgRegister.setLayoutParams(layoutParams);


        // 使用Glide加载注册引导图片
        if ( !ay.isDestroyed() && !TextUtils.isEmpty(imgUrl)) {
            // Glide.with rejects a destroyed activity, so the image loads only while the activity
            // is alive and the URL is non-empty; otherwise the image view keeps its layout
            // default.
            Glide.with(context).load(imgUrl).dontAnimate().into(imgRegister);
        }


        // 设置关闭按钮的点击事件
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
                // The callback runs before the dismiss, and the dismiss listener registered below
                // lowers BusinessDialog.dialogCount once for this closing.
                guideRegisterDialog.dismiss();
            }
        });

        // 设置注册按钮的点击事件
        imgRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
                guideRegisterDialog.dismiss();
            }
        });


        // 配置注册引导弹窗的显示属性
        guideRegisterDialog.setContentView(view);
        Window dialogWindow = guideRegisterDialog.getWindow();
        Display display = ay.getWindowManager().getDefaultDisplay();
        assert dialogWindow != null;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window takes 80 percent of the display height and its full width; a 2340 px tall
        // display gives a 1872 px window.
        lp.height = (int) (display.getHeight() * 0.8);
        lp.width = display.getWidth();
        // FLAG_DIM_BEHIND together with dimAmount 0.75 darkens the screen behind the dialog to a
        // quarter of its brightness.
        lp.dimAmount = 0.75f;
        guideRegisterDialog.getWindow().setAttributes(lp);
        guideRegisterDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        guideRegisterDialog.setCancelable(false);
        guideRegisterDialog.setCanceledOnTouchOutside(false);
        // 监听弹窗关闭事件，更新弹窗计数
        guideRegisterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismiss listener is replaced on every call, so each dismissal lowers the
                // counter once no matter how often the dialog was refilled.
                BusinessDialog.dialogCount--;
            }
        });
        // 如果弹窗未显示，则显示弹窗
        if (guideRegisterDialog != null && !guideRegisterDialog.isShowing()) {
            // A call made while the dialog is already showing swaps in the new content and
            // listeners but skips show() and the increment, keeping one raise per visible dialog
            // against one lowering per dismissal.
            guideRegisterDialog.show();
            // 更新弹窗计数
            BusinessDialog.dialogCount++;
        }
    }

    /**
     * 显示退订成功结果弹窗
     *
     * @param context        上下文环境
     * @param actionCallback 操作确认回调监听器
     */
    public static void showCloseOrderDialog(final Activity context, final ActionCallback actionCallback) {

        // 创建并配置退订结果弹窗
        final Dialog dialog = new Dialog(context, R.style.redpackage);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_closearehouse_shape, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // lin_content and tv_content are made INVISIBLE rather than GONE, so they keep their space
        // while only the title and buttons are visible.
        view.findViewById(R.id.lin_content).setVisibility(View.INVISIBLE);
        TextView tv_title = view.findViewById(R.id.dialog_tv_titler);
        TextView tv_content = view.findViewById(R.id.dialog_tv_content);
        TextView btn_left = view.findViewById(R.id.dialog_btn_left);
        TextView btn_right = view.findViewById(R.id.dialog_btn_right);
        TextView txt_once_show = view.findViewById(R.id.txt_once_show);
        txt_once_show.setVisibility(View.GONE);
        tv_title.setText("退订成功");
        tv_content.setVisibility(View.INVISIBLE);
        btn_right.setText("查看详情");
        // Both buttons get the same grey background and dark text, so neither is styled as the
        // primary action.
        btn_left.setBackgroundResource(R.drawable.shape_cccccc_4dp);
        btn_right.setBackgroundResource(R.drawable.shape_cccccc_4dp);
        btn_left.setTextColor(context.getResources().getColor(R.color.color_333333));
        btn_right.setTextColor(context.getResources().getColor(R.color.color_333333));
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first and the callback runs afterwards, so the callback sees
                // it already dismissed.
                dialog.dismiss();
                if (actionCallback != null) {
                    actionCallback.onConfirm();
                }
            }
        });
        // root is the full-window backdrop; a tap anywhere on it closes the dialog.
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This empty listener makes linz clickable, so taps on the card are consumed there and do
        // not reach root, which would otherwise close the dialog.
        view.findViewById(R.id.linz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        Display display = context.getWindowManager().getDefaultDisplay();
        assert dialogWindow != null;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The window is stretched to the whole display so that root covers the screen and any tap
        // outside linz lands on it.
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        lp.dimAmount = 0.75f;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * 显示盈利主动退订弹窗
     *
     * @param context 上下文环境
     * @param profit  盈利金额
     * @param ucode   未使用
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void showProfitCloseDialog(final Activity context, final String profit, String ucode) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_close_out_profit, null);
        ImageView iv_close_out_profit = view.findViewById(R.id.iv_close_out_profit);
        TextView top_close = view.findViewById(R.id.top_close);
        TextView textView = view.findViewById(R.id.tv_makemoney_bt);
        // 记录弹窗展示时间用于数据统计
        final String showTime = AnalyticsUtils.getTimestamp();

        // 创建并显示盈利退订弹窗
        final CommonPopup popup = new CommonPopup.PopupBuilder(context)
                .setContentView(view)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setTouchable(true)
                .setOutsideTouchable(true)
                .setClippingEnabled(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // 记录弹窗关闭时间用于数据分析
                        String closeTime = AnalyticsUtils.getTimestamp();
                        // The dismiss listener runs for every way the popup closes (close text,
                        // image, recharge button or an outside tap), so the dwell-time event is
                        // sent once per showing.
                        AnalyticsUtils.onEvent(context, "home_active_profit", "view", "home_active_profit_view_time", "用户关闭弹窗时", "盈利主动退订弹窗的停留时长", showTime, closeTime);
                    }
                })
                .build();

        // 设置图片点击事件
        iv_close_out_profit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ad image opens the product detail screen for "PT" and then closes
                // the popup.
                Intent intent = ProductDetailActivity_KXGJJ.createIntent(context,"PT");
                context.startActivity(intent);
                popup.dismiss();
            }
        });
        
        // 设置充值按钮点击事件
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录用户点击充值事件用于数据分析
                String clickTime = AnalyticsUtils.getTimestamp();
                AnalyticsUtils.onEvent(context, "home_active_profit", "click", "home_active_profit_click_recharge", "用户点击盈利主动退订弹窗的充值按钮时", "点击盈利主动退订弹窗的充值按钮", showTime, clickTime);
                // 检查用户登录状态后再跳转
                if(!AppHelper.isLoggedIn()){//未登录
                    Intent signIntent = new Intent(context, LoginAndRegisterActivity.class);
                    context.startActivity(signIntent);
                } else {//已经登录
                    Intent gradeIntent = new Intent(context, RechargeActivity.class);
                    context.startActivity(gradeIntent);
                }
                popup.dismiss();
            }
        });
        
        // 加载广告图片
        loadSeat12Advertisement(context,iv_close_out_profit);
        // The close button and amount are set after show(); this still takes effect because taps
        // and drawing are handled later on the same main thread.
        popup.show(context);
        
        // 设置关闭按钮事件
        view.findViewById(R.id.top_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard skips dismissing a popup that is already gone, such as after a second
                // fast tap.
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
        
        // 设置盈利金额显示
        TextView money = view.findViewById(R.id.tv_money);
        // A profit of "12.5" is shown as "+12.5元"; an empty or null profit shows two spaces.
        if (!TextUtils.isEmpty(profit)) {
            money.setText("+"+profit + "元");
        } else {
            money.setText("  ");
        }
    }

    /**
     * 显示亏损主动退订弹窗
     *
     * @param context 上下文环境
     * @param loss    亏损金额
     * @param ucode   订单商品名称
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void showLossCloseDialog(final Activity context, final String loss, String ucode) {
        // 初始化并配置亏损退订弹窗
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_close_out_loss, null);
        ImageView iv_close_out_profit = view.findViewById(R.id.iv_close_out_profit);
        TextView top_close = view.findViewById(R.id.top_close);
        TextView textView = view.findViewById(R.id.tv_makemoney_bt);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // Captured once and read by the lambdas below, so both the close and the order-click
        // events measure from popup creation.
        String showTime = AnalyticsUtils.getTimestamp();

        // 创建并配置亏损弹窗
        CommonPopup popup = new CommonPopup.PopupBuilder(context)
                .setContentView(view)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setTouchable(true)
                .setOutsideTouchable(true)
                .setClippingEnabled(true)
                .setOnDismissListener(() -> {
                    String closeTime = AnalyticsUtils.getTimestamp();
                    // Sent from the dismiss listener, so every closing, including an outside tap,
                    // reports the dwell time.
                    AnalyticsUtils.onEvent(context, "home_active_loss", "view",
                            "home_active_loss_view_time", "用户关闭弹窗时",
                            "亏损主动退订弹窗的停留时长", showTime, closeTime);
                })
                .build();

        // 设置交互事件
        top_close.setOnClickListener(v -> popup.dismiss());
        iv_close_out_profit.setOnClickListener(v -> {
            Intent intent = ProductDetailActivity_KXGJJ.createIntent(context, "PT");
            context.startActivity(intent);
            popup.dismiss();
        });
        // This button dismisses before opening the product detail screen, while the image listener
        // above opens the screen first; both paths end with the popup closed.
        textView.setOnClickListener(v -> {
            String clickTime = AnalyticsUtils.getTimestamp();
            AnalyticsUtils.onEvent(context, "home_active_loss", "click",
                    "home_active_loss_click_order", "用户点击亏损主动退订弹窗的下单按钮时",
                    "点击亏损主动退订弹窗的下单按钮", showTime, clickTime);
            popup.dismiss();
            Intent intent = ProductDetailActivity_KXGJJ.createIntent(context, "PT");
            context.startActivity(intent);
        });

        // 加载广告并显示弹窗
        loadSeat11Advertisement(context, iv_close_out_profit);
        // The image may be filled in after the popup is already visible, because the ad request
        // completes asynchronously.
        popup.show(context);

        // 填充数据显示
        TextView money = view.findViewById(R.id.tv_money);
        // No sign is added here, unlike the profit popup; a loss of "8" shows as "8元", and an
        // empty value shows two spaces.
        if (!TextUtils.isEmpty(loss)) {
            money.setText(loss + "元");
        } else {
            money.setText("  ");
        }

        // 设置标题文本
        if (!TextUtils.isEmpty(ucode)) {
            // ucode is wrapped in brackets inside the title, so "ABC" gives "您的[ABC]订单已退订"; empty
            // or null uses the generic product wording.
            tv_title.setText("您的[" + ucode + "]订单已退订");
        } else {
            tv_title.setText("您的商品订单已退订");
        }
    }

    /**
     * 显示下单成功提示弹窗
     * 在用户成功下单后展示相关引导信息
     *
     * @param context      上下文环境
     * @param direction    交易方向（未使用）
     * @param amount       金额（未使用）
     * @param openCapital  开仓资金（未使用）
     */
    public static void showOpenPositionDialog(final Activity context, String direction, String amount, String openCapital) {
        // A transparent-styled dialog anchored to the bottom of the screen at full width; it can
        // be closed by back or an outside tap.
        final Dialog dialog = new Dialog(context, R.style.dialogTransparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_open_position, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // showTime is shared by both button events and the dismiss event, so each reports its
        // interval from dialog creation.
        String showTime = AnalyticsUtils.getTimestamp();

        // 设置实时收益按钮点击事件
        view.findViewById(R.id.img_to_havedwarehous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String clickTime = AnalyticsUtils.getTimestamp();
                AnalyticsUtils.onEvent(context,
                        "home_success", "click",
                        "home_success_click_income", "用户点击下单成功弹窗实时收益按钮时",
                        "点击下单成功弹窗实时收益按钮", showTime, clickTime);
                // Both action buttons set AppState.orderSuccess before closing; the top close
                // text, a back press and an outside tap close the dialog without setting it.
                AppState.orderSuccess = true;
                // 发送事件消息
                EventTracker.post(265);
                // Dismissing runs the dismiss listener below, so a tap here posts event 265 first
                // and then event 264.
                dialog.dismiss();

            }
        });
        
        // 设置赚钱攻略按钮点击事件
        view.findViewById(R.id.tv_make_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String clickTime = AnalyticsUtils.getTimestamp();
                AnalyticsUtils.onEvent(context, "home_success", "click", "home_success_click_raiders", "用户点击下单成功弹窗赚钱攻略按钮时", "点击下单成功弹窗赚钱攻略按钮", showTime, clickTime);
                AppState.orderSuccess = true;
                // The strategy button opens WebUrls.newIntroductionUrl through AppHelper.openUrl
                // and then closes the dialog.
                AppHelper.openUrl(context, WebUrls.newIntroductionUrl);
                dialog.dismiss();
            }
        });
        
        // 顶部广告图片
        ImageView imageView = view.findViewById(R.id.img_top);
        TextView top_close = view.findViewById(R.id.top_close);
        top_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This listener runs for every way the dialog closes, so the dwell-time event and event
        // 264 are sent once per showing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String closeTime = AnalyticsUtils.getTimestamp();
                AnalyticsUtils.onEvent(context, "home_success", "view", "home_success_view_time", "用户关闭弹窗时", "下单成功弹窗的停留时长", showTime, closeTime);
                // 发送事件消息
                EventTracker.post(264);
            }
        });
        // The seat-14 ad fills the top image asynchronously; if the request fails or the status is
        // not "0", the layout's own image stays.
        loadSeat14Advertisement(context,imageView);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // The width is the full screen width in pixels, so the bottom sheet spans edge to edge.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 加载广告位14的图片
     *
     * @param context 上下文环境
     * @param imgTop  显示广告的图片控件
     */
    public static void loadSeat14Advertisement(Activity context,ImageView imgTop){
        // The request body is {"seatId":"14"}, encrypted by RequestEncryptor before sending;
        // loadSeat11Advertisement and loadSeat12Advertisement repeat this flow with their own seat
        // ids.
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "14");
            String params = RequestEncryptor.encrypt(object.toString());
            ApiClient.getInstance().getApiService().getAdvertisement(params)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<AdvertisementBean>() {

                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(AdvertisementBean data) {
                            // The image is applied only for a non-null reply with a non-empty
                            // images field and a status of exactly "0"; every other reply, and any
                            // failure, leaves the view unchanged.
                            if (null != data && !TextUtils.isEmpty(data.images) && !TextUtils.isEmpty(data.status) && "0".equals(data.status)) {
                                if ( !context.isDestroyed()) {
                                    // DiskCacheStrategy.NONE keeps the ad out of Glide's disk
                                    // cache, so each call downloads the current image.
                                    Glide.with(context).load(data.images).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(imgTop);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示充值提示操作弹窗
     * 向用户展示充值优惠信息并提供相关操作
     *
     * @param context 上下文环境
     * @param url     广告图片链接
     */
    public static void showRechargePromptDialog(final Activity context, String url) {
        // 创建并配置充值提示弹窗
        final Dialog dialog = new Dialog(context, R.style.redpackage);
        // Unlike the full-screen dialogs here, the content is wrapped to its own size and then
        // centred inside a window of 80 percent display height.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_promptrecharge, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image_top = view.findViewById(R.id.image_top);
        // 使用ImageLoader加载广告图片
        ImageLoader.load(context, url, image_top, R.drawable.ic_recharge_dia);
        // Tapping the image only closes the dialog, the same as the close image; neither starts
        // another screen.
        image_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        Display display = context.getWindowManager().getDefaultDisplay();
        assert dialogWindow != null;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = (int) (display.getHeight() * 0.8);
        lp.width = display.getWidth();
        lp.dimAmount = 0.75f;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 去除字符串末尾的零
     * 主要用于处理数字显示格式，去除小数点后的无效零
     *
     * @param s 待处理的字符串
     * @return 去除无效零后的字符串
     */
    public static String trimTrailingZeros(String s){
        // Only strings whose dot is past position 0 are trimmed: "12.500" becomes "12.5" and
        // "3.000" becomes "3." and then "3", while "100" and ".50" come back unchanged.
        if (s != null && s.indexOf(".") > 0) {
            //去掉多余的0
            s = s.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            s = s.replaceAll("[.]$", "");
        }
        // A null input is returned as null.
        return s;
    }

    /**
     * 显示交易下单弹窗
     * 提供买入/卖出方向选择、合约信息展示和下单操作
     *
     * @param context         上下文环境
     * @param name            合约名称
     * @param contractCode    合约代码
     * @param data            下单参数数据
     * @param resultCallback  操作结果回调监听器
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void showOrderDialog(final Activity context, final String name, final String contractCode, final NovicePopUpInfoBean data, final ResultCallback resultCallback) {
        // AppState.popupShowing is cleared at entry, whether or not the dialog ends up shown.
        AppState.popupShowing = false;
        final String showTime = AnalyticsUtils.getTimestamp();

        // 初始化交易弹窗并设置默认方向
        final String[] direction = {"2"};
        // The dialog lives in a static field and is reused while it is non-null and owned by the
        // same activity. Each call replaces its content view and its show and dismiss listeners,
        // so only the latest call's callbacks fire.
        if (null == orderDialog || orderDialog.getOwnerActivity() != context) {
            orderDialog = new Dialog(context, R.style.dialogTransparent);
            orderDialog.setOwnerActivity(context);
        }


        // 创建交易下单弹窗并配置UI组件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_oder, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView product_name = view.findViewById(R.id.tv_product_name);
        LinearLayout ll_maizhang = view.findViewById(R.id.ll_maizhang);
        LinearLayout ll_maidie = view.findViewById(R.id.ll_maidie);
        // The height uses integer division before multiplying: 1080 / 360 * 48 gives 144, while
        // 1000 / 360 * 48 gives 96, not 133.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenWidth(context) / 360 * 48);
        TextView tv_current_price = view.findViewById(R.id.tv_current_price);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_stop_loss_ratio = view.findViewById(R.id.tv_stop_loss_ratio);
        ImageView img_up = view.findViewById(R.id.img_up);
        ImageView img_down = view.findViewById(R.id.img_down);
        ImageView iv_dialog_top = view.findViewById(R.id.iv_dialog_top);
        TextView tv_up_buy = view.findViewById(R.id.buy_up);
        RelativeLayout relativeLayout_maizhang = view.findViewById(R.id.layout_up);
        TextView tv_down_buy = view.findViewById(R.id.buy_down);
        ProgressBar mProgressBar_h = view.findViewById(R.id.progress_bar_h);
        ProgressBar mProgressBar_h1 = view.findViewById(R.id.progress_bar_h1);
        AppHelper.setDinTypeface(tv_up_buy,context);
        AppHelper.setDinTypeface(tv_down_buy,context);

        RelativeLayout relativeLayout_maidie = view.findViewById(R.id.layout_down);
        // The product id is captured here and passed to placePurchaseOrder in its coupon position.
        final String coupon = data.getProductId();
        TextView img_oder_buy = view.findViewById(R.id.img_oder_buy);
        AppHelper.setDinTypeface(img_oder_buy,context);
        img_oder_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clickTime = AnalyticsUtils.getTimestamp();
                AnalyticsUtils.onEvent(context, "home_vouch", "click", "home_vouch_click_order", "用户点击下单按钮时", "点击用券弹窗的下单按钮", showTime, clickTime);
                // direction is a one-element array so the click listeners can change it; it starts
                // at "2" and becomes "1" after a tap on the down side or "2" again after a tap on
                // the up side.
                placePurchaseOrder(context, data, coupon, direction[0], name, data.getCouponId(), data.getProfit() + "", data.getLoss() + "");
                // The order request is asynchronous, so this dismissal, with its analytics event,
                // counter decrease and Timer callback, happens before the order reply arrives.
                orderDialog.dismiss();
                AppState.orderEnabled = false;
            }
        });
        // A profit of 50 and a loss of 30 give "止盈50%  止损30%".
        tv_stop_loss_ratio.setText("止盈"+data.getProfit()+"%  止损"+data.getLoss()+"%");
        // A face value of 10.0 becomes "10.0", is trimmed to "10" and shows as "10元/份".
        tv_desc.setText(String.format("%s元/份", DialogHelper.trimTrailingZeros(data.getFaceValue() + "")));
        tv_up_buy.setText(String.format("%s", data.getHigh()));
        tv_down_buy.setText(String.format("%s", data.getLow()));
        // getHigh and getLow must be whole numbers with an optional percent sign, such as "65%";
        // after the sign is removed, parseInt gives the progress 65. A decimal or empty value
        // throws NumberFormatException and ends the method before the dialog is shown.
        final String up_high = data.getHigh().replace("%", "");
        final String down_low = data.getLow().replace("%", "");
        mProgressBar_h.setProgress(Integer.parseInt(up_high));
        mProgressBar_h1.setProgress(Integer.parseInt(down_low));
        ll_maizhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String clickTime = AnalyticsUtils.getTimestamp();
                AnalyticsUtils.onEvent(context, "home_vouch", "click", "home_vouch_click_up", "用户点击买涨按钮时", "点击用券弹窗的买涨按钮", showTime, clickTime);
                direction[0] = "2";
                // The two images swap drawables so the chosen side carries select_buy_up_down and
                // the other side select_buy_down; the down listener below does the reverse.
                Glide.with(context).load(R.drawable.select_buy_up_down).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(img_up);
                Glide.with(context).load(R.drawable.select_buy_down).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(img_down);
                if (!TextUtils.isEmpty(name)) {
                }
            }
        });
        // Tapping the top image closes the dialog without placing an order; the dismiss listener
        // still reports the result.
        iv_dialog_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
            }
        });

        ll_maidie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String clickTime = AnalyticsUtils.getTimestamp();
                AnalyticsUtils.onEvent(context, "home_vouch", "click", "home_vouch_click_down", "用户点击买跌按钮时", "点击用券弹窗的买跌按钮", showTime, clickTime);
                direction[0] = "1";
                Glide.with(context).load(R.drawable.select_buy_down).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(img_up);
                Glide.with(context).load(R.drawable.select_buy_up_down).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(img_down);
                if (!TextUtils.isEmpty(name)) {
                }
            }
        });


        // 实时更新当前行情价格
        AppHelper.setDinTypeface(tv_current_price,context);
        // An empty or null name shows two spaces in place of the product name.
        if (!TextUtils.isEmpty(name)) {
            product_name.setText(name);
        } else {
            product_name.setText("  ");
        }
        if (!TextUtils.isEmpty(name)) {
        } else {
        }
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the main thread where the dialog is also created.
        final Handler currentHand = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                updateMarketPriceText(context, contractCode, tv_current_price);
                // Reposts itself every 1000 ms, so the price text follows AppState.marketList for
                // as long as the dialog stays open.
                currentHand.postDelayed(this, 1000);// 1秒调用一次
            }
        };
        // The dismiss listener is replaced on each call, so the old listener that would stop an
        // earlier refresh loop is gone; this call stops that loop before its TextView is replaced,
        // and otherwise two loops would run at once.
        if (stopOrderPriceRefresh != null) {
            stopOrderPriceRefresh.run();
        }
        // Kept so the next call can stop this call's loop even while the dialog has not been
        // dismissed.
        stopOrderPriceRefresh = () -> currentHand.removeCallbacks(runnable);

        orderDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // AppState.orderDialogPending is cleared only when the dialog actually appears,
                // not when it is merely built.
                AppState.orderDialogPending = false;
            }
        });
        orderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This stops the once-a-second price refresh when the dialog closes. The runnable
                // reposts itself after every run, so removing this line leaves the loop running
                // after the dialog closes.
                currentHand.removeCallbacks(runnable);
                // The Timer runs the task at once on its own background thread and then cancels
                // itself, so onResult runs off the main thread and reads orderDialog as it is at
                // that moment.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {//任务
                    @Override
                    public void run() {
                        if (resultCallback != null) {
                            resultCallback.onResult(orderDialog);
                        }
                        timer.cancel();
                    }
                };
                timer.schedule(task, 0);//开始
                String closeTime = AnalyticsUtils.getTimestamp();
                AnalyticsUtils.onEvent(context, "home_vouch", "view", "home_vouch_view_time",
                        "用户关闭弹窗时", "新手用券弹窗的停留时长", showTime, closeTime);
                // The counter is lowered on every dismissal, matching the single increase made
                // when the dialog was shown.
                BusinessDialog.dialogCount--;
            }
        });
        // Replacing the content view also swaps the whole layout in a reused dialog that may still
        // be on screen.
        orderDialog.setContentView(view);
        Window dialogWindow = orderDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框当前的布局参数
        lp.gravity = Gravity.BOTTOM;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;  //  宽度
        dialogWindow.setAttributes(lp);
        orderDialog.setCancelable(true);
        orderDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown only if the activity is not finishing, the dialog is not already
        // visible and orderDialogEnabled is true; when orderDialogEnabled is false the dialog is
        // built but stays hidden and no count or refresh starts.
        if (!context.isFinishing() && orderDialog != null && !orderDialog.isShowing() && orderDialogEnabled) {
            orderDialog.show();
            BusinessDialog.dialogCount++;
        }
        if (orderDialog.isShowing()) {
            // The refresh loop starts only when the dialog is visible, either newly shown above or
            // already on screen from an earlier call whose loop was stopped before.
            currentHand.post(runnable);
        }


    }


    /**
     * 加载广告位12的图片
     *
     * @param context 上下文环境
     * @param imgTop  显示广告的图片控件
     */
    private static void loadSeat12Advertisement(Activity context,ImageView imgTop){
        // Same request and reply handling as seat 14, for seat "12", used by the profit-close
        // popup.
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "12");
            String params = RequestEncryptor.encrypt(object.toString());

            // 通过API加载广告图片
            ApiClient.getInstance().getApiService().getAdvertisement(params)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<AdvertisementBean>() {

                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(AdvertisementBean data) {
                            if (null != data && !TextUtils.isEmpty(data.images) && !TextUtils.isEmpty(data.status) && "0".equals(data.status)) {
                                if (!context.isDestroyed()) {
                                    Glide.with(context).load(data.images).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(imgTop);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 加载广告位11的图片
     *
     * @param context 上下文环境
     * @param imgTop  显示广告的图片控件
     */
    private static void loadSeat11Advertisement(Activity context,ImageView imgTop){
        // Same request and reply handling as seat 14, for seat "11", used by the loss-close popup.
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "11");
            String params = RequestEncryptor.encrypt(object.toString());

            // 通过API加载广告图片
            ApiClient.getInstance().getApiService().getAdvertisement(params)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<AdvertisementBean>() {

                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(AdvertisementBean data) {
                            if (null != data && !TextUtils.isEmpty(data.images) && !TextUtils.isEmpty(data.status) && "0".equals(data.status)) {
                                if ( !context.isDestroyed()) {
                                    Glide.with(context).load(data.images).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(imgTop);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 处理用户登录状态检查
     * 未登录时跳转登录页，已登录时刷新用户数据
     *
     * @param context 上下文环境
     */
    private static void requireLoginThen(Context context){
        // A logged-out user is sent to the login screen; a logged-in user has balances reloaded
        // through UserManager.UserSession.loadBalances.
        if(!AppHelper.isLoggedIn()){//未登录
            final Intent intent = new Intent(context, LoginAndRegisterActivity.class);
            context.startActivity(intent);
        } else {
            UserManager.UserSession.loadBalances();
        }
    }
    
    /**
     * 更新市场价格文本显示
     * 根据市场行情更新价格显示并设置相应颜色
     *
     * @param context         上下文环境
     * @param contractCode    合约代码
     * @param tv_current_price 当前价格显示控件
     */
    private static void updateMarketPriceText(Context context, String contractCode, TextView tv_current_price) {
        // With no market list or no contract code the method returns and the price text keeps its
        // previous value and colour.
        if (AppState.marketList == null || AppState.marketList.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(contractCode)) {
            return;
        }
        for (HomeMarketBean bean : AppState.marketList) {
            // Every entry is scanned, so if several share the contract code, the last one with
            // both price and close set decides the text.
            if (!TextUtils.equals(contractCode, bean.contract)) {
                continue;
            }
            // Entries missing price or close are skipped rather than shown. Price 101.5 against
            // close 100 colours the text red (color_FF424A), a price below close colours it green,
            // and an equal price grey.
            if (bean.price != null && bean.close != null) {
                //判断涨跌
                if (bean.price > bean.close) {//涨
                    tv_current_price.setTextColor(context.getResources().getColor(R.color.color_FF424A));
                } else if (bean.price < bean.close) {//跌
                    tv_current_price.setTextColor(context.getResources().getColor(R.color.color_00AA3B));
                } else {
                    tv_current_price.setTextColor(context.getResources().getColor(R.color.color_666666));
                }
                tv_current_price.setText(TextFormatUtil.formatRounded(bean.price));
            }
        }
    }
    
    /**
     * 处理购买订单的下单逻辑
     * 计算止盈止损价格并提交交易订单
     *
     * @param context   上下文环境
     * @param bean      下单数据
     * @param coupon    商品ID（未使用）
     * @param direction 交易方向
     * @param name      合约名称
     * @param id        优惠券ID
     * @param profit    止盈比例
     * @param loss      止损比例
     */
    private static void placePurchaseOrder(final Activity context, final NovicePopUpInfoBean bean, String coupon, String direction, String name, String id, String profit, String loss) {
        // Product.getTime gives a multiplier for the product type. With profit "50", a multiplier
        // of 10 and point "2", tpPrice is 0.5 * 10 * 2 = 10; loss "30" gives slPrice 10 * 0.3 * 2
        // = 6.
        double time = Product.getTime(bean.getTypeId());
        double tpprice = (Double.valueOf(profit) / 100) * time * Integer.parseInt(bean.getPoint());
        // getPoint must be a whole-number string, as parseInt throws on decimals or empty text,
        // and profit and loss must parse as doubles.
        double slprice = time * (Double.valueOf(loss) / 100) * Integer.parseInt(bean.getPoint());
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("commodityID", bean.getProductId());
        // Every order from this path has trade range 0 and a quantity of one.
        jsonObject.put("tradeRange", 0);
        jsonObject.put("quantity", 1);
        jsonObject.put("openDirector", direction);
        jsonObject.put("tpPrice", NumberUtil.formatTrimmedDecimals(tpprice));
        jsonObject.put("slPrice", NumberUtil.formatTrimmedDecimals(slprice));
        jsonObject.put("couponId", id);//优惠券的ID
        jsonObject.put("couponAmount", bean.getDiffAbsolute());
        jsonObject.put("platform", bean.getPlatform());
        
        // The login check comes after the body is built but before sending, so a logged-out user
        // goes to the login screen and no request is made.
        if(!AppHelper.isLoggedIn()){//未登录
            context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
            return;
        }
        ApiClient.getInstance().getApiService().placeOrder(RequestEncryptor.encrypt(jsonObject.toString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<PurchaseBean>() {

                    @Override
                    public void onSuccess(final PurchaseBean data) {
                        // Called first on success, so balances are refreshed whether or not the
                        // reply carries full position details.
                        requireLoginThen(context);
                        //必传的参数为空，则弹出吐司
                        if (null == data
                                || TextUtils.isEmpty(data.getOpenPrice())
                                || TextUtils.isEmpty(data.getFluPrice())
                                || TextUtils.isEmpty(data.getFlag())
                                || TextUtils.isEmpty(data.getQuantity())) {
                            // When any of open price, floating price, flag or quantity is missing,
                            // the order is still reported as successful with a toast, and no
                            // position dialog is opened.
                            ToastUtils.show("下单成功");
                            return;
                        }


                        try {
                            // Opening capital is floating price times quantity, e.g. "12.5" and
                            // "2" give 25.0 before formatting; a parse failure here is caught
                            // below and nothing is shown.
                            String openCapital = TextFormatUtil.formatRounded(Double.valueOf(data.getFluPrice()) * Double.valueOf(data.getQuantity()));
                            String amount = "";

                            if (!TextUtils.isEmpty(data.getAmount())) {
                                amount = data.getAmount();
                            }
                            DialogHelper.showOpenPositionDialog(context, direction, amount, openCapital);
                            // Set to true only after the position dialog was requested; the
                            // failure path sets it to false.
                            HomeTradeFragment_XG.isRechargeDialogShowing = true;
                        } catch (Exception e) {
                            //防止意外出现
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the server message is shown as a toast, and the login check
                        // then either opens the login screen or reloads balances.
                        HomeTradeFragment_XG.isRechargeDialogShowing = false;
                        ToastUtils.show(msg);
                        requireLoginThen(context);
                    }
                });
    }

    /**
     * 显示订单成功状态弹窗
     * 向用户展示订单成功的确认信息
     *
     * @param context 上下文环境
     * @param object  订单状态数据对象
     */
    public static void showOrderSuccessDialog(final Activity context, JSONObject object) {
        // Every field is read with has and opt calls, so a missing key shows a placeholder or
        // keeps the layout default instead of throwing.
        final Dialog dialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_oder_success, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView tv_tag = view.findViewById(R.id.tv_tag);
        TextView tv_product_name = view.findViewById(R.id.tv_product_name);
        TextView tv_num = view.findViewById(R.id.tv_num);
        TextView tv_money = view.findViewById(R.id.tv_money);
        TextView tv_nickname = view.findViewById(R.id.tv_nickname);
        TextView tv_flag = view.findViewById(R.id.tv_flag);
        CircleImageView img_icon = view.findViewById(R.id.img_icon);
        ImageView img_notice = view.findViewById(R.id.img_notice);


        if (object.has("closePrice")) {
            tv_money.setText(String.format("退订价：%s", object.optString("closePrice")));
        } else {
            // Without closePrice the line reads "退订价：--".
            tv_money.setText(String.format("退订价：%s", "--"));
        }

        if (object.has("nickname")) {
            tv_nickname.setText(object.optString("nickname"));
        } else {
            tv_nickname.setText(" ");
        }

        if (object.has("productName")) {
            tv_product_name.setText(object.optString("productName"));
        } else {
            tv_product_name.setText(" ");
        }

        if (object.has("headImg")) {
            ImageLoader.load(context, object.optString("headImg"), img_icon, UserManager.getDefaultHeadIcon(context));
        }

        if (object.has("flag")) {
            // flag "0" shows 买涨 on red; any other present value, even empty, shows 买跌 on green; a
            // missing flag leaves the tag as the layout has it.
            if (TextUtils.equals("0", object.optString("flag"))) {
                tv_tag.setText("买涨");
                tv_tag.setBackgroundResource(R.drawable.shape_ff424a_2dp);
            } else {
                tv_tag.setText("买跌");
                tv_tag.setBackgroundResource(R.drawable.shape_00aa3b_2dp);
            }
        }

        if (object.has("point")) {

            // optInt returns 0 for a non-numeric value, so such a point is shown as "0" in grey;
            // positive values are red and negative green.
            int point = object.optInt("point");
            if (point > 0) {
                tv_flag.setTextColor(context.getResources().getColor(R.color.color_FF424A));
                tv_flag.setText(String.valueOf(point));
            } else if (point == 0) {
                tv_flag.setTextColor(context.getResources().getColor(R.color.color_666666));
                tv_flag.setText(String.valueOf(point));
            } else {
                tv_flag.setTextColor(context.getResources().getColor(R.color.color_00AA3B));
                tv_flag.setText(String.valueOf(point));
            }

        }

        // The dialog is not cancelable and a tap does not close it, so this 4000 ms delayed
        // dismiss is what removes it.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 4000);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the message centre only for a logged-in user; a logged-out tap does
                // nothing and the dialog stays up.
                if (!AppHelper.isLoggedIn()) {
                    //未登录
                } else {
                    context.startActivity(new Intent(context, MessageCenterActivity.class));
                }
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        Display display = context.getWindowManager().getDefaultDisplay();
        assert dialogWindow != null;
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The 48 dp bottom padding on the decor view lifts the card that far above the bottom edge
        // of the screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, AppHelper.dp2px(context, 48.0F));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = (int) (display.getHeight() * 0.8);
        lp.width = display.getWidth();
        // dimAmount 0 keeps the screen behind undarkened even though the dim flag is set below.
        lp.dimAmount = 0.0f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示新活动宣传弹窗
     * 向用户展示新活动信息并提供相关操作入口
     *
     * @param context        上下文环境
     * @param imgUrl         活动图片链接
     * @param data           广告数据实体
     * @param resultCallback 结果回调监听器
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void showNewActivityDialog(final Activity context, String imgUrl, final AdvertisementBean data, final ResultCallback resultCallback) {
        
        // 清理已存在的新活动弹窗实例
        dismissCurrentDialog();
        // Unlike the other reused dialogs this one is always new, after any earlier instance was
        // dismissed just above.
        newActivityDialog = new Dialog(context, R.style.redpackage);

        // 创建新活动宣传弹窗并配置UI组件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_activity, null);
        ImageView imgClose = view.findViewById(R.id.img_close);
        ImageView imgRegiser = view.findViewById(R.id.img_register);
        // Width and height use integer division by 36: a 1080 px screen gives 30 * 26 = 780 by 30
        // * 30 = 900, while 1000 px gives 27 * 26 = 702 by 27 * 30 = 810.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / 36 * 26, ScreenUtils.getScreenWidth(context) / 36 * 30);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgRegiser.setLayoutParams(layoutParams);
        // The image is loaded whenever the activity is alive, even when imgUrl is empty.
        if ( !context.isDestroyed()) {
            Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(imgRegiser);
        }
        imgRegiser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner closes first. For a logged-in user a non-empty url is opened with
                // memberId appended, using "&" when it already has a "?" and "?" otherwise; a
                // logged-out user gets no page.
                newActivityDialog.dismiss();
                if (data != null && !TextUtils.isEmpty(data.url)) {
                    if (AppHelper.isLoggedIn()) {//已登录
                        if (data.url.contains("?")) {
                            AppHelper.openUrl(context, data.url + "&memberId=" + UserManager.UserSession.accountId);
                        } else {
                            AppHelper.openUrl(context, data.url + "?memberId=" + UserManager.UserSession.accountId);
                        }
                    }
                }
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newActivityDialog.dismiss();
                if (resultCallback != null) {
                    // The callback receives the dialog after it was dismissed; the banner tap
                    // above does not call it.
                    resultCallback.onResult(newActivityDialog);
                }
            }
        });

        // 设置弹窗状态监听器
        newActivityDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The count rises in onShow and falls in onDismiss, so it follows the dialog's
                // real visibility.
                BusinessDialog.dialogCount++;
            }
        });
        newActivityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal clears AppState.popupShowing, including the one from
                // dismissCurrentDialog when a new banner or the guide dialog replaces this one.
                AppState.popupShowing = false;
                BusinessDialog.dialogCount--;
            }
        });

        // 配置弹窗显示属性并显示
        newActivityDialog.setContentView(view);
        Window dialogWindow = newActivityDialog.getWindow();
        Display display = context.getWindowManager().getDefaultDisplay();
        assert dialogWindow != null;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = (int) (display.getHeight() * 0.8);
        lp.width = display.getWidth();
        lp.dimAmount = 0.75f;
        newActivityDialog.getWindow().setAttributes(lp);
        newActivityDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        newActivityDialog.setCancelable(false);
        newActivityDialog.setCanceledOnTouchOutside(false);
        newActivityDialog.show();
        // Writes false under the "is_frist_registered" key after the banner is shown.
        SpUtils.putBoolean(context, "is_frist_registered", false);
    }

    /**
     * 显示新手亏损系统退订弹窗
     *
     * @param context         上下文环境
     * @param img             展示图片链接
     * @param tv              未使用
     * @param ruprice         退订金额
     * @param openprice       订单商品名称
     * @param confirmCallback 关闭按钮回调监听器
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void showNewbieLossDialog(final Activity context, String img, String tv, String ruprice,
                                            String openprice, final ConfirmCallback confirmCallback) {
        // Static and reused while non-null and owned by the same activity; each call replaces the
        // content, the listeners and the captured showTime.
        if (null == newbieLossDialog || newbieLossDialog.getOwnerActivity() != context) {
            newbieLossDialog = new Dialog(context, R.style.redpackage);
            newbieLossDialog.setOwnerActivity(context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_newbie_loss, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView top_close = view.findViewById(R.id.top_close);
        ImageView iv_close_out_profit = view.findViewById(R.id.iv_close_out_profit);
        TextView money = view.findViewById(R.id.tv_money);
        TextView textView = view.findViewById(R.id.tv_makemoney_bt);
        TextView ucode_tv = view.findViewById(R.id.tv_title);
        final String showTime = AnalyticsUtils.getTimestamp();

        // 填充弹窗显示数据
        if (!TextUtils.isEmpty(ruprice)) {

            // An amount of "12.3" shows as "12.3元"; an empty amount shows "0.00" without the unit.
            money.setText(ruprice + "元");

        } else {

            money.setText("0.00");
        }
        if (!TextUtils.isEmpty(openprice)) {

            // openprice is placed in brackets in the title, so "ABC" gives "您的[ABC]订单已退订"; empty
            // or null uses the generic wording.
            ucode_tv.setText("您的[" + openprice + "]订单已退订");

        } else {

            ucode_tv.setText("您的商品订单已退订");
        }

        if (!context.isDestroyed() && !TextUtils.isEmpty(img)) {
            Glide.with(context).load(img).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(iv_close_out_profit);
        }
        newbieLossDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Each dismissal clears AppState.newbieLossVisible, logs the dwell time from this
                // call's showTime and lowers the dialog count.
                AppState.newbieLossVisible = false;
                String closeTime = AnalyticsUtils.getTimestamp();
                AnalyticsUtils.onEvent(context, "home_system_loss", "view", "home_system_loss_view_time", "用户关闭弹窗时", "亏损系统退订弹窗的停留时长", showTime, closeTime);
                BusinessDialog.dialogCount--;

            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clickTime = AnalyticsUtils.getTimestamp();
                AnalyticsUtils.onEvent(context, "home_system_loss", "click", "home_system_loss_click_order", "用户点击亏损系统退订弹窗的下单按钮时", "点击亏损系统退订弹窗的下单按钮", showTime, clickTime);
                // The order button closes the dialog and opens the product detail screen for "PT".
                newbieLossDialog.dismiss();
                Intent intent = ProductDetailActivity_KXGJJ.createIntent(context,"PT");
                context.startActivity(intent);
            }
        });
        top_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmCallback != null) {
                    // onClose fires only from the close button. A back press or an outside tap
                    // dismisses the dialog without it, and the order button does not call it
                    // either.
                    confirmCallback.onClose();
                }
                newbieLossDialog.dismiss();
            }
        });
        newbieLossDialog.setContentView(view);
        Window dialogWindow = newbieLossDialog.getWindow();
        WindowManager m = context.getWindowManager();
        assert dialogWindow != null;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //获取屏幕大小
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.gravity = Gravity.BOTTOM;
        lp.width = dm.widthPixels;  //  宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        newbieLossDialog.setCancelable(true);
        newbieLossDialog.setCanceledOnTouchOutside(true);
        // Shown and counted only when the activity is not finishing and the dialog is not already
        // up; a call while it is visible refills it without a second increase.
        if (!context.isFinishing() && newbieLossDialog != null && !newbieLossDialog.isShowing()) {
            newbieLossDialog.show();
            BusinessDialog.dialogCount++;
        }
    }

    /**
     * 显示新手盈利系统退订弹窗
     *
     * @param context   上下文环境
     * @param img       展示图片链接
     * @param tv        未使用
     * @param rdprice   盈利金额
     * @param openprice 未使用
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void showNewbieProfitDialog(final Activity context, String img, String tv, String rdprice,
                                              String openprice) {
        // Static and reused while non-null and owned by the same activity; each call replaces the
        // content, the listeners and the captured showTime.
        if (null == newbieProfitDialog || newbieProfitDialog.getOwnerActivity() != context) {
            newbieProfitDialog = new Dialog(context, R.style.redpackage);
            newbieProfitDialog.setOwnerActivity(context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_newbie_profit, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView top_close = view.findViewById(R.id.top_close);
        ImageView iv_close_out_profit = view.findViewById(R.id.iv_close_out_profit);
        TextView makemoney_bt = view.findViewById(R.id.tv_makemoney_bt);
        final String showTime = AnalyticsUtils.getTimestamp();

        // 填充弹窗显示数据
        TextView money = view.findViewById(R.id.tv_money);
        AppHelper.setDinTypeface(money,context);
        if (!TextUtils.isEmpty(rdprice)) {

            // A profit of "12.3" shows as "+12.3元"; an empty amount shows "0.00" with neither sign
            // nor unit.
            money.setText("+" + rdprice + "元");

        } else {

            money.setText("0.00");
        }
        if (!context.isDestroyed() && !TextUtils.isEmpty(img)) {
            Glide.with(context).load(img).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(iv_close_out_profit);
        }
        newbieProfitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Each dismissal clears AppState.newbieProfitVisible, logs the dwell time and
                // lowers the dialog count.
                AppState.newbieProfitVisible = false;
                String closeTime = AnalyticsUtils.getTimestamp();
                AnalyticsUtils.onEvent(context, "home_system_profit", "view", "home_system_profit_view_time", "用户关闭弹窗时", "盈利系统退订弹窗的停留时长", showTime, closeTime);
                BusinessDialog.dialogCount--;

            }
        });
        makemoney_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clickTime = AnalyticsUtils.getTimestamp();
                AnalyticsUtils.onEvent(context, "home_system_profit", "click", "home_system_profit_click_recharge", "用户点击盈利系统退订弹窗的充值按钮时", "点击盈利系统退订弹窗的充值按钮", showTime, clickTime);
                // Opens RechargeActivity directly, with no login check, unlike the recharge button
                // in showProfitCloseDialog.
                newbieProfitDialog.dismiss();
                Intent intent = new Intent(context, RechargeActivity.class);
                context.startActivity(intent);
            }
        });
        top_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newbieProfitDialog.dismiss();
            }
        });
        newbieProfitDialog.setContentView(view);
        Window dialogWindow = newbieProfitDialog.getWindow();
        WindowManager m = context.getWindowManager();
        assert dialogWindow != null;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //获取屏幕大小
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.gravity = Gravity.BOTTOM;
        lp.width = dm.widthPixels;  //  宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        newbieProfitDialog.setCancelable(true);
        newbieProfitDialog.setCanceledOnTouchOutside(true);
        // Same show guard as the loss dialog: no show on a finishing activity and no second
        // increase while it is already visible.
        if (!context.isFinishing() && newbieProfitDialog != null && !newbieProfitDialog.isShowing()) {
            newbieProfitDialog.show();
            BusinessDialog.dialogCount++;
        }
    }
    /**
     * 获取客服信息并显示客服电话弹窗
     *
     * @param activity 上下文环境
     */
    public static void showTelephoneServicePrompt(Activity activity){
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // the dialog is built; errors are dropped and no dialog appears.
        ApiClient.getInstance().getApiService()
                .getPhoneNumberInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The reply is cast to a Map with String values under phoneNumber and
                        // description; a failing cast inside accept is passed to the error
                        // consumer, which ignores it.
                        Map<String, Object> result = (Map) o;
                        String phone=(String) result.get("phoneNumber");
                        String description=(String) result.get("description");
                        showCustomerServiceDialog(activity,phone,description);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * 显示客服电话弹窗
     *
     * @param activity    上下文环境
     * @param phone       客服电话
     * @param description 说明文字
     */
    public static void showCustomerServiceDialog(Activity activity,String phone,String description){

        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_telephone_service, null, false);
        AlertDialog dialog=new AlertDialog.Builder(activity).setView(layout).create();
        // The window background is made transparent so the layout's own shape defines the visible
        // card.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        View bt_cancel=layout.findViewById(R.id.bt_cancel);
        View call_phone=layout.findViewById(R.id.bt_call_phone);
        ImageView iv_close=layout.findViewById(R.id.iv_close);
        TextView tv_phone=layout.findViewById(R.id.phone);
        TextView tv_content=layout.findViewById(R.id.textView11);
        // A null phone is shown as "商城客服热线：null", because string concatenation turns null into
        // that text.
        tv_phone.setText("商城客服热线："+phone);
        tv_content.setText(description);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user; any failure to start it is ignored.
                    Intent intent=new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" +phone));
                    activity.startActivity(intent);
                }catch (Exception e){
                }
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // The size is set after show(), once the window exists with its content, to stretch it to
        // full width at content height.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public static void showExemptionServiceDialog(Activity activity){
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_exemption_service, null, false);
        AlertDialog dialog=new AlertDialog.Builder(activity).setView(layout).create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        View bt_cancel=layout.findViewById(R.id.bt_cancel);
        View call_phone=layout.findViewById(R.id.bt_call_phone);
        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Here the bt_call_phone control starts unbindAndCertify instead of dialing; the dialog
        // stays open while the request runs.
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unbindAndCertify(activity);
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

    }
    public static void showStatementBillDialog(Activity activity) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_statement_bill, null, false);
        // Dialog_FS gives the window its look; the sheet sits at the bottom and closes from either
        // close control, or by the AlertDialog's default back and outside-tap handling.
        AlertDialog dialog = new AlertDialog.Builder(activity,R.style.Dialog_FS).setView(v).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ImageView iv_close=v.findViewById(R.id.iv_close);
        TextView tv_close=v.findViewById(R.id.tv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

    }
    public static void showDeferredStatementDialog(Activity activity) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_deferred_statement, null, false);
        AlertDialog dialog = new AlertDialog.Builder(activity,R.style.Dialog_FS).setView(v).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ImageView iv_close=v.findViewById(R.id.iv_close);
        TextView tv_close=v.findViewById(R.id.tv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Height is four fifths of the screen with integer division first: 2340 / 5 * 4 = 1872 px.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,ScreenUtils.getScreenHeight(activity)/5*4);

    }
    public static void showEnjoymentNoteDialog(Activity activity) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_enjoyment_note, null, false);
        // Built the same way as the statement sheet, with a different layout and full-width
        // content-height sizing after show().
        AlertDialog dialog = new AlertDialog.Builder(activity,R.style.Dialog_FS).setView(v).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ImageView iv_close=v.findViewById(R.id.iv_close);
        TextView tv_close=v.findViewById(R.id.tv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

    }
    public static void unbindAndCertify(Activity activity){
        ApiClient.getInstance().getApiService().unbindBankCard()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<String>() {

                    @Override
                    public void onSuccess(String data) {
                        // Only a non-empty reply counts as success: a toast is shown,
                        // CertifiedActivity opens with isCertification "1" and the calling
                        // activity finishes; an empty reply does nothing.
                        if(!TextUtils.isEmpty(data)){
                            ToastUtils.show("解绑成功");
                            Intent intent2=new Intent(activity, CertifiedActivity.class);
                            intent2.putExtra("isCertification","1");
                            activity.startActivity(intent2);
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the message is logged and shown as a toast, and the activity
                        // stays open.
                        Log.e("onError-------",msg.toString());
                        ToastUtils.show(msg.toString());
                    }
                });
    }
}
