package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Reply of api/kline/list.
 */
public class KLineActivityDialogData implements Serializable {
}
