package com.zalronor.kindergarten.app.container.touchimage;

/**
 * Provides an easy way to create and update animations on views.
 */
public interface Animation {
	
	/**
	 * Updates the animation accordingly to the current time.
	 * 
	 * @param image
	 *            The view to apply the animation.
	 * @param now
	 *            The current system time. with theTime has passed since the
	 *            last call.
	 * @return <true>if this animation is active.<code>false</code> if the
	 *         animation is no longer active(no more updates required).
	 */
	public boolean update(GestureImageView image, long now);
	
}
