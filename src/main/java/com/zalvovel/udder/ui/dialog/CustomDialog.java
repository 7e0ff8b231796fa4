package com.zalvovel.udder.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog in the given theme whose whole content is the view it is handed.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setView(View view) {
        setContentView(view);
    }
}
