package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Extra order data handed to OrderPopupWindow.
 */
public class OnceFullBean implements Serializable {
}
