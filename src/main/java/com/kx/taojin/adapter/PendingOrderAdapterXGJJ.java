/*
 * Shows a mixed list in one adapter: a market-quote header, open pending orders, pending-order
 * history rows and plain dividers. Item types 1 to 4 map to layouts, and convert sends each item,
 * cast to its entity class, to a binder for that type. Order rows and history rows share one
 * expand/collapse state in expandedOrders, keyed by each order's suspendOrder id. The adapter only
 * reads that set and forwards open_detail_layout clicks to the caller's child-click listener, so
 * toggling a row means changing the set returned by getExpandedOrders and then notifying the
 * adapter. Numeric fields arrive as strings and are parsed with Double.valueOf, so a null or
 * non-numeric value throws while binding.
 */
package com.kx.taojin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kx.taojin.R;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.PendingOrderInBean;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.TextFormatUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PendingOrderAdapterXGJJ extends BaseMultiItemQuickAdapter {
    /**
     * Holds the suspendOrder ids of expanded rows. An open row and a history row with the same id
     * expand and collapse together.
     */
    Set<String> expandedOrders = new HashSet<>();

    /**
     * These type numbers must match the getItemType values returned by HeaderEntity, OrderEntity,
     * HistoryEntity and DividerEntity.
     */
    public PendingOrderAdapterXGJJ(List data) {
        super(data);
        addItemType(1, R.layout.header_pending_order);
        addItemType(2, R.layout.item_pending_order);
        addItemType(3, R.layout.item_pending_order_history);
        addItemType(4, R.layout.item_pending_order_divide);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the data list must implement MultiItemEntity, otherwise this cast
        // throws ClassCastException.
        bindItem(helper,(MultiItemEntity) item);
    }
    protected void bindItem(BaseViewHolder helper,
                                       MultiItemEntity item) {
        // Each cast below relies on the entity class that returns this type number. A type outside
        // 1 to 4 falls to default and the recycled view is left as it was.
        int itemType = item.getItemType();
        switch (itemType) {
            case 1:
                bindHeader(helper, (HeaderEntity) item);
                break;
            case 2:
                bindOrder(helper, (OrderEntity) item);
                break;
            case 3:
                bindHistory(helper, (HistoryEntity) item);
                break;
            case 4:
                bindDivider(helper, (DividerEntity) item);
                break;
            default:
                break;
        }
    }

    /**
     * The divider layout carries no data, so there is nothing to bind.
     */
    private void bindDivider(BaseViewHolder helper, DividerEntity item) {
    }

    private void bindHistory(BaseViewHolder helper, HistoryEntity item) {
        Context context = helper.itemView.getContext();

        final PendingOrderInBean entity = item.getOrder();
        String txtProductName = entity.getProductName();
        // Double.valueOf throws NumberFormatException on non-numeric text and NullPointerException
        // on null, so the bean must hold numeric strings here and for the other prices below.
        String producPrice = NumberUtil.formatTrimmedDecimals(Double.valueOf(entity.getProductPrice()).doubleValue());
        String quantity =entity.getQuantity();
        String txtBuySize = producPrice +"元/份 x"+ quantity;
        // Only flag 2 counts as buying up; every other flag value is shown as buying down.
        String txtBuyType = entity.getFlag() == 2 ? "买涨" : "买跌";

        String suspendStatus = entity.getSuspendStatus();
        // Only status "1" is success; null and every other value count as failure. This makes
        // success_layout and fail_layout mutually exclusive.
        boolean isSuccess = "1".equals(suspendStatus);
        String txtOrderStatus = isSuccess ? "下单成功" : "下单失败";
        String openPrice = NumberUtil.formatTrimmedDecimals(Double.valueOf(entity.getOpenPrice()).doubleValue());
        String openTime = entity.getOpenTime();
        // substring(5) drops the first five characters and turns dashes into slashes, so
        // "YYYY-MM-DD hh:mm" becomes "MM/DD hh:mm". A string shorter than five characters throws
        // StringIndexOutOfBoundsException.
        openTime = openTime.substring(5).replace("-", "/");
        String suspendPrice = NumberUtil.formatTrimmedDecimals(Double.valueOf(entity.getSuspendPrice()).doubleValue());
        String createTime = entity.getCreateTime();
        createTime = createTime.substring(5).replace("-", "/");
        String paymentMethod = "";
        // A null, empty or "0" coupon id means the order was paid from the balance. hasCoupon
        // below uses the same test, so the voucher icon and the payment text always agree.
        if (TextUtils.isEmpty(entity.getCouponId())||"0".equals(entity.getCouponId())) {
            paymentMethod = "账户余额";
        }else {
            paymentMethod = "代金券";
        }
        String floatPoint = NumberUtil.formatTrimmedDecimals(Double.valueOf(entity.getFloatPoint()).doubleValue());

        String reason = entity.getReason();//下单失败原因
        boolean fail = !isSuccess;
        boolean showDetail = expandedOrders.contains(item.getOrder().getSuspendOrder());
        int arrow = R.drawable.icon_fill_down_xgjj;
        // This repeats the showDetail lookup so that the arrow points up exactly when the detail
        // rows are shown.
        if (expandedOrders.contains(item.getOrder().getSuspendOrder())) {
            arrow = R.drawable.icon_fill_up_xgjj;
        }
        boolean hasCoupon = !TextUtils.isEmpty(entity.getCouponId()) && !"0".equals(entity.getCouponId());
        int buyColor = R.color.color_FF424A;
        // Direction colour matches the label: red for flag 2 and green otherwise. The initial
        // value is always overwritten.
        if (entity.getFlag() == 2) {
            buyColor = R.color.color_FF424A;
        } else {
            buyColor = R.color.color_00AA3B;
        }
        //设置失败显示的颜色
        int statusColor = R.color.color_FF424A;
        // Successful orders get red status text and failed ones dark grey. The initial value is
        // always overwritten.
        if (isSuccess) {
            statusColor = R.color.color_FF424A;
        } else {
            statusColor = R.color.color_353535;
        }
        // Fields of both the success layout and the fail layout are set on every bind, whatever
        // the status, so a recycled view never keeps another order's text. Visibility alone
        // decides which set the user sees.
        helper.setText(R.id.txt_product_name, txtProductName);
        helper.setText(R.id.txt_buy_size, txtBuySize);
        helper.setText(R.id.txt_buy_type, txtBuyType);
        helper.setText(R.id.order_status, txtOrderStatus);
        helper.setText(R.id.success_xdj, openPrice);
        helper.setText(R.id.success_xdsj, openTime);
        helper.setText(R.id.success_gdj, suspendPrice);
        helper.setText(R.id.success_gmfs, paymentMethod);
        helper.setText(R.id.success_yxwc, floatPoint);
        helper.setText(R.id.success_gdsj, createTime);
        helper.setText(R.id.fail_sbyy, reason);
        helper.setText(R.id.fail_gmfs, paymentMethod);
        helper.setText(R.id.fail_gdj, suspendPrice);
        helper.setText(R.id.fail_yxwc, floatPoint);
        helper.setText(R.id.fail_gdsj, createTime);
        helper.setTextColor(R.id.txt_buy_type, context.getResources().getColor(buyColor));
        helper.setTextColor(R.id.order_status, context.getResources().getColor(statusColor));
        helper.setImageResource(R.id.detail_arrow, arrow);
        helper.getView(R.id.success_layout).setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        helper.getView(R.id.fail_layout).setVisibility(fail ? View.VISIBLE : View.GONE);
        helper.getView(R.id.image_haved_tra_voucher).setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        //数据赋值完成后，再设置是否显示
        if (isSuccess) {
            // Only the detail rows inside the visible layout are toggled. Rows in the hidden
            // layout keep their old visibility but stay unseen because their parent is GONE.
            helper.getView(R.id.success_layout1).setVisibility(showDetail ? View.VISIBLE : View.GONE);
            helper.getView(R.id.success_layout2).setVisibility(showDetail ? View.VISIBLE : View.GONE);
        }
        if (fail) {
            helper.getView(R.id.fail_layout1).setVisibility(showDetail ? View.VISIBLE : View.GONE);
            helper.getView(R.id.fail_layout2).setVisibility(showDetail ? View.VISIBLE : View.GONE);
        }
        // The click is reported to the adapter's child-click listener. The expand toggle happens
        // there, not in this method.
        helper.addOnClickListener(R.id.open_detail_layout);
    }

    private void bindOrder(BaseViewHolder helper, OrderEntity item) {
        Context context = helper.itemView.getContext();
        final PendingOrderInBean entity = item.getOrder();
        String txtBuyType = entity.getFlag() == 2 ? "买涨" : "买跌";
        // For open orders the suspend price is the headline value in txt_size.
        String txtSize  = NumberUtil.formatTrimmedDecimals(Double.valueOf(entity.getSuspendPrice()).doubleValue());
        String producPrice = NumberUtil.formatTrimmedDecimals(Double.valueOf(entity.getProductPrice()).doubleValue());
        // 已持仓价格、手数
        String quantity = entity.getQuantity();
        String txtHavedPrice = producPrice + "元/份 " +quantity+ "份";
        String serviceFee = NumberUtil.formatTrimmedDecimals(Double.valueOf(entity.getFee()).doubleValue()) + "元";
        // Profit and loss points are joined into one line with fixed spacing, each followed by
        // "点".
        String txtProfitLoss = "止盈   " + NumberUtil.parseDouble(entity.getProfitPoint())
                + "点   止损   " + NumberUtil.parseDouble(entity.getLossPoint()) + "点";
        // Open rows round the float points with TextFormatUtil.formatRounded, while history rows
        // use NumberUtil.formatTrimmedDecimals.
        String txtFloatPoint  = TextFormatUtil.formatRounded(Double.valueOf(entity.getFloatPoint()).doubleValue()) + "点";
        // 下单时间
        String createTime = entity.getCreateTime().substring(5).replace("-", "/");
        int buyColor = entity.getFlag() == 2 ? R.color.color_FF424A : R.color.color_00AA3B;
        //是否显示全部
        boolean showDetail = expandedOrders.contains(item.getOrder().getSuspendOrder());
        int arrow = expandedOrders.contains(item.getOrder().getSuspendOrder()) ? R.drawable.icon_fill_up_xgjj : R.drawable.icon_fill_down_xgjj;
        // TextUtils.equals handles a null coupon id, so null, empty and "0" all hide the voucher
        // icon.
        boolean hasCoupon = !TextUtils.isEmpty(entity.getCouponId()) && !TextUtils.equals("0", entity.getCouponId());
        helper.setText(R.id.txt_buy_type, txtBuyType);
        helper.setText(R.id.txt_size, txtSize);
        helper.setText(R.id.txt_haved_price, txtHavedPrice);
        helper.setText(R.id.txt_service_fee, serviceFee);
        helper.setText(R.id.profit_loss, txtProfitLoss);
        helper.setText(R.id.txt_floatPoint, txtFloatPoint);
        helper.setText(R.id.order_time, createTime);
        helper.setTextColor(R.id.txt_buy_type, context.getResources().getColor(buyColor));
        helper.setImageResource(R.id.detail_arrow, arrow);
        // Open rows have a single collapsible block, unlike the two success and two fail detail
        // rows of history items.
        helper.getView(R.id.detail_content_layout).setVisibility(showDetail ? View.VISIBLE : View.GONE);
        helper.getView(R.id.image_haved_tra_voucher).setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        // Remove, expand and update clicks are all forwarded to the caller's child-click listener,
        // which tells them apart by view id.
        helper.addOnClickListener(R.id.remove_pengdin_order);
        helper.addOnClickListener(R.id.open_detail_layout);
        helper.addOnClickListener(R.id.btn_update);
    }

    private void bindHeader(BaseViewHolder helper, HeaderEntity item) {
        Context context = helper.itemView.getContext();
        final HomeMarketBean market = item.getMarket();
        String productName = market.name;
        double price = market.price;
        double close = market.close;
        //格式化金钱
        String txtLatestPrice = NumberUtil.formatTrimmedDecimals(price);
        // The change is the latest price minus the previous close. For example, price 105.5 and
        // close 100 give 5.5 before formatting.
        String txtFloatSize = NumberUtil.formatTrimmedDecimals(price - close);
        // Both values are narrowed to float before the percent change is computed, so very precise
        // prices lose digits.
        String txtVolatility = TextFormatUtil.formatPercentChange((float)  price, (float) close);
        // Red when the price is above the close, green when below, and grey 333333 when they are
        // equal. All three quote fields share this colour.
        int quotationColor = price > close ? R.color.color_FF424A : (price < close ? R.color.color_00AA3B
                : R.color.color_333333);
        helper.setText(R.id.txt_product_name, productName);
        helper.setText(R.id.txt_latest_price, txtLatestPrice);
        helper.setText(R.id.txt_float_size, txtFloatSize);
        helper.setText(R.id.txt_volatility, txtVolatility);
        helper.setTextColor(R.id.txt_latest_price, context.getResources().getColor(quotationColor));
        helper.setTextColor(R.id.txt_float_size, context.getResources().getColor(quotationColor));
        helper.setTextColor(R.id.txt_volatility, context.getResources().getColor(quotationColor));
        helper.addOnClickListener(R.id.lin_header);
    }

    /**
     * Returns the live set, not a copy. Changes the caller makes take effect the next time rows
     * are bound.
     */
    public Set<String> getExpandedOrders() {
        return expandedOrders;
    }

    /**
     * Wraps the market quote for the type 1 header row. getMarket must not return null, or
     * bindHeader throws.
     */
    public static class HeaderEntity implements MultiItemEntity {

        private HomeMarketBean market;

        @Override
        public int getItemType() {
            return 1;
        }

        public void setMarket(HomeMarketBean market) {
            this.market = market;
        }

        public HomeMarketBean getMarket() {
            return market;
        }
    }

    /**
     * Wraps an open pending order as a type 2 row. It uses the same bean class as HistoryEntity;
     * only the type number picks the layout.
     */
    public static class OrderEntity implements MultiItemEntity {

        private PendingOrderInBean order;

        @Override
        public int getItemType() {
            return 2;
        }

        public void setOrder(PendingOrderInBean order) {
            this.order = order;
        }

        public PendingOrderInBean getOrder() {
            return order;
        }
    }

    /**
     * Wraps a finished pending order as a type 3 history row.
     */
    public static class HistoryEntity implements MultiItemEntity {

        private PendingOrderInBean order;

        @Override
        public int getItemType() {
            return 3;
        }

        public void setOrder(PendingOrderInBean order) {
            this.order = order;
        }

        public PendingOrderInBean getOrder() {
            return order;
        }
    }

    /**
     * Marks a type 4 divider row and carries no data.
     */
    public static class DividerEntity implements MultiItemEntity {

        @Override
        public int getItemType() {
            return 4;
        }
    }
}
