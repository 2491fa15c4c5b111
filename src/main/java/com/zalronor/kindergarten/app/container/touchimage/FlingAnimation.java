package com.zalronor.kindergarten.app.container.touchimage;

/**
 * Creates a fling movement on an ImageView after an onTouchEvent. It will
 * decrease its velocity until it reaches a threshold.
 */
public class FlingAnimation implements Animation {//滚动动画，就是上下左右滚动动画

	private float threshold = 10.0f;

	/**
	 * Current velocityX that will be decreased/ increased by the factor until
	 * it reachs the threshold.
	 */
	private float velocityX;

	/**
	 * Current velocityY that will be decreased/ increased by the factor until it reachs the
	 * threshold.
	 */
	private float velocityY;

	/**
	 * This scale will be applied to the velocityX/ velocityY after each update
	 * until it reaches the threshold.
	 */
	private float factor;

	/**
	 * Receives all events by this animation.
	 */
	private FlingAnimationListener listener;

	/**
	 * Creates a new FlingAnimation.
	 */
	public FlingAnimation() {
		factor = 0.95f;
	}

	/**
	 * Fling an image over an the canvas.
	 * 
	 * @param image
	 *            The view to apply the fling.
	 * @param now
	 *            Current system time.
	 */
	@Override
	public boolean update(GestureImageView image, long now) {
		boolean active = false;

		// now is divided by 1000, so it is read as milliseconds and velocity as units per second;
		// velocity 1000 with now 16 gives a move of 16.
		float timeFactor = now / 1000.0f;
		float dx = this.velocityX * timeFactor;
		float dy = this.velocityY * timeFactor;
		
		// Decay is applied per call, not per unit of time; with factor 0.95, a velocity of 1000
		// falls below 10 after about 90 updates.
		this.velocityX *= this.factor;
		this.velocityY *= this.factor;

		// The fling stays active while either axis exceeds the threshold.
		if (Math.abs(this.velocityX) > this.threshold
				|| Math.abs(this.velocityY) > this.threshold) {
			active = true;
		}

		// onMove still fires on the final update, before onComplete.
		if (this.listener != null) {
			this.listener.onMove(dx, dy);
			if (!active) {
				this.listener.onComplete();
			}
		}

		return active;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}

}
