// Stand-in for Reservoir 3.x ReservoirPutCallback: only the members this app calls.
package com.anupcowkur.reservoir;

public interface ReservoirPutCallback {

    void onSuccess();

    void onFailure(Exception e);
}
