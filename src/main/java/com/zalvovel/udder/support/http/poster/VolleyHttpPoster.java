/*
 * Each call builds a POST GsonRequest for the target class and supplies the parameter map as its
 * form params. It attaches a retry policy from getTimeoutTime and getRetryCount, then queues the
 * request on the RequestQueue obtained from VolleyUtils. Successes and errors are forwarded to the
 * listener when it is non-null. The queued request itself is returned as the CancelableRequest
 * handle.
 */
package com.zalvovel.udder.support.http.poster;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.zalvovel.udder.support.GsonRequest;
import com.zalvovel.udder.support.http.CancelableRequest;
import com.zalvovel.udder.support.http.HttpResponseListener;
import com.zalvovel.udder.utils.LogUtils;

import java.util.Map;

public class VolleyHttpPoster implements HttpPoster {
    //超时设置为30秒
    private static final int SOCKET_TIMEOUT = 30 * 1000;
    protected RequestQueue mRequestQueue;
    private Context mContext;


    public VolleyHttpPoster(Context context) {
        this.mContext = context;
        // VolleyUtils.getInstance(context) supplies the queue; every request this poster makes is
        // added to it.
        mRequestQueue = VolleyUtils.getInstance(context).getmRequestQueue();

    }

    @Override
    public <T> CancelableRequest postMethod(String url, final Map<String, String> paras,
                                            Class clazz,
                                            final HttpResponseListener<T> listener) {
        LogUtils.e("发送的url:"+url);
        // paras is logged here, so it must not be null.
        LogUtils.e("发送的post请求参数:"+paras.toString());
        GsonRequest gsonRequest = new GsonRequest<T>(Request.Method.POST, url, clazz,
                                                      new Response.Listener<T>() {
                                                          @Override
                                                          public void onResponse(T response) {
                                                              if (listener != null){
                                                                  listener.onResponse(response);
                                                              }

                                                          }
                                                      }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no HTTP reply arrived, such as on a timeout, so the
                // status is logged as null in that case.
                if (error != null) {
                    LogUtils.e("error---message=" + error.getMessage());
                    LogUtils.e("error---statusCode=" +
                                       (error.networkResponse == null ? null
                                               : error.networkResponse.statusCode));
                }
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paras;
            }

        };

        // With 30000 ms and 0 retries, each request gets one attempt of up to 30 seconds; the
        // backoff multiplier only matters if a subclass raises the retry count.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(getTimeoutTime(),
                                                          getRetryCount(),
                                                          DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        gsonRequest.setRetryPolicy(retryPolicy);

        // The policy is set before queueing because dispatch may start as soon as the request is
        // added.
        mRequestQueue.add(gsonRequest);

        return gsonRequest;
    }


    @Override
    public int getTimeoutTime() {
        return SOCKET_TIMEOUT;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }


}
