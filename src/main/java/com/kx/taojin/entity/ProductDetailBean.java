/*
 * Holds a tradable product's details as parsed fields, including prices, fees, stock, trade flags,
 * the spread ratio, take-profit and stop-loss prices and a contract code. convertLitmit and
 * getTime both branch on contract to pick a scale. convertLitmit divides by 100 for contracts
 * other than PTXA, the inverse of the x100 that HaveOderBean applies to its limits.
 */
package com.kx.taojin.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kx.taojin.enumeration.Product;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductDetailBean implements Serializable {

    public String default_img;
    public String shop_name;
    public long buy_sku_id;
    public double market_price;
    public double offer_price;
    public int show_status;
    public String cat_name;
    public long stock_inventory;
    public double sku_price;
    public String material;
    public String goods_name;
    public int hold_dead_line;
    @SerializedName("vip")
    public boolean isVip;
    public int price_flag;
    public double fee;
    public int is_order;
    public String supplier_sku;
    public long stock_inventory_sku;
    public String sku_name;
    public int trade_flag;
    public long merchant_id;
    public double base_price;
    public double maxLateFee;
    public double work;
    public long goods_id;
    public String weight;
    public int points;
    public double wear;
    public String item_name;
    public double damages;
    public long sku_sales;
    public String productId;
    public double price;
    public long item_id;
    public String sku;
    public int settle_type;
    public int allow_trade_flag;
    public double plRatio; //点差
    public String spec_rate;
    public String transfer_rate;

    public double tpPrice;//止盈
    public double slPrice;//止损

    public String contract;//合约号

    public long cat_id;

    public double convertLitmit(int critetion) {
        double value = 0.0;
        // An empty or null contract returns 0.0; otherwise PTXA passes the value through unchanged
        // and every other contract divides by 100, so 150 becomes 1.5.
        if (!TextUtils.isEmpty(contract)) {
            switch (contract) {
                case "PTXA":
                    value = critetion;
                    break;
                default:
                    value = critetion / 100.0;
                    break;


            }
        }

        return value;
    }

    public double getPlRatio() {
        // Converting through BigDecimal and back returns the same double, because new
        // BigDecimal(double) is exact.
        BigDecimal decimal = new BigDecimal(plRatio);
        return decimal.doubleValue();
    }

    /**
     * 获取每个浮动价格
     */
    public double getTime(){
        double time = 0.1;
        // Throws for a null contract or one that is not a Product constant; CU, ZN, NI and AG give
        // 1, PT gives 0.01 and all others 0.1.
        Product product = Product.valueOf(contract);
        switch (product) {
            case CU:
            case ZN:
            case NI:
            case AG:
                time = 1;
                break;
            case PT:
                time = 0.01;
                break;
            default:
                break;
        }
        return time;
    }
}
