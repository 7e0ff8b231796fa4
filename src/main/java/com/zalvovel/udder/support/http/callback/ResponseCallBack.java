/*
 * Per-request callback: parsed success, four failure kinds, start and finish hooks, plus the error
 * processor it uses.
 */
package com.zalvovel.udder.support.http.callback;

import com.zalvovel.udder.support.http.error.ErrorProcesor;

public interface ResponseCallBack<T> {
    void onSuccess(T t);

    void onApiError(String msg);

    void onHttpError(int statusCode, String msg);

    void onSessionTimeOut(String msg);

    void onNoResponse();

    void onStart();

    void onFinish();
    ErrorProcesor getErrorProcesor();
}
