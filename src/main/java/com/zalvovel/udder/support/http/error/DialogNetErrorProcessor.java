/*
 * Despite the name, it shows a toast with the network warning when the network is unavailable;
 * session timeouts and the create and destroy hooks do nothing.
 */
package com.zalvovel.udder.support.http.error;

import android.content.Context;
import android.widget.Toast;

public class DialogNetErrorProcessor implements ErrorProcesor {

    Context context;

    public DialogNetErrorProcessor(Context context) {
        this.context = context;
    }

    @Override
    public void onNetUnvailable() {
        Toast.makeText(context, NET_WARN, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSessionTiomeout(String msg) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestory() {

    }

}
