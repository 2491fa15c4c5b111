/*
 * Null checks in which an empty CharSequence also counts as null.
 */
package com.zalronor.kindergarten.lib.common.utils;

/**
 * 校验工具: null and the empty string count as null.
 */
public class Validator {

	public static boolean isNull(Object o) {
		// Whitespace is not empty: " " is not null here.
		return o == null || (o instanceof CharSequence && ((CharSequence) o).length() == 0);
	}

	public static boolean isNotNull(Object o) {
		return !isNull(o);
	}

	public static boolean equals(Object a, Object b) {
		// Null-safe equals, where two nulls count as equal.
		return a == null ? b == null : a.equals(b);
	}
}
