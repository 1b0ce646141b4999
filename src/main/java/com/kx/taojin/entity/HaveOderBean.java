/*
 * Models one held or closed order: public server fields plus view-state markers such as
 * isShowHeader, priceTextColor and mHavedChecked. Its helpers divide amount by quantity and
 * fluPrice to get a money-per-point figure, then scale the profit and loss limit strings against
 * it, putting typeId PTXA on a different scale from other types. Each helper reads several fields,
 * so those fields must all be set before the call.
 */
package com.kx.taojin.entity;

import android.text.TextUtils;

import com.kx.taojin.R;
import com.kx.taojin.enumeration.Product;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class HaveOderBean implements Serializable {
	/**
	 * 订单号
	 */
	public String billId;
	/**
	 * 商品名称
	 */
	public String productName;
	/**
	 * 金额
	 */
	public double amount;
	/**
	 * 浮动
	 */
	public double fluPrice;
	/**
	 * 开仓单价
	 */
	public String openPrice;

	/**
	 * 类型
	 */
	public int flag;

	public String createTime;

	public String orderNo;

	public String userId;

	public String delivery;

	public String lossLimit;

	public String productId;

	public String closeProfit;

	public String typeId;

	public String closePrice;

	public double fee;

	public String orderId;

	public String profitLimitPrice;

	public boolean isShowHeader;

	public String memberId;

	public String profitLimit;

	public String billType;

	public double holdFee;

	public String openTime;

	public String productImg;

	public String type;
	public Float strAllValue;

	public boolean isShowDivide;

	public String lossLimitPrice;

	public int holdNight;

	public int progress;

	public String closeTime;

	public double growthSize;
	public int quantity;
	public String quoteChange;
	public int priceTextColor = R.color.color_333333;//价格颜色

	public double mCurrentPrice = 0;//单价


	//订单状态
	public String status;

	public float strQuoteChange = 0;
	/**
	 * Static, so one set is shared by every instance and is skipped by Java serialization.
	 */
	public static Set<String> showDetailSet = new HashSet<String>();

	public String couponId;

	public boolean mHavedChecked;


	private int surplusRate=200;
	private int lossRate=80;

	private int platform = 1;

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public void setSurplusRate(int surplusRate) {
		this.surplusRate = surplusRate;
	}

	public void setLossRate(int lossRate) {
		this.lossRate = lossRate;
	}

	public int getSurplusRate() {
		return surplusRate;
	}

	public int getLossRate() {
		return lossRate;
	}

	/**
	 * 获得止盈进度条
	 */
	public int getStopProfitProgress(){
		double sfloatPrice;
		double surplusProgress;
		// Example: limit "0.5", typeId "AG", amount 100, quantity 2, fluPrice 5 gives 50 / 10 = 5.
		// A null typeId counts as non-PTXA; a null limit throws.
		double limPrice = Double.valueOf(profitLimitPrice);
		if (!"PTXA".equals(typeId)) {
			sfloatPrice = limPrice * 100;
		} else {
			sfloatPrice = limPrice;
		}
		// A zero quantity or fluPrice makes this infinite or NaN, so the cast returns 0.
		surplusProgress = amount / quantity / fluPrice;
		return  (int) (sfloatPrice/surplusProgress);
	}

	/**
	 * 获取止损进度条
	 */
	public int getStopLossProgress(){
		int stopLossValue = 0;
		// An empty or null typeId returns 0; otherwise a null lossLimitPrice throws from
		// parseDouble.
		if (!TextUtils.isEmpty(typeId)) {
			double sfloatPrice;
			double limPrice = Double.parseDouble(lossLimitPrice);
			if (!"PTXA".equals(typeId)) {
				sfloatPrice = limPrice * 100;
			} else {
				sfloatPrice = limPrice;
			}
			double stopLossProgress = amount / quantity / fluPrice;
			stopLossValue = (int) (sfloatPrice/stopLossProgress);
		}
		return stopLossValue;
	}

	/**
	 * 每点数当钱
	 */
	public double getPerPoint(){
		double duration = amount / quantity/ fluPrice;
		double stopLossProgress = 0;
		// Scaled the opposite way to the progress methods: 10 stays 10 for other types but becomes
		// 1000 for PTXA.
		if (!"PTXA".equals(typeId)) {
			stopLossProgress = duration;
		} else {
			stopLossProgress = duration*100;
		}
		return stopLossProgress;
	}

	/**
	 * 获取每个浮动价格
	 */
	public double getPerFluePoint(){
		double perFluePrice = 0.1;
		// Throws for a null typeId or one that is not a Product constant; CU, ZN, NI and AG give
		// 1, PT gives 0.01 and all others 0.1.
		Product product = Product.valueOf(typeId);
		switch (product) {
			case CU:
			case ZN:
			case NI:
			case AG:
				perFluePrice = 1;
				break;
			case PT:
				perFluePrice = 0.01;
				break;
			default:
				break;
		}
		return perFluePrice;
	}


	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public int getPlatform() {
		return platform;
	}
}
