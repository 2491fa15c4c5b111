/*
 * Base for data-access classes. It builds SQL with the SQLAssembler singleton, logs each statement
 * under "[SQL]" and runs it through the SqliteTemplete singleton. Query helpers turn cursor rows
 * into maps and then into entities with an EntityMapper. insert(T) builds an insert statement from
 * an entity's non-null fields.
 */
package com.zalronor.kindergarten.lib.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.zalronor.kindergarten.lib.common.utils.CursorUtils;
import com.zalronor.kindergarten.lib.common.utils.SqlSupport;
import com.zalronor.kindergarten.lib.entity.ProtoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SqliteDataSupport<T extends SqlSupportEntity> {

	protected List<T> queryEntityList(SqlBuilder builder,
			EntityMapper<T> entityMapper) {
		Log.d("[SQL]", builder.toString());
		Cursor cursor = mTemplete.rawQuery(builder.toString());
		List<Map> queryMapList = CursorUtils
				.queryForMapList(cursor);
		List<T> entityList = new ArrayList<>();
		for (Map map : queryMapList) {
			entityList.add(entityMapper.mapper(map));
		}
		return entityList;
	}

	protected long queryEntityCount(SqlBuilder builder) {
		Log.d("[SQL]", builder.toString());
		Cursor cursor = mTemplete.rawQuery(builder.toString());
		// Reads column 0 of the first row, so the query must return at least one row, as select
		// count(*) does.
		cursor.moveToFirst();
		long result = cursor.getLong(0);
		cursor.close();
		return result;
	}

	protected T queryEntity(SqlBuilder builder, EntityMapper<T> entityMapper) {
		List<T> results = queryEntityList(builder, entityMapper);
		// More than one row throws SQLiteException, and no rows gives null.
		if (results.size() > 1) {
			throw new SQLiteException(
					"[query faild] - the query result not uniqueness");
		}
		return results.size() == 0 ? null : results.get(0);
	}

	public boolean insert(T sqlSupportEntity) {
		Insert insert = mAssembler.insert(sqlSupportEntity.relationTable());
		Insert.ColumnAndValue columnAndValue = insert.columnAndValueTemplate();
		String[] resolver = sqlSupportEntity.getRawResolver();
		ProtoEntity.DataEngine dataEngine = sqlSupportEntity.getDataEngine();
		// Each value is looked up by column name. The raw column is still passed on, so setColumn
		// can split off its type. Nulls are skipped because ColumnAndValue.setValue rejects them.
		for (int i = 0; i < resolver.length; i++) {
			Object value = dataEngine.getSource(
					SqlSupport.rawName(resolver[i]), null);
			if (value != null) {
				columnAndValue.columnAndValue(resolver[i], value);
			}
		}
		// If every value is null, nothing is spliced in and the statement stays "insert into
		// t()values()".
		return insert(columnAndValue);
	}

	protected boolean delete(SqlBuilder builder) {
		Log.d("[SQL]", builder.toString());
		// Success means the template call returned more than zero; update, insert and createTable
		// below use the same test.
		return mTemplete.delete(builder.toString()) > 0;
	}

	protected boolean update(SqlBuilder builder) {
		Log.d("[SQL]", builder.toString());
		return mTemplete.update(builder.toString()) > 0;
	}

	protected boolean insert(SqlBuilder builder) {
		Log.d("[SQL]", builder.toString());
		return mTemplete.insert(builder.toString()) > 0;
	}

	public boolean createTable(SqlBuilder builder) {
		Log.d("[SQL]", builder.toString());
		return mTemplete.create(builder.toString()) > 0;
	}

	protected SQLAssembler getSQLAssembler() {
		return mAssembler;
	}

	/**
	 * Both singletons are fetched once for each data-support object when it is built.
	 */
	private SqliteTemplete mTemplete = SqliteTemplete.instance();
	private SQLAssembler mAssembler = SQLAssembler.instance();
}
