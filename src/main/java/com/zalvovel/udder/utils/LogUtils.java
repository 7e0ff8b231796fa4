/*
 * Writes debug and error lines under one tag, and does nothing when ConstantValue.isRelease is
 * set.
 */
package com.zalvovel.udder.utils;

import android.util.Log;

import com.zalvovel.udder.constant.ConstantValue;

/**
 * 日志工具，发布版不输出
 */
public class LogUtils {
	private static final String TAG = "udder";

	public static void d(String msg) {
		if (!ConstantValue.isRelease) {
			// String.valueOf turns a null message into the text null instead of passing null to
			// Log.
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		if (!ConstantValue.isRelease) {
			Log.e(TAG, String.valueOf(msg));
		}
	}
}
