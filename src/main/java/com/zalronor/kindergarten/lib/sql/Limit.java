/*
 * Appends " limit offset,count" for a page counted from 1, with offset = (page - 1) * count. Page
 * 3 with count 10 gives " limit 20,10". A null page or count throws when unboxed.
 */
package com.zalronor.kindergarten.lib.sql;

public class Limit extends SqlBuilder {

	public Limit(StringBuilder stringBuilder, Integer page, Integer count) {
		this.page = page;
		this.count = count;
		initBuilder(stringBuilder);
		appendSql();
	}

	protected void initBuilder() {
	}

	@Override
	protected void initBuilder(StringBuilder stringBuilder) {
		mSqlBuilder = stringBuilder;
	}

	@Override
	protected void appendSql() {
		mSqlBuilder.append(" limit " + (page - 1) * count + "," + count);
	}

	private Integer page;
	private Integer count;

}
