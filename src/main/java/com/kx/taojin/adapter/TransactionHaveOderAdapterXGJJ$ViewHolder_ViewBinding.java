/*
 * Wires each view field of the order-row holder to its widget in an inflated row, and clears those
 * fields again on unbind. The constructor looks up every id in the given source view and stores
 * the result on the target holder. unbind nulls the same fields and drops its reference to the
 * holder, so each binding can be released only once. It must be constructed on an already inflated
 * row, because every lookup is required.
 */
package com.kx.taojin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds the binding can release all of the holder's
 * view references with one call.
 */
public class TransactionHaveOderAdapterXGJJ$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holder being filled. unbind sets it to null, and that is how a second unbind call is
	 * detected.
	 */
	private TransactionHaveOderAdapterXGJJ.ViewHolder target;

	/**
	 * Every lookup is required: if the row layout lacks an id, or the view there has a different
	 * type, ButterKnife throws and quotes the field name given here. The layout and the holder
	 * fields must therefore change together.
	 */
	@UiThread
	public TransactionHaveOderAdapterXGJJ$ViewHolder_ViewBinding(TransactionHaveOderAdapterXGJJ.ViewHolder target, View source) {
		this.target = target;

		target.mOpenTime = Utils.findRequiredViewAsType(source, R.id.txt_open_time, "field 'mOpenTime'", TextView.class);
		target.sellHavedwarehouse = Utils.findRequiredViewAsType(source, R.id.sell_havedwarehouse, "field 'sellHavedwarehouse'", TextView.class);
		target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
		target.txtHavedPrice = Utils.findRequiredViewAsType(source, R.id.txt_haved_price, "field 'txtHavedPrice'", TextView.class);
		target.txtLatestPrice = Utils.findRequiredViewAsType(source, R.id.txt_latest_price, "field 'txtLatestPrice'", TextView.class);
		target.txtProductFloatingProfitOrLoss = Utils.findRequiredViewAsType(source, R.id.txt_product_floating_profit_or_loss, "field 'txtProductFloatingProfitOrLoss'", TextView.class);
		target.txtProfitLimit = Utils.findRequiredViewAsType(source, R.id.txt_profit_limit, "field 'txtProfitLimit'", TextView.class);
		target.txtLossLimit = Utils.findRequiredViewAsType(source, R.id.txt_loss_limit, "field 'txtLossLimit'", TextView.class);
		target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", ImageView.class);
		target.mImageHavedTraVoucher = Utils.findRequiredViewAsType(source, R.id.image_haved_tra_voucher, "field 'mImageHavedTraVoucher'", ImageView.class);
		target.layout_market = Utils.findRequiredViewAsType(source, R.id.layout_market, "field 'layout_market'", LinearLayout.class);
		target.mLinHeader = Utils.findRequiredViewAsType(source, R.id.lin_header, "field 'mLinHeader'", LinearLayout.class);
		target.txtFloatPrice = Utils.findRequiredViewAsType(source, R.id.txt_float_price, "field 'txtFloatPrice'", TextView.class);
		target.txtFloatSize = Utils.findRequiredViewAsType(source, R.id.txt_float_size, "field 'txtFloatSize'", TextView.class);
		target.txtVolatility = Utils.findRequiredViewAsType(source, R.id.txt_volatility, "field 'txtVolatility'", TextView.class);
		// The divider field is a plain View, so this lookup needs no type cast.
		target.divide = Utils.findRequiredView(source, R.id.divide_line, "field 'divide'");
		target.mTakeDeliveryGoods = Utils.findRequiredViewAsType(source, R.id.tv_take_delivery_goods, "field 'mTakeDeliveryGoods'", TextView.class);
		target.txtBuyType = Utils.findRequiredViewAsType(source, R.id.txt_buy_type, "field 'txtBuyType'", TextView.class);
		target.txtBuySize = Utils.findRequiredViewAsType(source, R.id.txt_buy_size, "field 'txtBuySize'", TextView.class);
		target.txtSize = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'txtSize'", TextView.class);
		target.mServiceFee = Utils.findRequiredViewAsType(source, R.id.txt_service_fee, "field 'mServiceFee'", TextView.class);
		target.mSeeDetails = Utils.findRequiredViewAsType(source, R.id.tv_see_details, "field 'mSeeDetails'", TextView.class);
		// The detail containers are typed as ViewGroup, so any container layout under these ids
		// satisfies the cast.
		target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", ViewGroup.class);
		target.detailArrowIv = Utils.findRequiredViewAsType(source, R.id.detail_arrow, "field 'detailArrowIv'", ImageView.class);
		target.detailContentLayout = Utils.findRequiredViewAsType(source, R.id.detail_content_layout, "field 'detailContentLayout'", ViewGroup.class);
	}

	/**
	 * Subclasses that override unbind must call through to this one.
	 */
	@CallSuper
	@Override
	public void unbind() {
		// The target is copied to a local and the field is cleared before the views are nulled. A
		// repeated call therefore fails fast instead of touching a released holder.
		TransactionHaveOderAdapterXGJJ.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// These are the same 25 fields the constructor sets. A field added there must also be
		// cleared here, or the holder keeps its view.
		target.mOpenTime = null;
		target.sellHavedwarehouse = null;
		target.txtProductName = null;
		target.txtHavedPrice = null;
		target.txtLatestPrice = null;
		target.txtProductFloatingProfitOrLoss = null;
		target.txtProfitLimit = null;
		target.txtLossLimit = null;
		target.tv_reset = null;
		target.mImageHavedTraVoucher = null;
		target.layout_market = null;
		target.mLinHeader = null;
		target.txtFloatPrice = null;
		target.txtFloatSize = null;
		target.txtVolatility = null;
		target.divide = null;
		target.mTakeDeliveryGoods = null;
		target.txtBuyType = null;
		target.txtBuySize = null;
		target.txtSize = null;
		target.mServiceFee = null;
		target.mSeeDetails = null;
		target.detailLayout = null;
		target.detailArrowIv = null;
		target.detailContentLayout = null;
	}
}
