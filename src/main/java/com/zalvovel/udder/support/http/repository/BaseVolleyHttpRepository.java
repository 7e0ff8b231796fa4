/*
 * Base class for endpoints sent through Volley. Each subclass supplies a URL, a parameter map and
 * a response class. request() hands these to a VolleyHttpPoster and maps the outcome onto a
 * ResponseCallBack. onStart is called first. Each listener path then calls one of onSuccess,
 * onApiError, onNoResponse or onHttpError, followed by onFinish.
 */
package com.zalvovel.udder.support.http.repository;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.support.http.CancelableRequest;
import com.zalvovel.udder.support.http.HttpResponseListener;
import com.zalvovel.udder.support.http.callback.ResponseCallBack;
import com.zalvovel.udder.support.http.poster.HttpPoster;
import com.zalvovel.udder.support.http.poster.VolleyHttpPoster;
import com.zalvovel.udder.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseVolleyHttpRepository implements HttpRepository {

    protected Context context;

    /**
     * Package-private poster built in the constructor, so every repository instance owns its own
     * VolleyHttpPoster.
     */
    HttpPoster httpPoster;

    public BaseVolleyHttpRepository(Context context) {
        this.context = context;
        httpPoster = new VolleyHttpPoster(context);
    }

    /**
     * Leaves the key out entirely when value is null or empty. A JSONException is only printed, so
     * the key is silently dropped.
     */
    protected void putJsonValue(JSONObject jsonObject, String key, String value) {

        if(!TextUtils.isEmpty(value)) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public <T extends BaseResponseInfo> CancelableRequest request(final ResponseCallBack<T> callBack) {


        // Runs synchronously on the calling thread before anything is posted.
        callBack.onStart();

      // URL, parameters and bean class are read only now, so setParams must be called before
      // request.
      return httpPoster.postMethod(
                getUrl(),
                getParams(),
               getBeanClazz(),
                new HttpResponseListener<T>() {
                    @Override
                    public void onResponse(T response) {

                        // A null parsed body counts as no response. A body whose success flag is
                        // false passes its errorMsg to onApiError.
                        if (response == null) {
                            callBack.onNoResponse();
                        } else if (!response.success) {
                            callBack.onApiError(response.errorMsg);
                        } else {
                            callBack.onSuccess(response);
                        }

                        // Reached after all three branches, so onFinish always follows the outcome
                        // callback.
                        callBack.onFinish();

                    }

                    @Override
                    public void onErrorResponse(Object error) {

                        // Logs the error's class name, or null when no error object came back.
                        LogUtils.d(error == null ? null : error.getClass().getName());

                        VolleyError volleyError = (VolleyError) error;

                        // A null error and connection, timeout or network failures all map to
                        // onNoResponse. Only the remaining errors reach onHttpError.
                        if (volleyError == null) {
                            callBack.onNoResponse();
                        } else if (error instanceof NoConnectionError
                                || error instanceof TimeoutError
                                || error instanceof NetworkError) {
                            callBack.onNoResponse();
                        } else {
                            // Status code becomes 0 when Volley has no networkResponse to read it
                            // from.
                            callBack.onHttpError(volleyError.networkResponse == null ? 0 : volleyError.networkResponse.statusCode, volleyError.getMessage());
                        }

                        callBack.onFinish();

                    }
                }
        );

    }


}
