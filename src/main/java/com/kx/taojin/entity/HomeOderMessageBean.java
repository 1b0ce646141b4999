package com.kx.taojin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One order broadcast row. type 1 is a closed order, 2 an opened one; flag "0" is 买涨.
 */
public class HomeOderMessageBean implements MultiItemEntity, Serializable {
    public int type;
    public String headImg;
    public String nickname;
    public String productName;
    public String openTime;
    public String closeTime;
    public String openPrice;
    public String closePrice;
    public String flag;
    public double point;

    @Override
    public int getItemType() {
        return type;
    }
}
