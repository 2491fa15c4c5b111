/*
 * Builds "select count(*) from table", the single-value form that queryEntityCount reads. where()
 * adds conditions on the same builder.
 */
package com.zalronor.kindergarten.lib.sql;

public class SelectCount extends SqlBuilder {

	private String table;

	public SelectCount(String table) {
		this.table = table;
		initBuilder(new StringBuilder());
		appendSql();
	}

	public Where where() {
		return new Where(mSqlBuilder);
	}
	
	protected void initBuilder(StringBuilder stringBuilder) {
		mSqlBuilder = stringBuilder;
	}

	protected void appendSql() {
		mSqlBuilder.append("select count(*) from ");
		mSqlBuilder.append(table);
	}
}
