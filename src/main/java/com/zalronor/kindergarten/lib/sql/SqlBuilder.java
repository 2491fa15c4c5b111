/*
 * Base of the statement and clause builders. Subclasses set mSqlBuilder in initBuilder and fill it
 * in appendSql, usually from their constructor, and toString returns the text built so far. Clause
 * builders receive the parent's StringBuilder, so a chain of calls writes one statement.
 */
package com.zalronor.kindergarten.lib.sql;

import com.zalronor.kindergarten.lib.common.utils.ClassUtils;
import com.zalronor.kindergarten.lib.common.utils.Validator;

public abstract class SqlBuilder {

	/**
	 * init mSqlBuilder string buffer
	 * 
	 * @param stringBuilder
	 */
	protected abstract void initBuilder(StringBuilder stringBuilder);

	/**
	 * append sql
	 */
	protected abstract void appendSql();

	/**
	 * A split goes before the value when splitPos < 1 and after it otherwise. appendObject("it's",
	 * ",", 0) appends ",'it''s'". Values that are not strings are appended with toString. A null
	 * value throws at getClass, so callers pass only non-null values.
	 */
	protected void appendObject(Object value, String split, int splitPos) {
		String begin = "";
		String end = "";
		if (Validator.isNotNull(split)) {
			if (splitPos < 1) {
				begin = split;
			} else {
				end = split;
			}
		}
		if (ClassUtils.isEqual(value.getClass(), String.class)) {
			// single quotes are doubled so the value stays a literal
			mSqlBuilder.append(begin + "'" + value.toString().replace("'", "''") + "'" + end);
		} else {
			mSqlBuilder.append(begin + value + end);
		}
	}

	/**
	 * Formats the value exactly like appendObject, but inserts it at offset instead of appending
	 * it.
	 */
	protected void insertObject(int offset, Object value, String split,
			int splitPos) {
		String begin = "";
		String end = "";
		if (Validator.isNotNull(split)) {
			if (splitPos < 1) {
				begin = split;
			} else {
				end = split;
			}
		}
		if (ClassUtils.isEqual(value.getClass(), String.class)) {
			// single quotes are doubled so the value stays a literal
			mSqlBuilder.insert(offset, begin + "'" + value.toString().replace("'", "''") + "'" + end);
		} else {
			mSqlBuilder.insert(offset, begin + value + end);
		}
	}

	@Override
	public String toString() {
		return mSqlBuilder.toString();
	}

	protected StringBuilder mSqlBuilder;
}
