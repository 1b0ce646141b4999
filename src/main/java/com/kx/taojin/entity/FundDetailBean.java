package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * The member's fund details on the recharge page; no member is read yet.
 */
public class FundDetailBean implements Serializable {
}
