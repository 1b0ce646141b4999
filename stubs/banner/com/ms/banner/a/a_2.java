// Stand-in for the com.ms.banner BannerViewHolder interface (obfuscated here as com.ms.banner.a.a_2):
// the two members that the Banner calls on the app's holders.
package com.ms.banner.a;

import android.content.Context;
import android.view.View;

public interface a_2<T> {

    /** createView: the page's view. */
    View a(Context context);

    /** onBind: shows the data of the page at this position. */
    void a(Context context, int position, T data);
}
