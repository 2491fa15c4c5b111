package com.zalronor.kindergarten.lib.sql;

/**
 * Subclasses may override checkValue to reject values before they enter SQL.
 */
public abstract class SqlColumnValidator extends SqlBuilder {

	/**
	 * hook for checking that a value matches the table column type; does
	 * nothing here
	 * 
	 * @param column
	 * @param type
	 * @param value
	 * @param tag
	 */
	protected void checkValue(String column, String type, Object value,
			String tag) {
	}
}
