// Stand-in for the com.ms.banner HolderCreator interface: only the member this app calls.
package com.ms.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {

    /** A new holder for one page. */
    VH createViewHolder();
}
