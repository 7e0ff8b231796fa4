package com.zalvovel.udder.support.util.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * 表情文字；没有表情资源，只给出文字本身
 */
public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
