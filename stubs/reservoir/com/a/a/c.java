// Stand-in for Reservoir 3.x ReservoirPutCallback (obfuscated here as com.a.a.c): only the members this app calls.
package com.a.a;

public interface c {

    /** onSuccess */
    void a();

    /** onFailure */
    void a(Exception e);
}
