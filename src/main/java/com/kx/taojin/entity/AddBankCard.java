package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * A bank card of the member (recharge page list); no member is read yet.
 */
public class AddBankCard implements Serializable {
}
