package com.zalvovel.udder.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText of the account screens, whose errors are set through setError.
 */
public class EditTextWithCustomError extends EditText {
    /**
     * The three constructors match EditText's, so the view works from code and from layout XML,
     * with or without a style.
     */
    public EditTextWithCustomError(Context context) {
        super(context);
    }

    public EditTextWithCustomError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithCustomError(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
