/*
 * Standalone bitmap helpers with no shared state. Decoding reads the image bounds before the real
 * decode; cropping cuts a centred window before any rounding is drawn; scaling derives the height
 * from the screen width. Null input gives null, or the input back, rather than an exception.
 */
package com.zalronor.kindergarten.lib.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 图片处理: decoding, cropping to a ratio with round corners, and scaling to the screen width.
 */
public class BitmapUtils {

	/** Longest side a decoded image keeps, so large photos don't run out of memory. */
	private static final int MAX_SIDE = 1280;

	/**
	 * Decodes image bytes, sampled down to at most MAX_SIDE. Null or undecodable bytes give null.
	 */
	public static Bitmap returnOptimizeBitmap(byte[] data) {
		if (data == null || data.length == 0)
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only pass fills outWidth and outHeight without allocating pixels. On
		// unreadable bytes both stay -1, the loop doesn't run, and the real decode returns null.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		// The sample doubles until the longest side fits. For 4000 px: 4000/2 = 2000 is still too
		// big, 4000/4 = 1000 <= 1280, so the sample is 4.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * Crops src around its centre to width/height = whScale (0 or less keeps its ratio) and rounds
	 * the corners with radiusPx (0 keeps them square).
	 */
	public static Bitmap toRoundBitmap(float whScale, Bitmap src, int radiusPx) {
		if (src == null)
			return null;
		int width = src.getWidth();
		int height = src.getHeight();
		if (whScale > 0) {
			// An image too wide for the ratio has its width cut; otherwise its height is cut. For
			// example, 400x300 at ratio 1.0 gets width round(300*1.0) = 300, giving 300x300.
			if (width > height * whScale) {
				width = Math.max(1, Math.round(height * whScale));
			} else {
				height = Math.max(1, Math.round(width / whScale));
			}
		}
		// When nothing would change, the source object itself is returned, not a copy.
		if (width == src.getWidth() && height == src.getHeight() && radiusPx <= 0)
			return src;
		// The offsets centre the crop; in the 400x300 example, (400-300)/2 = 50 px is cut from the
		// left.
		Bitmap cropped = Bitmap.createBitmap(src, (src.getWidth() - width) / 2,
				(src.getHeight() - height) / 2, width, height);
		if (radiusPx <= 0)
			return cropped;
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The CLAMP shader maps the cropped bitmap 1:1 onto the output, so the rounded rect is
		// filled with its pixels and the corners outside it stay transparent.
		paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawRoundRect(new RectF(0, 0, width, height), radiusPx, radiusPx, paint);
		return output;
	}

	/**
	 * Scales src to the screen width, keeping its ratio.
	 */
	public static Bitmap zoomInImage(Context ctx, Bitmap src) {
		if (src == null || src.getWidth() == 0)
			return src;
		int width = ScreenUtils.getScreenWidth(ctx);
		// The height keeps the ratio: 800x600 on a 1080 px screen gives 600*1080/800 = 810. Small
		// images are scaled up as well.
		int height = Math.max(1, Math.round((float) src.getHeight() * width / src.getWidth()));
		return Bitmap.createScaledBitmap(src, width, height, true);
	}
}
