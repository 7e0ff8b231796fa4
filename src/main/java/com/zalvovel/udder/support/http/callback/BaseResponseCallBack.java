/*
 * Default error handling for request callbacks. API and HTTP errors become toasts, while session
 * timeouts and lost connectivity are handed to an ErrorProcesor, which is toast-based unless the
 * caller supplies another. onSuccess, onStart and onFinish are left to subclasses.
 */
package com.zalvovel.udder.support.http.callback;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvovel.udder.mvp.model.BaseResponseInfo;
import com.zalvovel.udder.support.http.error.ErrorProcesor;
import com.zalvovel.udder.support.http.error.ToastNetErrorProcessor;

public abstract class BaseResponseCallBack<T extends BaseResponseInfo> implements
                                                                             ResponseCallBack<T> {
    protected Context context;
    protected ErrorProcesor processor;

    public BaseResponseCallBack(Context context) {
        super();
        this.context = context;
        processor = new ToastNetErrorProcessor(context);
    }

    public BaseResponseCallBack(Context context, ErrorProcesor processor) {
        super();
        this.processor = processor;
        this.context = context;
    }

    @Override
    public void onApiError(final String msg) {

        // The check is case-sensitive: "token expired" or "please Login" shows the re-login
        // message, while "LOGIN" falls through and is shown verbatim.
        if (!TextUtils.isEmpty(msg) &&
                (msg.contains("expire") || msg.contains("login") || msg.contains("Login"))) {
            Toast.makeText(context, "登录状态过期，请重新登录", Toast.LENGTH_LONG).show();
        } else {
            // A null or empty message shows nothing.
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onHttpError(final int statusCode, final String msg) {

        // Only status 505 is read as an expired login; any other code shows the generic server
        // warning, and msg is not shown.
        if (statusCode == 505) {
            Toast.makeText(context, "登录状态过期，请重新登录", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, ErrorProcesor.SERVER_WARN, Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onSessionTimeOut(String msg) {
        processor.onSessionTiomeout(msg);
    }

    @Override
    public void onNoResponse() {
        processor.onNetUnvailable();
    }


    @Override
    public ErrorProcesor getErrorProcesor() {
        return processor;
    }


}
