/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps to one server endpoint,
 * covering login and account, orders and pending orders, quotes and market status, recharge and
 * withdrawal, coupons, delivery and addresses, and content. Most calls take one string sent under
 * the name "data", either as a form field with FormUrlEncoded or as a URL query parameter, so
 * callers build that string before calling. Each method returns an RxJava Observable that
 * Retrofit's adapter turns into a request when subscribed. Relative paths resolve against the
 * Retrofit base URL, while a few absolute URLs go to other hosts.
 */
package com.kx.taojin.http.service;

import com.kx.taojin.cache.WebUrls;
import com.kx.taojin.entity.AddedAddressBean;
import com.kx.taojin.entity.Address;
import com.kx.taojin.entity.AdvertisementBean;
import com.kx.taojin.entity.BBSArticleListBean;
import com.kx.taojin.entity.BankCardRechargeInstructionsInfo;
import com.kx.taojin.entity.BankListBean;
import com.kx.taojin.entity.BusinessBanner;
import com.kx.taojin.entity.CashFlowBean;
import com.kx.taojin.entity.CertifiedInfoBean;
import com.kx.taojin.entity.ChannelPayBean;
import com.kx.taojin.entity.CloseTimeBean;
import com.kx.taojin.entity.DealCloseWareHouseEntity;
import com.kx.taojin.entity.DealCloseWareHouseNewEntity;
import com.kx.taojin.entity.DetailsListBean;
import com.kx.taojin.entity.DoingsCouponBean;
import com.kx.taojin.entity.GradeShowBean;
import com.kx.taojin.entity.HaveOderBean;
import com.kx.taojin.entity.HighLowBean;
import com.kx.taojin.entity.HomeBannerBean;
import com.kx.taojin.entity.ImportantDataBaseBean;
import com.kx.taojin.entity.KLineActivityDialogData;
import com.kx.taojin.entity.LoginEntity;
import com.kx.taojin.entity.SystemMessageBean;
import com.kx.taojin.entity.MyCapitalFlowBean;
import com.kx.taojin.entity.NovicePopUpInfoBean;
import com.kx.taojin.entity.OrderDetailBean;
import com.kx.taojin.entity.OtherKlineBean;
import com.kx.taojin.entity.PageData;
import com.kx.taojin.entity.PayAdvanceBean;
import com.kx.taojin.entity.PaymentBean;
import com.kx.taojin.entity.PendingOrderInBean;
import com.kx.taojin.entity.ProductDetailBean;
import com.kx.taojin.entity.ProfitSquareBean;
import com.kx.taojin.entity.PurchaseBean;
import com.kx.taojin.entity.QueryBankInfoBean;
import com.kx.taojin.entity.QueryDeliveryBean;
import com.kx.taojin.entity.RechargeChannelBean;
import com.kx.taojin.entity.StopLossRatioBean;
import com.kx.taojin.entity.SynchronizedBean;
import com.kx.taojin.entity.TakeDeliveryGoodsBean;
import com.kx.taojin.entity.UnionPayPaymentBean;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.entity.UsermeRechargeBanner;
import com.kx.taojin.entity.VoucherConfigurationBean;
import com.kx.taojin.entity.VouchersHistoryListBean;
import com.kx.taojin.entity.WithdrawInfoBean;
import com.kx.taojin.util.update.entity.UpdateEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime, so the methods hold no state. The only field
 * is a constant page address, not a request.
 */
public interface ApiService {

    /**
     * This is a page address built from WebUrls.baseUrl, not a Retrofit endpoint, so it does not
     * follow the Retrofit base URL.
     */
    String UNION_PAY_GUIDE_URL = WebUrls.baseUrl + "beginners/formyinlian.html";

    /**
     * 登入
     */
    @FormUrlEncoded
    @POST("api/member/login")
    Observable<LoginEntity> login(@Field("data") String data);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("api/member/register")
    Observable<Object> register(@Field("data") String data);

