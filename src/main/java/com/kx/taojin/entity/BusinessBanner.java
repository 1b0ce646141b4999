package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * A business popup (api/popup/list), handed whole to BusinessDialog.
 */
public class BusinessBanner implements Serializable {
    public String images;
    public String url;
}
