package com.zalvovel.udder.support.http.poster;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app.
 */
public class VolleyUtils {
    private static VolleyUtils instance;
    private RequestQueue mRequestQueue;

    private VolleyUtils(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyUtils(context);
        }
        return instance;
    }

    public RequestQueue getmRequestQueue() {
        return mRequestQueue;
    }
}
