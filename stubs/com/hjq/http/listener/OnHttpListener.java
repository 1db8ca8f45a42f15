package com.hjq.http.listener;

/*
 * Stand-in for EasyHttp's request callback (the library is not served here). All methods run on
 * the main thread; onEnd follows onSucceed or onFail.
 */

import okhttp3.Call;

public interface OnHttpListener<T> {

    default void onStart(Call call) {
    }

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {
    }
}
