package com.zalronor.kindergarten.app.entity;

/**
 * Integer corner coordinates. Nothing here makes the top-left corner lie above or left of the
 * bottom-right one.
 */
public class Obstacle {
	public int topLeftx;
	public int topLefty;

	public int bottomRightx;
	public int bottomRighty;
}
