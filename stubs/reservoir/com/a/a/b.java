// Stand-in for Reservoir 3.x ReservoirGetCallback (obfuscated here as com.a.a.b): only the members this app calls.
package com.a.a;

public interface b<T> {

    /** onSuccess */
    void a(T value);

    /** onFailure */
    void a(Exception e);
}