    /**
     * 检查手机号是否被注册
     */
    @FormUrlEncoded
    @POST("api/member/lsapi/isregister")
    Observable<String> checkRegistered( @Field("data") String data);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("api/common/sendSmsByMobile")
    Observable<String> sendSmsCodeByMobile(@Field("data") String data);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("api/common/sendSmsByMobile")
    Observable<String> sendVerifyCode(@Field("data") String data);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("api/member/reset")
    Observable<String> resetPassword(@Field("data") String data);

    /**
     * 退出登录
     */
    @POST("api/member/logout")
    Observable<String> logout();

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("api/member/updateUserInfo")
    Observable<String> updateUserInfo(@Field("data") String data);

    /**
     * 上传图片
     */
    @Multipart
    @POST("api/member/uploadImg")
    Observable<String> uploadImage(@Part List<MultipartBody.Part> parts);

    /**
     * 获取交易价格限制列表
     */
    @FormUrlEncoded
    @POST("api/transcation/lsapi/limit")
    Observable<PurchaseBean> getPurchaseLimit(@Field("data") String data);

    /**
     * Targets the same "limit" resource as getPurchaseLimit, but uses the path without the lsapi
     * segment. It leaves the reply as an untyped map, so callers look up keys and cast values
     * themselves.
     */
    @FormUrlEncoded
    @POST("api/transcation/limit")
    Observable<Map<String, Object>> getTradeLimit(@Field("data") String data);

    /**
     * 获取滚动横幅信息"已成功交易"
     */
    @FormUrlEncoded
    @POST("api/product/rotationInfo")
    Observable<List<String>> getRotationInfo(@Field("timeStamp") String timeStamp);

    /**
     * 下单接口
     */
    @FormUrlEncoded
    @POST("api/transcation/order")
    Observable<PurchaseBean> placeOrder(@Field("data") String data);

    /**
     * 设置止盈止损
     */
    @FormUrlEncoded
    @POST("api/transcation/lossProfit")
    Observable<String> updateLossProfit(@Field("data") String data);

    /**
     * 平仓
     */
    @FormUrlEncoded
    @POST("api/transcation/orderRemove")
    Observable<DealCloseWareHouseNewEntity> closeOrder(@Field("data") String data);

    /**
     * 批量平仓
     */
    @FormUrlEncoded
    @POST("api/transcation/batchRemove")
    Observable<List<String>> batchCloseOrders(@Field("data") String data);

    /**
     * 挂单
     */
    @FormUrlEncoded
    @POST("api/transcation/suspend")
    Observable<String> placePendingOrder(@Field("data") String data);

    /**
     * 挂单历史
     */
    @FormUrlEncoded
    @POST("api/transcation/suspendHistory2")
    Observable<List<PendingOrderInBean>> getPendingOrderHistory(@Field("data") String data);

    /**
     * 挂单列表
     */
    @FormUrlEncoded
    @POST("api/transcation/suspendList")
    Observable<List<PendingOrderInBean>> getPendingOrders(@Field("data") String data);

    /**
     * Same path as getPendingOrders, but with no parameters and no FormUrlEncoded, so no "data"
     * field is sent at all.
     */
    @POST("api/transcation/suspendList")
    Observable<List<PendingOrderInBean>> getAllPendingOrders();

    /**
     * 修改挂单
     */
    @POST("api/transcation/suspendUpdate")
    Observable<String> updatePendingOrder(@Query("data") String data);

    /**
     * 撤销挂单
     */
    @FormUrlEncoded
    @POST("api/transcation/revoke")
    Observable<String> revokePendingOrder(@Field("data") String data);

    /**
     * 轮播图列表
     *
     */
    @GET("api/banner/list")
    Observable<List<HomeBannerBean>> getHomeBanners(@Query("data") String data);

    /**
     * 弹窗列表
     */
    @GET("api/popup/list")
    Observable<List<BusinessBanner>> getPopupList(@Query("data") String data);

