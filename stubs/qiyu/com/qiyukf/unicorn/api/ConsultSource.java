// Stand-in for Qiyu (NetEase Unicorn) ConsultSource: the source page of a consultation, as this app builds it.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
