package com.zalvovel.udder.support;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;
import com.zalvovel.udder.support.http.CancelableRequest;
import com.zalvovel.udder.utils.GsonParseUtil;
import com.zalvovel.udder.utils.LogUtils;

import java.io.UnsupportedEncodingException;

/**
 * Volley request whose body is parsed with Gson into clazz; subclasses give the form through
 * getParams.
 */
public class GsonRequest<T> extends Request<T> implements CancelableRequest {
    private final Class<T> clazz;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        // the API is POSTs to a few URLs with the parameters in the body: never answer from the cache
        setShouldCache(false);
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            LogUtils.e("返回的数据:" + json);
            return Response.success(GsonParseUtil.getGson().fromJson(json, clazz),
                                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
