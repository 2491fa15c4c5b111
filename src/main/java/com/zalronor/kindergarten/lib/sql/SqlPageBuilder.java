/*
 * Base for clauses that may be followed by a limit, which writes into the same builder.
 */
package com.zalronor.kindergarten.lib.sql;

public abstract class SqlPageBuilder extends SqlBuilder {

	public Limit limit(Integer page, Integer count) {
		return new Limit(mSqlBuilder, page, count);
	}
	
}
