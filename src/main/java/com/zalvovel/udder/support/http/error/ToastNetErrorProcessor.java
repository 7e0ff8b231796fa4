/*
 * Reports errors as long toasts on the given context: the fixed network warning when offline, and
 * the message passed in on session timeout. The create and destroy hooks do nothing.
 */
package com.zalvovel.udder.support.http.error;

import android.content.Context;
import android.widget.Toast;

public class ToastNetErrorProcessor implements ErrorProcesor {

    Context context;


    public ToastNetErrorProcessor(Context context) {
        this.context = context;

    }

    @Override
    public void onNetUnvailable() {
        Toast.makeText(context, NET_WARN, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSessionTiomeout(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestory() {

    }

}
