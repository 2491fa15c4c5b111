/*
 * Builds "insert into table(cols)values(vals)" by splicing text into a StringBuilder that starts
 * as "insert into t()values()". Each column goes just before the ")" that precedes "values", and
 * each value goes before the final ")". The outer field mColumnAndValue stays null until the first
 * pair is written. Its state decides whether a comma must go in front.
 */
package com.zalronor.kindergarten.lib.sql;

import com.zalronor.kindergarten.lib.common.utils.Assert;
import com.zalronor.kindergarten.lib.common.utils.Validator;

public class Insert extends SqlBuilder {

	private ColumnAndValue mColumnAndValue;

	private String table;

	public Insert(String table) {
		this.table = table;
		initBuilder(new StringBuilder());
		appendSql();
	}

	protected void initBuilder(StringBuilder stringBuilder) {
		mSqlBuilder = stringBuilder;
	}

	/**
	 * The empty brackets are places to insert into, and "values" is the marker that ColumnAndValue
	 * searches for.
	 */
	protected void appendSql() {
		mSqlBuilder.append("insert into ");
		mSqlBuilder.append(table);
		mSqlBuilder.append("()");
		mSqlBuilder.append("values");
		mSqlBuilder.append("()");
	}

	/**
	 * Writes nothing by itself; its columnAndValue method adds the pairs.
	 */
	public ColumnAndValue columnAndValueTemplate() {
		return new ColumnAndValue(mSqlBuilder);
	}

	public ColumnAndValue columnAndValue(String column, Object value) {
		mColumnAndValue = new ColumnAndValue(mSqlBuilder, column, value);
		return mColumnAndValue;
	}

	public class ColumnAndValue extends SqlColumnBuilder {

		protected void setValue(Object value) {
			// Null values are rejected, which is why SqliteDataSupport.insert skips nulls before
			// calling.
			Assert.notNull(value, "[insert set sql faild] -column:" + mColumn
					+ ": value must be not null");
			checkValue(mColumn, mType, value, "[insert set sql faild] -");
			mValue = value;
		}

		public ColumnAndValue(StringBuilder stringBuilder) {
			initBuilder(stringBuilder);
		}

		public ColumnAndValue(StringBuilder stringBuilder, String column,
				Object value) {
			setColumn(column);
			setValue(value);
			initBuilder(stringBuilder);
			appendSql();
		}

		@Override
		protected void initBuilder(StringBuilder stringBuilder) {
			mSqlBuilder = stringBuilder;
		}

		@Override
		protected void appendSql() {
			// True only for the first pair: the outer mColumnAndValue is set only after that first
			// constructor returns.
			boolean firstColumn = Validator.isNull(mColumnAndValue);
			// idx - 1 is the ")" before "values". In "insert into t()values()" it is index 14, so
			// column a gives "t(a)values()". Then offset - 1 (index 23) puts 1 inside the last
			// brackets: "t(a)values(1)".
			int idx = mSqlBuilder.indexOf("values");
			if (firstColumn) {
				mSqlBuilder.insert(idx - 1, mColumn);
			} else {
				mSqlBuilder.insert(idx - 1, "," + mColumn);
			}
			int offset = mSqlBuilder.length();
			if (firstColumn) {
				insertObject(offset - 1, mValue, null, 0);
			} else {
				// A later pair gets a leading comma. Adding b = "x" to the example above gives
				// "t(a,b)values(1,'x')".
				insertObject(offset - 1, mValue, ",", 0);
			}
		}

		public ColumnAndValue columnAndValue(String column, Object value) {
			ColumnAndValue columnAndValue;
			// After the first pair, this writes through this object's own fields and returns the
			// first instance that was stored. Every instance shares the one builder.
			if (Validator.isNotNull(mColumnAndValue)) {
				initBuilder(mSqlBuilder);
				setColumn(column);
				setValue(value);
				appendSql();
				columnAndValue = mColumnAndValue;
			} else {
				columnAndValue = new ColumnAndValue(mSqlBuilder, column, value);
				mColumnAndValue = columnAndValue;
			}
			return columnAndValue;
		}

		private Object mValue;

	}

}
