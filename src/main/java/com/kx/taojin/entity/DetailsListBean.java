package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * A product of api/product/lsapi/list.
 */
public class DetailsListBean implements Serializable {
}
