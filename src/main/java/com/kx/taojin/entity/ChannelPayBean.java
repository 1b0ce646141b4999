package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Reply of a WeChat or Alipay payment. payType "H5" means payInfo is a page address, "form" that
 * it is a form to post.
 */
public class ChannelPayBean implements Serializable {
    private String payType;
    private String payInfo;
    private String flowId;

    public String getPayType() {
        return payType;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getFlowId() {
        return flowId;
    }
}
