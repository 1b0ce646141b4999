package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * A home banner (api/banner/list): the image and the page it opens.
 */
public class HomeBannerBean implements Serializable {
    public String images;
    public String url;
}
