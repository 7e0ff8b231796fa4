/*
 * Toast whose content is the inflated pay-failed layout instead of the default text; callers show
 * it like any Toast.
 */
package com.zalvovel.udder.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zalvovel.udder.R;

public class PayFailedNetErrorToast extends Toast {

    public PayFailedNetErrorToast(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_payfailed, null);
    
        setView(view);
    }
}
