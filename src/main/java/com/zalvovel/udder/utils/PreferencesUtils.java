/*
 * Reads and writes strings and booleans in one private SharedPreferences file. Each write is
 * committed synchronously and returns whether it reached storage.
 */
package com.zalvovel.udder.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具，所有数据存在同一个文件中
 */
public class PreferencesUtils {
	public static final String PREFERENCE_NAME = "udder";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return 保存的值，没有时为null
	 */
	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static boolean putString(Context context, String key, String value) {
		// Each call opens a fresh editor for a single key, so writing several keys means several
		// separate disk commits.
		return getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return getPreferences(context).edit().putBoolean(key, value).commit();
	}
}
