package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * One closed deal. direction 1 = 买跌, 2 = 买涨; orderType 1 manual, 4 take-profit/stop-loss,
 * 9 system close. The limit prices arrive as strings.
 */
public class DealCloseWareHouseEntity implements Serializable {
    public String productName;
    public int direction;
    public double amount;
    public int number;
    public String couponId;
    public String closeTime;
    public String createTime;
    public double createPrice;
    public double actualClosePrice;
    public double plAmount;
    public String profitLimitPrice;
    public String lossLimitPrice;
    public int orderType;
    public double fee;
    public String lateFeeActual;
}
