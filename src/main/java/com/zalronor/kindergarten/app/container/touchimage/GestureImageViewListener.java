package com.zalronor.kindergarten.app.container.touchimage;

/**
 * Positions are fractions of the parent, so 0.5, 0.5 stays the centre at any pixel size.
 */
public interface GestureImageViewListener {

	/**
	 * Informs about any "one finger touch". Usually this is used to set any
	 * animation to false/ true.
	 * 
	 * @param x
	 * @param y
	 */
	public void onTouch(float x, float y);

	/**
	 * Informs about the current position of the view.0.5 / 0.5 means in the
	 * middle of its parent.
	 * 
	 * @param x
	 * @param y
	 */
	public void onPosition(float x, float y);

	/**
	 * Inform about the scale, while touching the view. The aScale can be used
	 * to apply scale animations at the end of a move.
	 * 
	 * @param scale
	 */
	public void onScale(float scale);

}
