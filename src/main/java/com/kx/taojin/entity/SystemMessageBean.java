package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * A system message. A non-empty url opens that page; msgType "8" opens the detail screen.
 */
public class SystemMessageBean implements Serializable {
    private String title;
    private String content;
    private String createTime;
    private String url;
    private String msgType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }

    public String getMsgType() {
        return msgType;
    }
}