    /**
     * 获取产品列表
     */
    @GET("api/product/lsapi/list")
    Observable<List<DetailsListBean>> getProductListLsapi(@Query("data")String data);

    /**
     * Unlike getProductListLsapi, this uses the path without the lsapi segment and parses each
     * item as ProductDetailBean instead of DetailsListBean.
     */
    @GET("api/product/list")
    Observable<List<ProductDetailBean>> getProductList(@Query("data") String data);

    /**
     * 检就当前版本是否需要更新
     */
    @GET("api/appversion/check")
    Observable<UpdateEntity> checkAppVersion(@Query("data") String data);

    /**
     * 上报安装信息
     */
    @GET("api/install/add")
    Observable<String> reportInstall(@Query("data") String data);

    /**
     * An absolute URL overrides the Retrofit base URL, so this request goes to an external host
     * rather than the app's own server. Every map entry becomes a query parameter, and Retrofit
     * throws on a null key or value instead of sending.
     */
    @GET("http://api.bianxianmao.com/dting/monitor/appActivate")
    Observable<String> reportAppActivate(@QueryMap Map<String, Object> params);

    /**
     * POST with no parameters, so the body is empty. The reply is parsed as one
     * KLineActivityDialogData object rather than a list.
     */
    @POST("api/kline/list")
    Observable<KLineActivityDialogData> getKLineList();

    /**
     * An absolute URL with its own host and port bypasses the base URL. It takes no parameters and
     * yields a list of CloseTimeBean.
     */
    @GET("http://quote-server.example:8874/price/api/fund/closure")
    Observable<List<CloseTimeBean>> getCloseTimes();

    /**
     * Same absolute host as getCloseTimes. Here "data" goes in the query string of a GET, where
     * Retrofit URL-encodes it.
     */
    @GET("http://quote-server.example:8874/price/api/fund/timeline")
    Observable<List<OtherKlineBean>> getTimeline(@Query("data") String data);

    /**
     * Form POST to the absolute quote host. By contrast, getMarketRestText posts the same field
     * name to a relative path on the base server.
     */
    @FormUrlEncoded
    @POST("http://quote-server.example:8874/price/market/restStatus")
    Observable<String> getMarketRestStatus(@Field("data") String data);

    /**
     * Relative path, so it follows whichever base URL Retrofit is built with. The reply is typed
     * as a map of strings to strings.
     */
    @FormUrlEncoded
    @POST("api/textMarket/rest")
    Observable<Map<String, String>> getMarketRestText(@Field("data") String data);

    /**
     * Same endpoint as queryOrderList, but with no query. The two differ only in whether a "data"
     * parameter is appended.
     */
    @GET("api/fund/orderList")
    Observable<List<HaveOderBean>> getOrderList();

    /**
     * Retrofit leaves out a Query parameter whose value is null. For example, queryOrderList(null)
     * sends the same request as getOrderList().
     */
    @GET("api/fund/orderList")
    Observable<List<HaveOderBean>> queryOrderList(@Query("data") String data);

    //获取持仓订单详情
    @FormUrlEncoded
    @POST("api/fund/orderDetail")
    Observable<OrderDetailBean> getOrderDetail(@Field("data") String data);

    //划价信息
    @FormUrlEncoded
    @POST("api/area/highLow")
    Observable<HighLowBean> getHighLow(@Field("data") String data);


    /**
     * 银行卡充值说明
     */
    @GET("api/copywriting/bankCardRechargeInstructions")
    Observable<BankCardRechargeInstructionsInfo> getBankCardRechargeInstructions(@Query("data") String data);

    /**
     * 充值说明
     */
    @GET("api/copywriting/rechargeInstruction")
    Observable<BankCardRechargeInstructionsInfo> getRechargeInstruction(@Query("data") String data);

    /**
     * 获取广告
     *
     */
    @FormUrlEncoded
    @POST("api/quotesAdsense/show")
    Observable<AdvertisementBean> getAdvertisement(@Field("data") String data);

