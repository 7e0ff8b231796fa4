/*
 * Posts string parameters to a URL, hands a response parsed as clazz to a listener, and returns a
 * cancel handle; implementations define timeout and retries.
 */
package com.zalvovel.udder.support.http.poster;

import com.zalvovel.udder.support.http.CancelableRequest;
import com.zalvovel.udder.support.http.HttpResponseListener;

import java.util.Map;

public interface HttpPoster {


    public <T> CancelableRequest postMethod(String url, Map<String, String> paras, Class clazz,
                                            HttpResponseListener<T> listener);

    int getTimeoutTime();
    int getRetryCount();


}
