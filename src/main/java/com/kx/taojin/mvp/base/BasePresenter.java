package com.kx.taojin.mvp.base;

/**
 * A presenter holds its view only while the view is attached.
 */
public abstract class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** Null once the view is detached. */
    public V getView() {
        return view;
    }
}