    /**
     * Posts to the same adsense path and field as getAdvertisement. The only difference is the
     * bean the reply is mapped into, GradeShowBean instead of AdvertisementBean.
     */
    @FormUrlEncoded
    @POST("api/quotesAdsense/show")
    Observable<GradeShowBean> getGradeShow(@Field("data") String data);

    /**
     * 获取支付渠道接口
     */
    @FormUrlEncoded
    @POST("api/rechargePayment/rechargeChannelNew")
    Observable<RechargeChannelBean> getRechargeChannels(@Field("data") String data);

    /**
     * 获取重要数据
     *
     */
    @GET("api/important/data/get")
    Observable<ImportantDataBaseBean> getImportantData();

    /**
     * GET with no parameters whose reply is a single Integer. It sits beside getImportantData,
     * which returns the full ImportantDataBaseBean from a sibling path.
     */
    @GET("api/important/data/version")
    Observable<Integer> getImportantDataVersion();


    /**
     * The path segment "1queryBankInfo" begins with a digit and is appended to the base URL
     * exactly as written.
     */
    @FormUrlEncoded
    @POST("api/rechargePayment/1queryBankInfo")
    Observable<QueryBankInfoBean> queryBankInfo(@Field("data") String data);


    /**
     * 获取资金流水记录
     */
    @POST("api/rechargePayment/queryCashAndRecharge")
    Observable<CashFlowBean> getCashFlow(@Query("data") String data);

    /**
     * Same path and query-string form as getCashFlow, but the reply is parsed into
     * MyCapitalFlowBean. Because "data" rides in the URL rather than a form body, it appears
     * URL-encoded in the request line.
     */
    @POST("api/rechargePayment/queryCashAndRecharge")
    Observable<MyCapitalFlowBean> getCapitalFlow(@Query("data") String data);

    /**
     * 快捷支付
     */
    @FormUrlEncoded
    @POST("api/rechargePayment/quickPayment")
    Observable<UnionPayPaymentBean> quickPayment(@Field("data") String data);

    /**
     * 解绑银行卡
     */

    @POST("api/rechargePayment/unbindBankInfo")
    Observable<String> unbindBankCard();

    /**
     * 账户充值接口
     */
    @FormUrlEncoded
    @POST("api/rechargePayment/paymentNew")
    Observable<PaymentBean> newPayment(@Field("data") String data);

    /**
     * Form POST under the recharge payment path. Its reply bean, PayAdvanceBean, is separate from
     * the PaymentBean returned by newPayment.
     */
    @FormUrlEncoded
    @POST("api/rechargePayment/payAdvance")
    Observable<PayAdvanceBean> payAdvance(@Field("data") String data);

    /**
     * 获得充值的状态
     */

    @POST("api/rechargePayment/checkMemberRecharge")
    Observable<String> checkMemberRecharge();

    /**
     * 轮巡查询接口
     */
    @FormUrlEncoded
    @POST("api/rechargePayment/checkRechargeStatus")
    Observable<String> checkRechargeStatus(@Field("data") String data);
    /**
     * 获取提现界面信息
     */

    @POST("api/rechargePayment/withdrawal")
    Observable<WithdrawInfoBean> getWithdrawal();

    /**
     * Unlike getWithdrawal, which posts nothing, this posts a "data" form field to withdrawalPage.
     * Both parse into WithdrawInfoBean.
     */
    @FormUrlEncoded
    @POST("api/rechargePayment/withdrawalPage")
    Observable<WithdrawInfoBean> getWithdrawalPage(@Field("data") String data);

    /**
     * 从微信服务器拉起微信支付
     */
    @FormUrlEncoded
    @POST("api/rechargePayment/weChatPayment")
    Observable<ChannelPayBean> weChatPayment(@Field("data") String data);

    /**
     * 从支付宝服务器拉起支付宝支付
     */
    @FormUrlEncoded
    @POST("api/rechargePayment/aliPayment")
    Observable<ChannelPayBean> aliPayment(@Field("data") String data);

