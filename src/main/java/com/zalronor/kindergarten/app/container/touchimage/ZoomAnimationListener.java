package com.zalronor.kindergarten.app.container.touchimage;

/**
 * Zoom values arrive through onZoom, and the end of the zoom through onComplete.
 */
public interface ZoomAnimationListener {

	/**
	 * Informs about a new scale value, calculated from a GestureImageView at a
	 * scale pivot.
	 * 
	 * @param scale
	 * @param pivotX
	 * @param pivotY
	 */
	public void onZoom(float scale, float pivotX, float pivotY);

	/**
	 * Informs about the end of a zoom.
	 */
	public void onComplete();

}
