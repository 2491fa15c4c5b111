/*
 * Builds "delete from table" in a new StringBuilder. where() keeps writing to the same builder, so
 * this Delete's toString also shows the conditions added there.
 */
package com.zalronor.kindergarten.lib.sql;

public class Delete extends SqlBuilder {

	private String tableName;

	public Delete(String tableName) {
		this.tableName = tableName;
		initBuilder(new StringBuilder());
		appendSql();
	}

	protected void initBuilder(StringBuilder stringBuilder) {
		mSqlBuilder = stringBuilder;
	}

	protected void appendSql() {
		mSqlBuilder.append("delete from ");
		mSqlBuilder.append(tableName);
	}

	public Where where() {
		return new Where(mSqlBuilder);
	}

}
