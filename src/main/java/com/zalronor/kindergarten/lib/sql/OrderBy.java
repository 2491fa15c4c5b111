/*
 * Appends " order by column" to the shared statement builder, using only the name part of the raw
 * column from SqlSupport.rawName. asc() and desc() append a direction and return a builder that
 * can still add a limit. Calling limit() directly leaves out the direction.
 */
package com.zalronor.kindergarten.lib.sql;

import com.zalronor.kindergarten.lib.common.utils.SqlSupport;

public class OrderBy extends SqlBuilder {

	public OrderBy(StringBuilder stringBuilder, String column) {
		this.column = SqlSupport.rawName(column);
		initBuilder(stringBuilder);
		appendSql();
	}

	@Override
	protected void initBuilder(StringBuilder stringBuilder) {
		mSqlBuilder = stringBuilder;
	}

	@Override
	protected void appendSql() {
		mSqlBuilder.append(" order by ");
		mSqlBuilder.append(column);
	}

	public Limit limit(Integer page, Integer count) {
		return new Limit(mSqlBuilder, page, count);
	}

	public Asc asc() {
		return new Asc(mSqlBuilder);
	}

	public Desc desc() {
		return new Desc(mSqlBuilder);
	}

	public class Asc extends SqlPageBuilder {

		public Asc(StringBuilder stringBuilder) {
			initBuilder(stringBuilder);
			appendSql();
		}

		@Override
		protected void initBuilder(StringBuilder stringBuilder) {
			mSqlBuilder = stringBuilder;
		}

		@Override
		protected void appendSql() {
			// The trailing space together with Limit's leading space gives two spaces, which SQL
			// ignores.
			mSqlBuilder.append(" asc ");
		}
	}

	public class Desc extends SqlPageBuilder {

		public Desc(StringBuilder stringBuilder) {
			initBuilder(stringBuilder);
			appendSql();
		}

		@Override
		protected void initBuilder(StringBuilder stringBuilder) {
			mSqlBuilder = stringBuilder;
		}

		@Override
		protected void appendSql() {
			mSqlBuilder.append(" desc ");
		}
	}

	private String column;

}
