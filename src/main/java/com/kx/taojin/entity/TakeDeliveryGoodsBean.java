package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Reply of api/takeDelivery/delivery.
 */
public class TakeDeliveryGoodsBean implements Serializable {
}