    /**
     * 请求提现
     */
    @FormUrlEncoded
    @POST("api/rechargePayment/Cashwithdraw")
    Observable<String> cashWithdraw(@Field("data") String data);

    /**
     * 使用资金券
     */
  @FormUrlEncoded
    @POST("api/fund/checkCoupon")
    Observable<DoingsCouponBean> checkCoupon(@Field("data") String data);
    /**
     * 操作按钮点击当前用户 上传信息接口
     */
    @FormUrlEncoded
    @POST("api/buriedPoint/saveBuriedPoint")
    Observable<String> saveBuriedPoint(@Field("data") String data);


    /**
     * The only method here whose reply is wrapped in PageData; its items are
     * DealCloseWareHouseEntity.
     */
    @GET("api/fund/orderBill")
    Observable<PageData<DealCloseWareHouseEntity>> getOrderBill(@Query("data") String data);

    //绑定银行卡信息
    @FormUrlEncoded
    @POST("api/authentic/addAuthMember")
    Observable<CertifiedInfoBean> addAuthMember(@Field("data") String data);

    //查询绑定银行卡信息
    @FormUrlEncoded
    @POST("api/authentic/findAuthMember")
    Observable<CertifiedInfoBean> findAuthMember(@Field("data") String data);

    /**
     * 银行列表
     */
    @POST("api/authentic/bankList")
    Observable<List<BankListBean>> getBankList();

    //提货
    @FormUrlEncoded
    @POST("api/takeDelivery/delivery")
    Observable<TakeDeliveryGoodsBean> deliverGoods(@Field("data") String data);

    /**
     * 获取未使用的资金券
     */

    @POST("api/cashcoupon/getNotUsedCoupon")
    Observable<UserBalanceBean> getUnusedCoupon();

    /**
     * Same path as getUnusedCoupon, but sends a "data" form field, whereas getUnusedCoupon posts
     * an empty body.
     */
    @FormUrlEncoded
    @POST("api/cashcoupon/getNotUsedCoupon")
    Observable<UserBalanceBean> queryUnusedCoupon(@Field("data") String data);

    /**
     * Takes no parameters and returns a list of the nested UserBalanceBean.CouponBean type rather
     * than the outer bean.
     */
    @POST("api/cashcoupon/orderUsedCoupon")
    Observable<List<UserBalanceBean.CouponBean>> getOrderUsedCoupons();

    /**
     * 查询提货类型
     */

    @FormUrlEncoded
    @POST("api/takeDelivery/queryDelivery")
    Observable<QueryDeliveryBean> queryDelivery(@Field("data") String data);

    /**
     * 资金券领取
     */
    @POST("api/cashcoupon/unUsedTakeCoupon")
    Observable<UserBalanceBean> takeUnusedCoupon();

    /**
     * Returns the same list type as getUsedOrInvalidTakeCoupons from a different path, so the
     * server decides which records each call yields.
     */
    @FormUrlEncoded
    @POST("api/cashcoupon/getHasUsedOrInvalidCoupon")
    Observable<List<VouchersHistoryListBean>> getUsedOrInvalidCoupons(@Field("data") String data);

    /**
     * Same form and reply type as getUsedOrInvalidCoupons; only the path differs.
     */
    @FormUrlEncoded
    @POST("api/cashcoupon/usedOrInvalidTakeCoupon")
    Observable<List<VouchersHistoryListBean>> getUsedOrInvalidTakeCoupons(@Field("data") String data);

    /**
     * No parameters; the activate/info reply is parsed into VoucherConfigurationBean.
     */
    @POST("api/activate/info")
    Observable<VoucherConfigurationBean> getVoucherConfiguration();

    /**
     * Form POST under the recharge payment path whose reply is kept as a String.
     */
    @FormUrlEncoded
    @POST("api/rechargePayment/updateFund")
    Observable<String> updateFund(@Field("data") String data);

