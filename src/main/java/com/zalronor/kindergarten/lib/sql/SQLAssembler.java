/*
 * Starting point that creates statement builders. Each method returns a new builder with its own
 * StringBuilder, so the shared instance holds no state for any statement. The nested holder class
 * creates that instance when instance() is first called.
 */
package com.zalronor.kindergarten.lib.sql;

public class SQLAssembler {

	public static SQLAssembler instance() {
		return Singleton.sqlAssembler;
	}

	/**
	 * With only a table name, this returns a count query, not a column select.
	 */
	public SelectCount select(String table) {
		return new SelectCount(table);
	}

	public Select select(String table, String[] columns) {
		return new Select(table, columns);
	}

	public Update update(String table) {
		return new Update(table);
	}

	public Delete delete(String table) {
		return new Delete(table);
	}

	public Insert insert(String table) {
		return new Insert(table);
	}

	public Create create(String table) {
		return new Create(table);
	}

	private static class Singleton {
		private static SQLAssembler sqlAssembler = new SQLAssembler();
	}

}
