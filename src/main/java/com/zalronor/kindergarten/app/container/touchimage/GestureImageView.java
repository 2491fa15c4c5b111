/*
 * Shows one image through a matrix that starts fitted and centred. A pinch zooms it between fit
 * size and four times that, a drag pans it, and a fling keeps it gliding. Every change goes
 * through mMatrix and applyMatrix, which pulls the image back so it is centred on any axis where
 * it is smaller than the view and shows no empty edge where it is larger. Touch events feed both a
 * ScaleGestureDetector and a GestureDetector, and pans and flings are ignored while a pinch is in
 * progress. A fling is driven by a posted Runnable that asks FlingAnimation for each frame's move
 * until update returns false.
 */
package com.zalronor.kindergarten.app.container.touchimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 图片浏览视图: 双指缩放, 放大后拖动和滑动, 单击作为点击事件传出.
 */
public class GestureImageView extends ImageView {

	/** 相对于适配视图大小的最大放大倍数 */
	private static final float MAX_ZOOM = 4.0f;
	/** 滑动动画每帧间隔 (毫秒) */
	private static final long FRAME_DELAY = 16;

	/**
	 * mMatrix is the one place the image transform lives; mRect is reused scratch space for the
	 * image's mapped bounds.
	 */
	private final Matrix mMatrix = new Matrix();
	private final RectF mRect = new RectF();
	/** 图片适配视图时的缩放比例 */
	private float mFitScale = 1.0f;

	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;
	private FlingAnimation mFling;
	/**
	 * mLastFrame holds the uptime of the previous frame, so each update gets the real elapsed time
	 * rather than FRAME_DELAY.
	 */
	private long mLastFrame;

	/** 逐帧推进滑动动画 */
	private final Runnable mFlingRunner = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			// FlingAnimation 把第二个参数当作距上一帧的毫秒数
			if (mFling != null && mFling.update(GestureImageView.this, now - mLastFrame)) {
				mLastFrame = now;
				postDelayed(this, FRAME_DELAY);
			} else {
				mFling = null;
			}
		}
	};

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float zoom = getZoom();
				// The factor is clamped so the zoom stays between 1 and MAX_ZOOM. At zoom 3, a
				// pinch factor of 2 is cut to 4/3, landing exactly on 4. At zoom 1, any shrinking
				// factor becomes 1.
				float factor = Math.max(1.0f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Any new touch stops a running fling, so a finger can catch the moving image.
				stopFling();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Pans are skipped while pinching, so the shifting two-finger focus doesn't also
				// drag the image.
				if (!mScaleDetector.isInProgress()) {
					moveBy(-distanceX, -distanceY);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Flings happen only when zoomed beyond fit; at fit size the image is centred on
				// both axes and has nowhere to move.
				if (getZoom() > 1.0f && !mScaleDetector.isInProgress()) {
					startFling(velocityX, velocityY);
				}
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// 单击即点击, 不等待双击超时
				performClick();
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		stopFling();
		super.setImageBitmap(bm);
		// Each new bitmap resets the matrix to fit, dropping the previous zoom and pan.
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Refitting here also covers the first layout, when width and height first become
		// non-zero; a resize likewise drops any zoom.
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// Always returning true keeps the rest of the gesture on this view, unless a parent
		// intercepts it.
		return true;
	}

	/** 缩放图片使其完整显示并居中 */
	private void fitImage() {
		Drawable d = getDrawable();
		int w = getWidth(), h = getHeight();
		// Without a drawable, a laid-out view or an intrinsic size (a colour drawable reports -1),
		// nothing is fitted and mFitScale keeps its last value.
		if (d == null || w <= 0 || h <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// The smaller ratio makes the whole image fit. For example, 1000x500 in a 500x800 view
		// gives min(0.5, 1.6) = 0.5.
		mFitScale = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
		mMatrix.setScale(mFitScale, mFitScale);
		applyMatrix();
	}

	/** 当前缩放相对适配大小的倍数 */
	private float getZoom() {
		float[] values = new float[9];
		mMatrix.getValues(values);
		// Only the X scale is read, because every scale applied in this class is uniform.
		return values[Matrix.MSCALE_X] / mFitScale;
	}

	private void moveBy(float dx, float dy) {
		mMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	/** 限制图片位置: 比视图小则居中, 比视图大则不露出空白; 然后应用矩阵 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			// The drawable's bounds are mapped through the current matrix to find where the image
			// lands on screen before the correction is added.
			mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mMatrix.mapRect(mRect);
			mMatrix.postTranslate(correction(mRect.left, mRect.right, getWidth()),
					correction(mRect.top, mRect.bottom, getHeight()));
		}
		setImageMatrix(mMatrix);
	}

	private static float correction(float start, float end, int size) {
		// When the image is smaller than the view, it is centred. For example, an image spanning 0
		// to 300 in a 500 px view moves by (500-300)/2-0 = 100.
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		// When the image is larger, a gap at the start is closed by moving back by start, and a
		// gap at the end by moving forward by size-end. If the edges already cover the view, the
		// correction is 0.
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	private void startFling(float velocityX, float velocityY) {
		// A running fling is cancelled first, so two runners never move the image at once.
		stopFling();
		mFling = new FlingAnimation();
		mFling.setVelocityX(velocityX);
		mFling.setVelocityY(velocityY);
		mFling.setListener(new FlingAnimationListener() {
			@Override
			public void onMove(float dx, float dy) {
				moveBy(dx, dy);
			}

			@Override
			public void onComplete() {
			}
		});
		// The first frame measures its elapsed time from here, so that time is about FRAME_DELAY.
		mLastFrame = SystemClock.uptimeMillis();
		postDelayed(mFlingRunner, FRAME_DELAY);
	}

	private void stopFling() {
		removeCallbacks(mFlingRunner);
		mFling = null;
	}

}
