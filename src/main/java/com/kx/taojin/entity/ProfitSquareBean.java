package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * One row of the profit square. profitRate is a percent text such as "12%"; flag "2" is a rise.
 */
public class ProfitSquareBean implements Serializable {
    public String headImg;
    public String nickName;
    public Double profit;
    public String profitRate;
    public String productName;
    public String flag;
    public String amount;
    public String closePrice;
    public String orderTime;
    public String closeTime;
    public String typeId;
}
