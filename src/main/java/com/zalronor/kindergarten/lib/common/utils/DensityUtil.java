/*
 * Converts dp to pixels using the screen density.
 */
package com.zalronor.kindergarten.lib.common.utils;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context ctx, float dp) {
		// Adding 0.5 rounds to nearest for positive dp: 15 dp at density 1.5 is 22.5, giving 23.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}
}
