// Stand-in for Umeng share SHARE_MEDIA: only the platforms this app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
