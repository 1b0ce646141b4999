// Stand-in for Reservoir 3.x ReservoirGetCallback: only the members this app calls.
package com.anupcowkur.reservoir;

public interface ReservoirGetCallback<T> {

    void onSuccess(T value);

    void onFailure(Exception e);
}
