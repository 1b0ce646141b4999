// Stand-in for the com.ms.banner BannerViewHolder interface: the two members that the Banner calls
// on the app's holders.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {

    /** The page's view. */
    View createView(Context context);

    /** Shows the data of the page at this position. */
    void onBind(Context context, int position, T data);
}