    /**
     * 添加地址接口
     */
    @FormUrlEncoded
    @POST("api/takeDelivery/insertAddress")
    Observable<AddedAddressBean> insertAddress(@Field("data") String data);

    /**
     * Unlike insertAddress, which form-posts to the takeDelivery path, this sends "data" as a URL
     * query on a POST with no body.
     */
    @POST("api/address/add")
    Observable<String> addAddress(@Query("data") String data);

    /**
     * Same query-string form as addAddress, with "data" URL-encoded into the request URL.
     */
    @POST("api/address/edit")
    Observable<String> editAddress(@Query("data") String data);

    /**
     * POST with no parameters that returns one Address, not a list.
     */
    @POST("api/address/get")
    Observable<Address> getAddress();

    /**
     * 确认提货商品
     */

    @FormUrlEncoded
    @POST("api/takeDelivery/confirmCommodity")
    Observable<String> confirmCommodity(@Field("data") String data);


    /**
     * 同步发货信息接口
     */
    @FormUrlEncoded
    @POST("api/takeDelivery/synchronizedDelivery")
    Observable<SynchronizedBean> syncDelivery(@Field("data") String data);

    /**
     * 渠道开关
     */
    @GET("api/switch/channelSwitch")
    Observable<String> getChannelSwitch(@Query("data") String data);

    /**
     * The path is novice/info, but the reply is parsed as StopLossRatioBean.
     */
    @FormUrlEncoded
    @POST("api/novice/info")
    Observable<StopLossRatioBean> getNoviceInfo(@Field("data") String data);

    /**
     * Uses the novicePopUp path rather than novice, with its own reply bean.
     */
    @FormUrlEncoded
    @POST("api/novicePopUp/info")
    Observable<NovicePopUpInfoBean> getNovicePopUpInfo(@Field("data") String data);

    /**
     * Sends the same request as loadRechargeText: same path, no parameters and a String reply.
     */
    @POST("api/novice/rechargeText")
    Observable<String> getRechargeText();

    /**
     * Matches getRechargeText in path, parameters and reply; only the name differs.
     */
    @POST("api/novice/rechargeText")
    Observable<String> loadRechargeText();

    /**
     * GET with "data" in the query, which is omitted from the URL when null.
     */
    @GET("api/msg/myMsgList")
    Observable<List<SystemMessageBean>> getMyMessages(@Query("data") String data);

    /**
     * Each map entry becomes a query parameter, and a null key or value makes Retrofit throw
     * instead of sending.
     */
    @GET("api/glodTidings/profitSquareList")
    Observable<List<ProfitSquareBean>> getProfitSquareList(@QueryMap Map<String, String> params);

    /**
     * Uses the same query-map form as getArticleList, but the reply is one article rather than a
     * list.
     */
    @GET("api/article/detail")
    Observable<BBSArticleListBean> getArticleDetail(@QueryMap Map<String, String> params);

    /**
     * Shares BBSArticleListBean with getArticleDetail, and null map entries are rejected in the
     * same way.
     */
    @GET("api/article/list")
    Observable<List<BBSArticleListBean>> getArticleList(@QueryMap Map<String, String> params);

    /**
     * The reply stays an untyped map, so callers pull fields out by key and cast them.
     */
    @GET("api/phoneNumber/info")
    Observable<Map<String, Object>> getPhoneNumberInfo();

    /**
     * No parameters; the reply is a plain list of strings.
     */
    @POST("api/actText/info")
    Observable<List<String>> getActivityTexts();

    /**
     * No parameters; each list item is parsed as a UsermeRechargeBanner.
     */
    @POST("api/myBanner/info")
    Observable<List<UsermeRechargeBanner>> getMyBanners();

    /**
     * A web page's comment, to the api its link names, with the query AppHelper.buildSupportParams
     * makes.
     */
    @GET
    Observable<String> sendComment(@Url String apiWithQuery);
}
