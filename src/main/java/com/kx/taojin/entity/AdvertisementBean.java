package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * One ad seat (api/quotesAdsense/show). status "0" means the seat is shown.
 */
public class AdvertisementBean implements Serializable {
    public String images;
    public String status;
    public String url;
    public String title;
}
