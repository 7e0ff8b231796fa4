/*
 * Toast that shows the inflated pay-failed layout as its view; callers set the duration and call
 * show as usual.
 */
package com.zalvovel.udder.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zalvovel.udder.R;

public class PayFailedToast extends Toast {

    public PayFailedToast(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_payfailed, null);
        setView(view);
    }
}
