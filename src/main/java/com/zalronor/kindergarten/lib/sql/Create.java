/*
 * Builds a SQLite "create table" statement in one StringBuilder that the statement and its column
 * builders share. The constructor writes "create table name(". primaryColumn must come next; it
 * writes the key column and a closing ")". Each later column removes that trailing ")" and appends
 * ",column type null|not null [default v])". This keeps the text a whole statement after every
 * step. setColumn splits each raw column argument into name and type.
 */
package com.zalronor.kindergarten.lib.sql;

import com.zalronor.kindergarten.lib.common.utils.Validator;

public class Create extends SqlBuilder {

	private PrimaryColumn primaryColumn;

	private Column mColumnObject;

	private String tableName;

	public Create(String tableName) {
		this.tableName = tableName;
		initBuilder(new StringBuilder());
		appendSql();
	}

	@Override
	protected void initBuilder(StringBuilder stringBuilder) {
		mSqlBuilder = stringBuilder;
	}

	@Override
	protected void appendSql() {
		mSqlBuilder.append("create table ");
		mSqlBuilder.append(tableName);
		mSqlBuilder.append("(");
	}

	/**
	 * Must be the first column call. Column.appendSql deletes the last character, expecting the
	 * ")" that this call writes.
	 */
	public Column primaryColumn(String name, boolean autoIncrement) {
		primaryColumn = new PrimaryColumn(mSqlBuilder, name, autoIncrement);
		return primaryColumn;
	}

	public class Column extends SqlColumnBuilder {
		protected void setDefaultValue(Object value) {
			if (Validator.isNotNull(value)) {
				// Runs only for a non-null default; the inherited checkValue hook does nothing.
				checkValue(mColumn, mType, value, "[create column sql failed] -");
			}
			mDefaultValue = value;
		}

		public Column(StringBuilder stringBuilder, String name,
				boolean allowNull, Object defaultValue) {
			mAllowNull = allowNull;
			setColumn(name);
			setDefaultValue(defaultValue);
			initBuilder(stringBuilder);
			appendSql();
		}

		public Column() {
		}

		@Override
		protected void initBuilder(StringBuilder stringBuilder) {
			mSqlBuilder = stringBuilder;
		}

		@Override
		protected void appendSql() {
			// Drops the ")" that ended the text so far, so this column goes before a new closing
			// ")". For example "...primary key not null)" becomes "...primary key not null,name
			// text null)".
			mSqlBuilder.deleteCharAt(mSqlBuilder.length() - 1);

			mSqlBuilder.append(",");
			mSqlBuilder.append(mColumn);
			mSqlBuilder.append(" ");
			mSqlBuilder.append(mType);
			mSqlBuilder.append(" ");
			// allow null
			mSqlBuilder.append(mAllowNull ? "null" : "not null");
			// default value
			if (Validator.isNotNull(mDefaultValue)) {
				mSqlBuilder.append(" ");
				mSqlBuilder.append("default ");
				// appendObject puts strings in quotes, so a default of a String x is written as
				// default 'x'.
				appendObject(mDefaultValue, null, 0);
			}

			mSqlBuilder.append(")");

		}

		/**
		 * Overwrites this same object's fields and appends another column. Chained calls therefore
		 * all change one instance.
		 */
		public Column column(String name, boolean allowNull, Object defaultValue) {
			mAllowNull = allowNull;
			setColumn(name);
			setDefaultValue(defaultValue);
			appendSql();
			return this;
		}

		protected Object mDefaultValue;
		protected boolean mAllowNull;
	}

	public class PrimaryColumn extends Column {

		/**
		 * Unlike Column, nothing is deleted first, so this must follow the "(" directly; it ends
		 * with the ")" that later columns remove.
		 */
		protected void appendSql() {
			mSqlBuilder.append(mColumn);
			mSqlBuilder.append(" ");
			mSqlBuilder.append(mType);
			mSqlBuilder.append(" ");
			mSqlBuilder.append("primary key ");
			mSqlBuilder.append(autoIncrement ? "autoincrement " : "");
			mSqlBuilder.append("not null");
			mSqlBuilder.append(")");
		}

		public PrimaryColumn(StringBuilder stringBuilder, String name,
				boolean autoIncrement) {
			this.autoIncrement = autoIncrement;
			setColumn(name);
			initBuilder(stringBuilder);
			appendSql();
		}

		/**
		 * Builds a new Column on the shared builder and keeps it in the outer mColumnObject.
		 * Further chained calls go through Column.column on that object.
		 */
		public Column column(String name, boolean allowNull, Object defaultValue) {
			mColumnObject = new Column(mSqlBuilder, name, allowNull,
					defaultValue);
			return mColumnObject;
		}

		private boolean autoIncrement;

	}

}
