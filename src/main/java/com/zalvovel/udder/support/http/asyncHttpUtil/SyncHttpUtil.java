/*
 * Blocking counterpart of the asynchronous helper: GET, POST, PUT and DELETE go through one shared
 * SyncHttpClient with the same 20-second timeout and three-connection limit. Every method switches
 * the handler to synchronous mode before sending, so callers must be off the main thread, and
 * callbacks run on the caller's thread. JSON bodies become UTF-8 application/json entities, and
 * nothing is logged.
 */
package com.zalvovel.udder.support.http.asyncHttpUtil;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SyncHttpUtil {
	private static final String CONTENT_TYPE = "application/json";
	private static SyncHttpClient client = new SyncHttpClient();	// 实例话对象
	
	static{
		client.setTimeout(20 * 1000);   //设置链接超时
		client.setMaxConnections(3);
	}

	public static SyncHttpClient getClient() {
		return client;
	}

	public static RequestHandle get(Context context, String urlString,
			AsyncHttpResponseHandler res) {
		// Set before the request is issued so the handler delivers results directly on the calling
		// thread instead of posting them through a Looper.
		res.setUseSynchronousMode(true);
		return client.get(context, urlString, res);
	}

	public static RequestHandle post(Context context, String url,
			JSONObject params, ResponseHandlerInterface responseHandler) {
        responseHandler.setUseSynchronousMode(true);
        return client.post(context, url,
                changeJsonToHttpEntity(params), CONTENT_TYPE, responseHandler);
	}

	public static RequestHandle update(Context context, String url,
			JSONObject params, ResponseHandlerInterface responseHandler) {
        responseHandler.setUseSynchronousMode(true);
        return client.put(context, url,
                changeJsonToHttpEntity(params), CONTENT_TYPE, responseHandler);

	}


	public static RequestHandle delete(Context context, String url,
			ResponseHandlerInterface responseHandler) {
        responseHandler.setUseSynchronousMode(true);
        return client.delete(context, url, responseHandler);

	}
    /**
     * Same conversion as the async helper: a null JSON object yields a null entity.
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
