package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Reply of api/fund/orderDetail.
 */
public class OrderDetailBean implements Serializable {
}
