/*
 * Shows four economic indicators that arrive together in one request, one row each with release
 * time, current, estimated and previous values, the next release time and a button that opens a
 * fixed explanation dialog. On start the two calendar permissions are checked; without them an
 * explanation dialog appears whose two buttons either load at once or ask for permission, and the
 * EasyPermissions callbacks then load. When a row's server version exceeds the one saved through
 * SpUtils, the row is marked new, the version is saved and, with calendar permission, a calendar
 * event is added for 9:00 on the next release date. After each resume a delayed task shifts every
 * row's two circle views sideways under the two title markers.
 */
package com.kx.taojin.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.entity.ImportantDataBaseBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.util.CalendarUtil;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.util.RxSchedulers;

import java.text.SimpleDateFormat;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 重要数据
 */
public class ImportantDataActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Views of the first row. The groups suffixed 1, 2 and 3 repeat the same set, and onSuccess,
     * onResume and onClick treat the four groups in that order.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_announcement_time)
    TextView tv_announcement_time;
    @BindView(R.id.tv_update_time)
    TextView tv_update_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_details)
    TextView tv_details;
    @BindView(R.id.tv_detailed_understanding)
    TextView tv_detailed_understanding;
    /**
     * Only one pair of title markers exists; onResume uses their on-screen x positions as the
     * anchors that the circles of all four rows are aligned to.
     */
    @BindView(R.id.view_title_left)
    View view_title_left;
    @BindView(R.id.view_title_right)
    View view_title_right;
    @BindView(R.id.view_circular_left)
    View view_circular_left;
    @BindView(R.id.view_circular_right)
    View view_circular_right;
    @BindView(R.id.tv_todyvalue)
    TextView tv_todyvalue;
    @BindView(R.id.tv_estimatevalue)
    TextView tv_estimatevalue;
    @BindView(R.id.tv_frontvalue)
    TextView tv_frontvalue;
    /**
     * New-data badge: made visible when this row's server version is newer than the saved one, and
     * hidden otherwise.
     */
    @BindView(R.id.iv_latest_updates)
    ImageView iv_latest_updates;

    /**
     * Second row, filled from getRate(); its detail button opens dialog type 2.
     */
    @BindView(R.id.tv_announcement_time1)
    TextView tv_announcement_time1;
    @BindView(R.id.tv_update_time1)
    TextView tv_update_time1;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_details1)
    TextView tv_details1;
    @BindView(R.id.tv_detailed_understanding1)
    TextView tv_detailed_understanding1;
    @BindView(R.id.view_circular_left1)
    View view_circular_left1;
    @BindView(R.id.view_circular_right1)
    View view_circular_right1;
    @BindView(R.id.tv_todyvalue1)
    TextView tv_todyvalue1;
    @BindView(R.id.tv_estimatevalue1)
    TextView tv_estimatevalue1;
    @BindView(R.id.tv_frontvalue1)
    TextView tv_frontvalue1;
    @BindView(R.id.iv_latest_updates1)
    ImageView iv_latest_updates1;


    /**
     * Third row, filled from getUnemploymentCount(); its detail button opens dialog type 3.
     */
    @BindView(R.id.tv_announcement_time2)
    TextView tv_announcement_time2;
    @BindView(R.id.tv_update_time2)
    TextView tv_update_time2;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_details2)
    TextView tv_details2;
    @BindView(R.id.tv_detailed_understanding2)
    TextView tv_detailed_understanding2;
    @BindView(R.id.view_circular_left2)
    View view_circular_left2;
    @BindView(R.id.view_circular_right2)
    View view_circular_right2;
    @BindView(R.id.tv_todyvalue2)
    TextView tv_todyvalue2;
    @BindView(R.id.tv_estimatevalue2)
    TextView tv_estimatevalue2;
    @BindView(R.id.tv_frontvalue2)
    TextView tv_frontvalue2;
    @BindView(R.id.iv_latest_updates2)
    ImageView iv_latest_updates2;


    /**
     * Fourth row, filled from getAdpCount(); its detail button opens dialog type 4.
     */
    @BindView(R.id.tv_announcement_time3)
    TextView tv_announcement_time3;
    @BindView(R.id.tv_update_time3)
    TextView tv_update_time3;
    @BindView(R.id.tv_title3)
    TextView tv_title3;
    @BindView(R.id.tv_details3)
    TextView tv_details3;
    @BindView(R.id.tv_detailed_understanding3)
    TextView tv_detailed_understanding3;
    @BindView(R.id.view_circular_left3)
    View view_circular_left3;
    @BindView(R.id.view_circular_right3)
    View view_circular_right3;
    @BindView(R.id.tv_todyvalue3)
    TextView tv_todyvalue3;
    @BindView(R.id.tv_estimatevalue3)
    TextView tv_estimatevalue3;
    @BindView(R.id.tv_frontvalue3)
    TextView tv_frontvalue3;
    @BindView(R.id.iv_latest_updates3)
    ImageView iv_latest_updates3;

    /**
     * Both permissions are always checked together with hasPermissions, so holding only one of
     * them counts as not granted; the same array is passed to requestPermissions.
     */
    String permissions[] = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * Created on first use and then kept; each show inflates a new content view into the same
     * Dialog.
     */
    private Dialog detailDialog;
    private Dialog permissionDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_importantdata);
        // Binding has to follow setContentView and come before initView, which dereferences the
        // bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        iv_back.setOnClickListener(this);
        tv_detailed_understanding.setOnClickListener(this);
        tv_detailed_understanding1.setOnClickListener(this);
        tv_detailed_understanding2.setOnClickListener(this);
        tv_detailed_understanding3.setOnClickListener(this);
        // Both branches end in a load: with permission it starts here, otherwise the dialog's "no"
        // button loads directly and its "agree" button leads to the granted or denied callback.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //有日历权限
            loadImportantData();
        } else {
            //无日历权限 弹出日历权限弹框
            showPermissionDialog();
        }
        // Only the release time and the three value fields of each row get this typeface; titles,
        // details and next-time labels keep the layout font.
        AppHelper.setDinTypeface(tv_announcement_time, this);
        AppHelper.setDinTypeface(tv_todyvalue, this);
        AppHelper.setDinTypeface(tv_estimatevalue, this);
        AppHelper.setDinTypeface(tv_frontvalue, this);

        AppHelper.setDinTypeface(tv_announcement_time1, this);
        AppHelper.setDinTypeface(tv_todyvalue1, this);
        AppHelper.setDinTypeface(tv_estimatevalue1, this);
        AppHelper.setDinTypeface(tv_frontvalue1, this);

        AppHelper.setDinTypeface(tv_announcement_time2, this);
        AppHelper.setDinTypeface(tv_todyvalue2, this);
        AppHelper.setDinTypeface(tv_estimatevalue2, this);
        AppHelper.setDinTypeface(tv_frontvalue2, this);

        AppHelper.setDinTypeface(tv_announcement_time3, this);
        AppHelper.setDinTypeface(tv_todyvalue3, this);
        AppHelper.setDinTypeface(tv_estimatevalue3, this);
        AppHelper.setDinTypeface(tv_frontvalue3, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The 200 ms delay gives the layout time to run, so getLocationOnScreen reports real
        // positions; this repeats on every resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 定位竖线
                int[] location = new int[2];
                // getLocationOnScreen fills [x, y]; only x is used, as the horizontal anchor.
                view_title_left.getLocationOnScreen(location);
                int[] location1 = new int[2];
                view_title_right.getLocationOnScreen(location1);

                // Every row's left circle gets the same x, and every right circle the same other
                // x, so the circles of all rows line up in two columns under the title markers.
                alignCircularView(view_circular_left, location[0]);
                alignCircularView(view_circular_right, location1[0]);

                alignCircularView(view_circular_left1, location[0]);
                alignCircularView(view_circular_right1, location1[0]);

                alignCircularView(view_circular_left2, location[0]);
                alignCircularView(view_circular_right2, location1[0]);

                alignCircularView(view_circular_left3, location[0]);
                alignCircularView(view_circular_right3, location1[0]);
            }
        }, 200);
    }

    /**
     * 对齐两个竖线
     */
    public void alignCircularView(View view, int x) {
        // Copies width, height and margins from the view's current params so that only the
        // horizontal margins change below.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        // Left margin is the anchor minus 34dp; e.g. x = 200 px at density 2 gives 200 - 68 = 132
        // px. Top and bottom margins are kept as they were.
        margin.setMargins(x - AppHelper.dp2px(this, 34), margin.topMargin, x + margin.width, margin.bottomMargin);
        // The RelativeLayout.LayoutParams(MarginLayoutParams) constructor takes size and margins
        // only, so any RelativeLayout rules the old params held are not carried over.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Loads only if both permissions are now held. When just one of the two was granted,
     * EasyPermissions also reports the other through onPermissionsDenied, which does the loading,
     * so the data is requested once either way; requestCode is not checked.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //同意
        if (EasyPermissions.hasPermissions(this, permissions)) {
            loadImportantData();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, final List<String> perms) {
        //不同意
        loadImportantData();
        // With "don't ask again" the system prompt no longer appears, so the only way to grant is
        // this app's system settings page.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AlertDialog.Builder(this).setMessage("勾选了不再询问后功能不能继续,需要去设置页面打开相应权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package" URI with this app's package name makes the settings
                            // screen open on this app's details.
                            i.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(i);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    public void showPermissionDialog() {
        // Reused across calls; the content view below is rebuilt each time and setContentView
        // replaces the previous one.
        if (null == permissionDialog) {
            permissionDialog = new Dialog(this, R.style.dialogTransparent);
        }
        View mDialogView = LayoutInflater.from(this).inflate(R.layout.calendar_permission_dialog, null);
        mDialogView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView tv_no = mDialogView.findViewById(R.id.tv_no);
        TextView tv_agree = mDialogView.findViewById(R.id.tv_agree);
        // Declining loads data anyway, without calendar access, so no events will be added on this
        // load.
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不同意
                permissionDialog.dismiss();
                loadImportantData();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before requesting so the system prompt is not covered; the outcome
                // returns through onRequestPermissionsResult, which forwards it to the two
                // callbacks above.
                permissionDialog.dismiss();
                //再次去申请权限
                EasyPermissions.requestPermissions(ImportantDataActivity.this, "需要读取和写入日历权限", 341, permissions);
            }
        });

        permissionDialog.setContentView(mDialogView);
        Window dialogWindow = permissionDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is the screen width minus 80dp: a 1080 px wide screen at density 3 gives 1080 -
        // 240 = 840 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - AppHelper.dp2px(this, 80);
        dialogWindow.setAttributes(layoutParams);
        // Neither back nor an outside touch closes it, so only the two buttons can, and each of
        // them leads to a load.
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        // Skipped while the activity is finishing, and when the dialog is already on screen, so a
        // repeat call does not show it twice.
        if (!isFinishing() && permissionDialog != null && !permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * Each call sends a new request. onSuccess writes straight into views, so the schedulers
     * composed here must deliver results on the main thread; on failure only a toast appears and
     * the rows keep their layout text.
     */
    public void loadImportantData() {
        ApiClient.getInstance().getApiService()
                .getImportantData()
                .compose(RxSchedulers.<ImportantDataBaseBean>applySchedulers())
                .subscribe(new ApiCallback<ImportantDataBaseBean>() {
                    @Override
                    public void onSuccess(final ImportantDataBaseBean bean) {
                        // Titles are fixed strings; all other row text comes from the bean
                        // unchanged, with fixed prefixes on the details and next-time labels.
                        tv_title.setText("美国非农就业人数");
                        tv_details.setText("数据解读：" + bean.getNonAgriculturalCount().getInterpretationDate());
                        tv_update_time.setText("下次公布时间：" + bean.getNonAgriculturalCount().getNextTime());
                        tv_announcement_time.setText(bean.getNonAgriculturalCount().getCurrentTime());
                        tv_todyvalue.setText(bean.getNonAgriculturalCount().getTodyValue());
                        tv_estimatevalue.setText(bean.getNonAgriculturalCount().getEstimateValue());
                        tv_frontvalue.setText(bean.getNonAgriculturalCount().getFrontValue());
                        // The saved version defaults to 0, so any positive server version counts
                        // as new on first run. E.g. saved 3 and server 4: the badge shows and 4 is
                        // saved; on the next load 4 < 4 is false and the badge is hidden, so each
                        // new version is flagged once.
                        if (SpUtils.getInt(ImportantDataActivity.this, "IMPORTANT_DATA_NONAGRICULTURALCOUNT_VERSION_CODE", 0) < bean.getNonAgriculturalCount().getVersion()) {
                            // The version is saved before the permission check, so if permission
                            // is missing at this moment this version is recorded anyway and no
                            // later load adds its event.
                            SpUtils.putInt(ImportantDataActivity.this, "IMPORTANT_DATA_NONAGRICULTURALCOUNT_VERSION_CODE", bean.getNonAgriculturalCount().getVersion());
                            iv_latest_updates.setVisibility(View.VISIBLE);
                            if (EasyPermissions.hasPermissions(ImportantDataActivity.this, permissions)) {
                                // The event time is nextTime plus " 9:00", parsed as local time;
                                // when nextTime does not match yyyy-MM-dd, parseDateToMillis
                                // returns 0 and that 0 is passed on as is.
                                CalendarUtil.addEvent(ImportantDataActivity.this,
                                        "今日发布美国非农就业人数重要数据，快去交易一笔吧",
                                        "美国非农就业人数", parseDateToMillis(bean.getNonAgriculturalCount().getNextTime() + " 9:00"), 1);
                            }
                        } else {
                            iv_latest_updates.setVisibility(View.GONE);
                        }

                        // Same steps as the first row, with its own SpUtils key and event text.
                        tv_title1.setText("美联储利率决议");
                        tv_details1.setText("数据解读：" + bean.getRate().getInterpretationDate());
                        tv_update_time1.setText("下次公布时间：" + bean.getRate().getNextTime());
                        tv_announcement_time1.setText(bean.getRate().getCurrentTime());
                        tv_todyvalue1.setText(bean.getRate().getTodyValue());
                        tv_estimatevalue1.setText(bean.getRate().getEstimateValue());
                        tv_frontvalue1.setText(bean.getRate().getFrontValue());
                        if (SpUtils.getInt(ImportantDataActivity.this, "IMPORTANT_DATA_RATE_VERSION_CODE", 0) < bean.getRate().getVersion()) {
                            SpUtils.putInt(ImportantDataActivity.this, "IMPORTANT_DATA_RATE_VERSION_CODE", bean.getRate().getVersion());
                            iv_latest_updates1.setVisibility(View.VISIBLE);
                            if (EasyPermissions.hasPermissions(ImportantDataActivity.this, permissions)) {
                                CalendarUtil.addEvent(ImportantDataActivity.this,
                                        "今日发布美联储利率议决重要数据，快去交易一笔吧",
                                        "美联储利率议决", parseDateToMillis(bean.getRate().getNextTime() + " 9:00"), 1);
                            }
                        } else {
                            iv_latest_updates1.setVisibility(View.GONE);
                        }

                        // Same steps again for the third row, under its own version key.
                        tv_title2.setText("美国初请失业金人数");
                        tv_details2.setText("数据解读：" + bean.getUnemploymentCount().getInterpretationDate());
                        tv_update_time2.setText("下次公布时间：" + bean.getUnemploymentCount().getNextTime());
                        tv_announcement_time2.setText(bean.getUnemploymentCount().getCurrentTime());
                        tv_todyvalue2.setText(bean.getUnemploymentCount().getTodyValue());
                        tv_estimatevalue2.setText(bean.getUnemploymentCount().getEstimateValue());
                        tv_frontvalue2.setText(bean.getUnemploymentCount().getFrontValue());
                        if (SpUtils.getInt(ImportantDataActivity.this, "IMPORTANT_DATA_UNEMPLOYMENTCOUNT_VERSION_CODE", 0) < bean.getUnemploymentCount().getVersion()) {
                            SpUtils.putInt(ImportantDataActivity.this, "IMPORTANT_DATA_UNEMPLOYMENTCOUNT_VERSION_CODE", bean.getUnemploymentCount().getVersion());
                            iv_latest_updates2.setVisibility(View.VISIBLE);
                            if (EasyPermissions.hasPermissions(ImportantDataActivity.this, permissions)) {
                                CalendarUtil.addEvent(ImportantDataActivity.this,
                                        "今日发布美国初请失业金人数重要数据，快去交易一笔吧",
                                        "美国初请失业金人数", parseDateToMillis(bean.getUnemploymentCount().getNextTime() + " 9:00"), 1);
                            }
                        } else {
                            iv_latest_updates2.setVisibility(View.GONE);
                        }


                        // Same steps for the fourth row, under its own version key.
                        tv_title3.setText("美国ADP就业人数");
                        tv_details3.setText("数据解读：" + bean.getAdpCount().getInterpretationDate());
                        tv_update_time3.setText("下次公布时间：" + bean.getAdpCount().getNextTime());
                        tv_announcement_time3.setText(bean.getAdpCount().getCurrentTime());
                        tv_todyvalue3.setText(bean.getAdpCount().getTodyValue());
                        tv_estimatevalue3.setText(bean.getAdpCount().getEstimateValue());
                        tv_frontvalue3.setText(bean.getAdpCount().getFrontValue());
                        if (SpUtils.getInt(ImportantDataActivity.this, "IMPORTANT_DATA_ADPCOUNT_VERSION_CODE", 0) < bean.getAdpCount().getVersion()) {
                            SpUtils.putInt(ImportantDataActivity.this, "IMPORTANT_DATA_ADPCOUNT_VERSION_CODE", bean.getAdpCount().getVersion());
                            iv_latest_updates3.setVisibility(View.VISIBLE);
                            if (EasyPermissions.hasPermissions(ImportantDataActivity.this, permissions)) {
                                CalendarUtil.addEvent(ImportantDataActivity.this,
                                        "今日发布美国ADP就业人数重要数据，快去交易一笔吧",
                                        "美国ADP就业人数", parseDateToMillis(bean.getAdpCount().getNextTime() + " 9:00"), 1);
                            }
                        } else {
                            iv_latest_updates3.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Only the server's message is shown; rows keep whatever they showed
                        // before.
                        ToastUtils.show(errorMsg);
                    }
                });
    }

    /**
     * Turns "yyyy-MM-dd HH:mm" text into epoch milliseconds in the device's default time zone; a
     * one-digit hour such as "9:00" still parses.
     */
    public static long parseDateToMillis(String date) {
        try {
            // A new formatter is built on every call, so calls share no SimpleDateFormat state.
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sim.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on any failure, including text that does not match and a null argument, since
        // the catch takes every Exception; callers cannot tell 0 apart from the epoch.
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ScreenUtils.isFastClick() reports as too quick are dropped before any
        // action.
        if (ScreenUtils.isFastClick()) {
            return;
        }
        // The detail buttons of the four rows map to dialog types 1 to 4, the same order in which
        // onSuccess fills the rows.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_detailed_understanding:
                showDetailDialog(1);
                break;
            case R.id.tv_detailed_understanding1:
                showDetailDialog(2);
                break;
            case R.id.tv_detailed_understanding2:
                showDetailDialog(3);
                break;
            case R.id.tv_detailed_understanding3:
                showDetailDialog(4);
                break;
        }
    }

    private void showDetailDialog(int type) {
        if (null == detailDialog) {
            detailDialog = new Dialog(this, R.style.dialogTransparent);
        }
        // A new view is inflated on every open, so no text is left over from the type shown
        // before.
        View mDialogView = LayoutInflater.from(this).inflate(R.layout.non_farm_population_dialog, null);
        mDialogView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iv_close = mDialogView.findViewById(R.id.iv_close);
        TextView tv_title = mDialogView.findViewById(R.id.tv_title);
        TextView tv_source = mDialogView.findViewById(R.id.tv_source);
        TextView tv_frequency = mDialogView.findViewById(R.id.tv_frequency);
        TextView tv_explain = mDialogView.findViewById(R.id.tv_explain);
        TextView tv_formula = mDialogView.findViewById(R.id.tv_formula);
        TextView tv_influence = mDialogView.findViewById(R.id.tv_influence);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });
        // All text is fixed per type; a type outside 1 to 4 leaves the texts the layout defines.
        switch (type) {
            case 1:
                tv_title.setText("美国非农就业人数");
                tv_source.setText("美国劳工部");
                // Html.fromHtml renders only the label bold and coloured; the frequency text after
                // it stays plain.
                tv_frequency.setText(Html.fromHtml("<strong><font color=#353535>发布频率：</font></strong>"
                        + "每月一次（每月的第一个周五公布，遇到美国特殊节假日或统计周期问题除外）"));
                tv_explain.setText("非农业就业人数(Changes in non-farm payrolls)为就业报告中的一个项目，该项目主要统计从事农业生产以外的职位变化情形，该数据与失业率一同公布。非农就业人数变化反映出制造行业和服务行业的发展及增长情况，数字减少便代表企业减少雇员，美国经济情况恶化；在没有发生恶性通胀的情况下，如数字大幅增加，则表明美国经济向好。");
                tv_formula.setText("公布值＞预期值，则利好美国经济及美元，利空非美货币及金银；公布值＞前值，表明美国非农就业人口增速上升/减速 放缓。");
                tv_influence.setText("非农就业人口是美联储十分关注的衡量美国就业状况的指标，一旦其有所增加，将支持美联储加息，反之则可能令美联储加息步伐受阻，因而对市场具有很大影响力。");
                break;
            case 2:
                tv_title.setText("美联储利率决议");
                tv_source.setText("美联储（FED）");
                tv_frequency.setText(Html.fromHtml("<strong><font color=#353535>发布频率：</font></strong>"
                        + "一年八次"));
                tv_explain.setText("联邦公开市场委员会（FOMC）通过举行讨论会议投票决定联邦基金利率，它们每年都要在华盛顿特区召开八次例行会议，其会议日程安排表每年都会向公众公开。");
                tv_formula.setText("公布值＞预期值，则利好美国经济及美元，利空非美货币及金银；公布值＞前值，表明美国加息，利好美国经济及美元。");
                tv_influence.setText("利率的升降，反映了经济的好坏。经济蓬勃发展时期 ，加息意味着经济快速增长，投资回报率高，对美元有利。");
                break;
            case 3:
                tv_title.setText("美国初请失业金人数");
                tv_source.setText("美国劳工部");
                tv_frequency.setText(Html.fromHtml("<strong><font color=#353535>发布频率：</font></strong>"
                        + "每周四公布（遇到美国特殊节假日或统计周期问题除外）"));
                tv_explain.setText("初请失业金人数是反映其国内劳动力市场状况的指标之一，统计的是第一次申请领取失业金的人数。由于该数据每周都公布，是投资市场的焦点所在。");
                tv_formula.setText("公布值＞预期值，则利空美国经济及美元，利多非美货币及金银；公布值＞前值，表明美国消费信心将受到抑制，劳动力市场黯淡。");
                tv_influence.setText("失业人数的大幅增加，美国政府的财政压力也就随之增大，对于得了“双赤绝症”的美国经济来说也是一个考验，对美元不利。");
                break;
            case 4:
                tv_title.setText("美国ADP就业人数");
                tv_source.setText("美国自动数据处理公司");
                tv_frequency.setText(Html.fromHtml("<strong><font color=#353535>发布频率：</font></strong>"
                        + "每月一次（每月的第一个周三公布，遇到美国特殊节假日或统计周期问题除外）"));
                tv_explain.setText("ADP就业人数报告采集自约50万家匿名美国企业，是美国就业情况的反映，比劳工部公布的官方非农就业 数据提前两天公布，被看作是非农数据的先行指标。 ADP就业人数变化反映出美国私营领域商品生产和服务业的发展及增长情况，数字减少便代表企业减少雇员，美国经济情况恶化；在没有发生恶性通胀的情况下，如数字大幅增加，则表明美国经济向好。");
                tv_formula.setText("公布值＞预期值，则利好美国经济及美元，利空非美 货币及金银；公布值＞前值，表明美国私营部门就业人口增速上升 /减速放缓。");
                tv_influence.setText("失ADP就业数据被市场称为“小非农”，是对美国非农就业人口的提前预测，对黄金白银、外汇等影响巨大 。ADP反映的是私营部门的就业问题，如果这个数据好，基本上就可以确定，非农会走好。");
                break;
        }
        detailDialog.setContentView(mDialogView);
        Window dialogWindow = detailDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Only 40dp narrower than the screen, so wider than the permission dialog's 80dp cut.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - AppHelper.dp2px(this, 40);
        dialogWindow.setAttributes(layoutParams);
        // Unlike the permission dialog, this one closes on back or an outside touch as well as
        // through iv_close.
        detailDialog.setCancelable(true);
        detailDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing() && detailDialog != null && !detailDialog.isShowing()) {
            detailDialog.show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The parameter named permissions hides the field inside this method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted and/or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


}
