package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * A system message. A non-empty url opens that page; msgType "8" opens the detail screen.
 */
public class MessageBean130 implements Serializable {
    private String url;
    private String msgType;

    public String getUrl() {
        return url;
    }

    public String getMsgType() {
        return msgType;
    }
}
