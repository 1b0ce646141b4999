package com.kx.taojin.http.callback;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.http.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of one ApiService call: the unwrapped payload goes to onSuccess, a server error code
 * or a network/parse failure (code -1) to onFailure. A stale token posts app event 40, a login on
 * another device posts event 48, before onFailure runs.
 */
public abstract class ApiCallback<T> extends DisposableObserver<T> {

    /** Server code: the token is missing, unknown or expired. */
    public static final int CODE_TOKEN_INVALID = 401;
    /** Server code: the account has logged in on another device. */
    public static final int CODE_LOGGED_IN_ELSEWHERE = 402;
    public static final int CODE_NETWORK_ERROR = -1;

    public abstract void onSuccess(T data);

    /** Shows the message by default; screens override it. */
    public void onFailure(int code, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        int code = CODE_NETWORK_ERROR;
        String msg;
        if (e instanceof ApiException) {
            code = ((ApiException) e).getCode();
            msg = ((ApiException) e).getMsg();
        } else {
            msg = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        if (code == CODE_TOKEN_INVALID) {
            EventTracker.post(40);
        } else if (code == CODE_LOGGED_IN_ELSEWHERE) {
            EventTracker.post(48);
        }
        onFailure(code, msg);
    }

    @Override
    public void onComplete() {
    }
}
