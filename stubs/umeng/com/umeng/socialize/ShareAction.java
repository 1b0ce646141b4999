// Stand-in for Umeng share ShareAction: only the members this app calls. share() is recorded in
// UMShareAPI.calls; as nothing is shared, the listener hears onError, never onResult.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        UMShareAPI.record("share " + platform + " " + web);
        if (listener != null) {
            listener.onError(platform, new UnsupportedOperationException("no share SDK in this build"));
        }
    }
}
