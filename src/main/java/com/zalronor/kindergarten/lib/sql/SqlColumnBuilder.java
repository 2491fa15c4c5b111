package com.zalronor.kindergarten.lib.sql;

import com.zalronor.kindergarten.lib.common.utils.SqlSupport;

public abstract class SqlColumnBuilder extends SqlColumnValidator {

	// column and type
	protected String mColumn;
	protected String mType;

	/**
	 * split raw column into name and type
	 * 
	 * @param name
	 */
	protected void setColumn(String name) {
		// mType is what checkValue receives and what create-table writes after the name.
		mColumn = SqlSupport.rawName(name);
		mType = SqlSupport.rawType(name);
	}

}
