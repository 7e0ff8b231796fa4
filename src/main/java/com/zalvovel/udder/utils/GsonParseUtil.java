package com.zalvovel.udder.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonParseUtil {
	private static Gson gson = null;

	/**
	 * get the gson
	 * 
	 * @return
	 */
	public static Gson getGson() {
		// The lazy creation is not synchronized, so two threads may each build a Gson; either one
		// works.
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	/**
	 * @param responseString
	 * @param classT
	 * @return the bean which will parse from responseString
	 * @throws Exception
	 */
	public static <T> T parseBeanFromJson(String responseString, Class<T> classT)
			throws Exception {
		if (TextUtils.isEmpty(responseString))
			throw new Exception("ResponseString cannot be null or empty");

		try {
			return getGson().fromJson(responseString, classT);
		} catch (Exception e) {
			// The original cause is dropped, so only this message reaches callers.
			throw new Exception("Parse bean from responseString error");
		}
	}

	/**
	 * @param responseString
	 * @param typeToken
	 * @return the list of the diff bean which will parse from responseString
	 * @throws Exception
	 */
	public static <T> List<T> parseBeanFromJson(String responseString,
			TypeToken<List<T>> typeToken) throws Exception {
		// The TypeToken must be created at the call site with a concrete element type, or Gson
		// cannot tell what element type to build.
		if (TextUtils.isEmpty(responseString))
			throw new Exception("ResponseString cannot be null or empty");

		try {
			return getGson()
					.fromJson(responseString, typeToken.getType());
		} catch (Exception e) {
			throw new Exception("Parse bean from responseString error");
		}
	}
}
