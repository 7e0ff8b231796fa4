/*
 * Static wrappers route GET, POST, PUT, PATCH and DELETE calls through one shared asynchronous
 * loopj client, so every caller shares its 20-second timeout and three-connection limit. JSON
 * bodies are turned into UTF-8 string entities sent as application/json, while RequestParams go
 * through the client's own encoding. Each method returns the library's RequestHandle, which
 * callers can use to cancel the call, and results arrive only through the handler passed in.
 */
package com.zalvovel.udder.support.http.asyncHttpUtil;

import android.content.Context;

import com.zalvovel.udder.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AsyncHttpUtil {
	private static final String CONTENT_TYPE = "application/json";
	/**
	 * Created once at class load and shared by all callers; changes made through getClient affect
	 * every later request.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();	// 实例话对象
	
	static{
		// The value is in milliseconds, so 20 seconds.
		client.setTimeout(20 * 1000);   //设置链接超时
		client.setMaxConnections(3);
	}

	public static AsyncHttpClient getClient() {
		return client;
	}

    /**
     * @param context 上下文
     * @param urlString url
     * @param params 参数
     * @param res 返回接口
     */
	public static RequestHandle get(Context context, String urlString,
			RequestParams params, AsyncHttpResponseHandler res) {

        // params is logged before sending, so it must not be null here.
        LogUtils.e(urlString+"---"+params.toString());
		return client.get(context, urlString, params, res);
	}
	
	public static RequestHandle get(Context context, String urlString,
			AsyncHttpResponseHandler res) {
		return client.get(context, urlString, res);
	}
	
	public static RequestHandle get(Context context, String urlString,
																	FileAsyncHttpResponseHandler handler) {
		return client.get(context, urlString, handler);
	}

	public static RequestHandle post(Context context, String url,
			JSONObject params, ResponseHandlerInterface responseHandler) {
        // String.valueOf keeps this log line from failing when params is null, printing "null"
        // instead.
        LogUtils.e(url+"---"+String.valueOf(params));
		return client.post(context, url,
                changeJsonToHttpEntity(params), CONTENT_TYPE, responseHandler);
	}
	
	public static RequestHandle post(Context context, String url,
			RequestParams params, ResponseHandlerInterface responseHandler) {
        LogUtils.e(url+"---"+params.toString());
		return client.post(context, url, params, responseHandler);
	}
	
	/**
	 * Sends a PUT despite the name; unlike post, nothing is logged.
	 */
	public static RequestHandle update(Context context, String url,
			JSONObject params, ResponseHandlerInterface responseHandler) {
		return client.put(context, url,
                changeJsonToHttpEntity(params), CONTENT_TYPE, responseHandler);
	}
	
	public static RequestHandle update(Context context, String url,
			RequestParams params, ResponseHandlerInterface responseHandler) {
		return client.put(context, url, params, responseHandler);
	}
	
	public static RequestHandle patch(Context context, String url,
			JSONObject params, ResponseHandlerInterface responseHandler) {
		return client.patch(context, url,
                changeJsonToHttpEntity(params), CONTENT_TYPE, responseHandler);
	}
	
	public static RequestHandle delete(Context context, String url,
			ResponseHandlerInterface responseHandler) {
		return client.delete(context, url, responseHandler);
	}
    /**
     * Returns null both for a null JSON object and when the UTF-8 entity cannot be built; since
     * every Java platform must support UTF-8, the catch is not expected to run.
     */
    private static HttpEntity changeJsonToHttpEntity(JSONObject requestJson) {
        HttpEntity jsonEntity = null;
        if (requestJson != null) {
            try {
                jsonEntity = new StringEntity(requestJson.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
				e.printStackTrace();
            }
        }
        return jsonEntity;
    }
	
}
