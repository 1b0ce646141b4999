package com.kx.taojin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of take-delivery orders.
 */
public class QueryDeliveryBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
    }
}
