/*
 * One-line preconditions: each check throws IllegalArgumentException carrying the given message.
 */
package com.zalronor.kindergarten.lib.common.utils;

/**
 * Guards that throw IllegalArgumentException when the check fails.
 */
public class Assert {

	public static void notNull(Object o) {
		notNull(o, "[Assert] - this argument is required; it must not be null");
	}

	public static void notNull(Object o, String message) {
		if (o == null)
			throw new IllegalArgumentException(message);
	}

	/**
	 * Throws when o is not null.
	 */
	public static void isNull(Object o, String message) {
		if (o != null)
			throw new IllegalArgumentException(message);
	}

	/**
	 * actual must be expected or one of its subtypes.
	 */
	public static void isIdentical(Class<?> expected, Class<?> actual, String message) {
		// A null actual fails the check, while a null expected throws NullPointerException
		// instead. For example, expected Number with actual Integer passes, and the reverse fails.
		if (actual == null || !expected.isAssignableFrom(actual))
			throw new IllegalArgumentException(message);
	}
}
