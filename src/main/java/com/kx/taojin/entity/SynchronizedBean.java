package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Reply of api/takeDelivery/synchronizedDelivery.
 */
public class SynchronizedBean implements Serializable {
}
