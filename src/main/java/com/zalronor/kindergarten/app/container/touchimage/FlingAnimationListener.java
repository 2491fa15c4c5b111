package com.zalronor.kindergarten.app.container.touchimage;

/**
 * This animation will update the position of a view with the current values of
 * the velocityX/velocityY.
 */
public interface FlingAnimationListener {

	/**
	 * dx and dy are distances for this update, not velocities.
	 */
	public void onMove(float dx, float dy);

	/**
	 * Called after the final onMove, when the fling stops.
	 */
	public void onComplete();

}
