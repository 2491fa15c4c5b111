/*
 * Base class for entities stored through ProtoEntity. Subclasses fill rawResolver with raw column
 * specs in initRawResolver, and both constructors call it. Subclasses also name their table in
 * relationTable. getSource and setSource turn a raw column into its name, and for reads its type
 * class, before passing on to ProtoEntity.
 */
package com.zalronor.kindergarten.lib.sql;

import com.zalronor.kindergarten.lib.common.utils.SqlSupport;
import com.zalronor.kindergarten.lib.entity.ProtoEntity;

public abstract class SqlSupportEntity extends ProtoEntity {

	protected String[] rawResolver;

	protected abstract void initRawResolver();

	public abstract String relationTable();

	protected String[] getRawResolver() {
		return rawResolver;
	}

	/**
	 * initRawResolver runs inside the superclass constructor, before subclass field initializers.
	 * Fields a subclass sets in initializers are still unset while it runs.
	 */
	protected SqlSupportEntity() {
		initRawResolver();
	}

	protected SqlSupportEntity(ProtoEntity protoEntity) {
		super(protoEntity);
		initRawResolver();
	}

	protected Object getSource(String rawColumn) {
		return super.getSource(SqlSupport.rawName(rawColumn),
				SqlSupport.getClassType(SqlSupport.rawType(rawColumn)));
	}

	protected void setSource(String rawColumn, Object value) {
		super.setSource(SqlSupport.rawName(rawColumn), value);
	}

	public String[] getResolver() {
		// Returns a new array holding only the name part of each raw column.
		String[] ret = new String[rawResolver.length];
		for (int i = 0; i < rawResolver.length; i++) {
			ret[i] = SqlSupport.rawName(rawResolver[i]);
		}
		return ret;
	}

}
