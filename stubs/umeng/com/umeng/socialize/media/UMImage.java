// Stand-in for Umeng share UMImage: only the member this app calls.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "image " + resId;
    }
}
