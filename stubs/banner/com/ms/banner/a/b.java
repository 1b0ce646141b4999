// Stand-in for the com.ms.banner HolderCreator interface (obfuscated here as com.ms.banner.a.b):
// only the member this app calls.
package com.ms.banner.a;

public interface b<VH extends a_2> {

    /** createViewHolder: a new holder for one page. */
    VH a();
}
