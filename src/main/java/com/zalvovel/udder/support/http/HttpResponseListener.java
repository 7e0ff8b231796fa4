/*
 * Callback receiving either a parsed response object or an untyped error.
 */
package com.zalvovel.udder.support.http;

public interface HttpResponseListener<T> {
    public void onResponse(T t);
    public void onErrorResponse(Object error);
}
