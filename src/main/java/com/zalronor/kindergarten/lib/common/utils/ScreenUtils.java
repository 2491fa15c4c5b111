/*
 * Reads the display width in pixels from the context's resources.
 */
package com.zalronor.kindergarten.lib.common.utils;

import android.content.Context;

public class ScreenUtils {

	/**
	 * 屏幕宽度(px)
	 */
	public static int getScreenWidth(Context ctx) {
		// This is the width in the current orientation, so it changes when the screen rotates.
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}
}
