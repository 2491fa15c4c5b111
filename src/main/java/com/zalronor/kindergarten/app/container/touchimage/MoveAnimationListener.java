/*
 * Callback that receives a pair of float values, vx and vy, for a move.
 */
package com.zalronor.kindergarten.app.container.touchimage;

public interface MoveAnimationListener {

	public void onMove(float vx, float vy);

}
