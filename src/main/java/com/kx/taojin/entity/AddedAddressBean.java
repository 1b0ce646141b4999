package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Reply of a delivery-address insert; only its arrival is checked.
 */
public class AddedAddressBean implements Serializable {
}
