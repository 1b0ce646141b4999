/*
 * Describes a closed position: product name, direction flag, close profit, position amount, open,
 * close and actual close prices, and a fluctuation price. Amount and prices are BigDecimal, while
 * closeProfit and income are strings and fluPrice is a double. Most fields have a getter and
 * setter, but type, profitRate and income only have getters, so no method here assigns them and
 * they keep their initial values.
 */
package com.kx.taojin.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class DealCloseWareHouseNewEntity implements Serializable{

    private String productName;//商品名称
    /**
     * Direction is a boolean, and its accessor is named getFlag rather than isFlag.
     */
    private boolean flag;//涨跌标识
    private String closeProfit;//平仓盈亏
    private BigDecimal amount;//持仓金额
    private BigDecimal closePrice;//平仓单价
    private BigDecimal openPrice;//开仓单价
    private BigDecimal actualClosePrice;//实际平仓单价
    private double fluPrice;

    private String typeId;
    private int checkNormal;


    /**
     * Starts at 0 and has no setter, so it stays 0 unless assigned outside these methods.
     */
    private int type=0 ;//平仓方式

    private int profitRate;

    private String	income;

    /**
     * Starts at 1; unlike type, it can be changed through setPlatform.
     */
    private int platform = 1;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getCloseProfit() {
        return closeProfit;
    }

    public void setCloseProfit(String closeProfit) {
        this.closeProfit = closeProfit;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(BigDecimal closePrice) {
        this.closePrice = closePrice;
    }

    public BigDecimal getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(BigDecimal openPrice) {
        this.openPrice = openPrice;
    }

    public BigDecimal getActualClosePrice() {
        return actualClosePrice;
    }

    public void setActualClosePrice(BigDecimal actualClosePrice) {
        this.actualClosePrice = actualClosePrice;
    }


    public double getFluPrice() {
        return fluPrice;
    }

    public void setFluPrice(double fluPrice) {
        this.fluPrice = fluPrice;
    }


    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }



    public int getCheckNormal() {
        return checkNormal;
    }

    public void setCheckNormal(int checkNormal) {
        this.checkNormal = checkNormal;
    }

    /**
     * Prints only checkNormal, so log output leaves out prices, amounts and names.
     */
    @Override
    public String toString() {
        return "DealCloseWareHouseNewEntity{" +
                "checkNormal=" + checkNormal +
                '}';
    }

    public int getType() {
        return type;
    }


    public int getProfitRate() {
        return profitRate;
    }

    public String getIncome() {
        return income;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }


}
