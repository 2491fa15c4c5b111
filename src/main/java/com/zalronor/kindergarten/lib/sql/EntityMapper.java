/*
 * Maps one result row, as a column map, to an entity of type T.
 */
package com.zalronor.kindergarten.lib.sql;

import java.util.Map;

public interface EntityMapper<T extends SqlSupportEntity> {

	public T mapper(Map map);

}
