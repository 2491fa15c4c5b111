/*
 * Plain holder for a left and a right float bound.
 */
package com.zalronor.kindergarten.app.entity;

public class Line {
	public float leftBound;
	public float rightBound;
}
