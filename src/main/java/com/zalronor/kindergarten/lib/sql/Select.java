/*
 * Builds "select c1,c2 from table" and provides where, orderBy and limit, which keep writing to
 * the same StringBuilder.
 */
package com.zalronor.kindergarten.lib.sql;

public class Select extends SqlBuilder {

	private String table;
	private String[] columns;

	public Select(String table, String[] columns) {
		this.table = table;
		this.columns = columns;
		initBuilder(new StringBuilder());
		appendSql();
	}

	public Where where() {
		return new Where(mSqlBuilder);
	}

	public Limit limit(Integer page, Integer count) {
		return new Limit(mSqlBuilder, page, count);
	}

	public OrderBy orderBy(String column) {
		return new OrderBy(mSqlBuilder, column);
	}

	protected void initBuilder(StringBuilder stringBuilder) {
		mSqlBuilder = stringBuilder;
	}

	protected void appendSql() {
		mSqlBuilder.append("select ");
		for (String colum : columns) {
			mSqlBuilder.append(colum+",");
		}
		// Removes the comma after the last column: {"id","name"} gives "select id,name from t".
		// With an empty array, the space after "select" is removed instead.
		mSqlBuilder.deleteCharAt(mSqlBuilder.length() - 1);
		mSqlBuilder.append(" from ");
		mSqlBuilder.append(table);
	}
}
