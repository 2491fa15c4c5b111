/*
 * Base class for services that gives subclasses the HTTP template, resource cache and SQLite
 * transaction singletons. Each is fetched with instance() when the object is built. The String
 * constructor also builds a DataProtection from a key. Subclasses must supply getServiceName.
 */
package com.zalronor.kindergarten.lib.service;

import com.zalronor.kindergarten.lib.common.security.DataProtection;
import com.zalronor.kindergarten.lib.common.utils.Assert;
import com.zalronor.kindergarten.lib.http.HttpResourceCache;
import com.zalronor.kindergarten.lib.http.HttpTemplate;
import com.zalronor.kindergarten.lib.sql.SqliteTransaction;

public abstract class LogicService {

	/**
	 * Only the String constructor sets dataProtection, so on a service built with the no-arg
	 * constructor this assertion fails.
	 */
	protected DataProtection getDataProtection() {
		Assert.notNull(dataProtection,
				"[LogicService] - null value,dataProtection must be init by constructor");
		return dataProtection;
	}

	protected HttpResourceCache getHttpResourceCache() {
		return httpResourceCache;
	}

	protected HttpTemplate getHttpTemplate() {
		return httpTemplate;
	}

	protected SqliteTransaction getTransaction() {
		return transaction;
	}

	public abstract String getServiceName();

	public LogicService() {

	}

	public LogicService(String safeKey) {
		dataProtection = new DataProtection(safeKey);
	}

	/**
	 * Field initializers run before either constructor body, whatever their place in the class.
	 */
	private HttpTemplate httpTemplate = HttpTemplate.instance();
	private HttpResourceCache httpResourceCache = HttpResourceCache.instance();
	private SqliteTransaction transaction = SqliteTransaction.instance();
	private DataProtection dataProtection;

}
