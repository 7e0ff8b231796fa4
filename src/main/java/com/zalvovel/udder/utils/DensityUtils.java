/*
 * Converts dp values to pixels for the current display density.
 */
package com.zalvovel.udder.utils;

import android.content.Context;

/**
 * dp与px转换
 */
public class DensityUtils {
	public static int dp2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dp * scale + 0.5f);
	}
}
