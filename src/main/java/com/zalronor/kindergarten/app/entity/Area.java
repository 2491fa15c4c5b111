/*
 * Holds a width and two x coordinates as public floats, with no behavior.
 */
package com.zalronor.kindergarten.app.entity;

public class Area {
	public float width;
	public float x1;
	public float x2;
}
