/*
 * Gives entities a key-value data layer, a DataEngine backed by a JSONBean, that subclasses read
 * and write through getSource and setSource. Attaching data through either setDataEngine overload
 * first replaces the source or the engine, then calls translate, a hook that subclasses override
 * to copy values into their own fields. The copy constructor, convert and cloneable all leave two
 * entities holding the same DataEngine reference, so a write through one is seen by the other.
 */
package com.zalronor.kindergarten.lib.entity;

import android.util.Log;

import com.zalronor.kindergarten.lib.common.json.JSONBean;
import com.zalronor.kindergarten.lib.common.utils.ClassUtils;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;

public abstract class ProtoEntity implements Serializable, Cloneable {

	private DataEngine dataEngine;

	/**
	 * Starts with an engine over an empty JSONBean, so getSource works before any data is
	 * attached.
	 */
	protected ProtoEntity() {
		this.dataEngine = new DataEngine();
	}

	protected ProtoEntity(ProtoEntity protoEntity) {
		this.dataEngine = protoEntity.getDataEngine();
	}

	/**
	 * Any type other than JSONBean or Map is only logged. translate still runs on the existing data
	 * source.
	 */
	public void setDataEngine(Object obj) {
		if (obj instanceof JSONBean) {
			this.dataEngine.setDataSource((JSONBean) obj);
		} else if (obj instanceof Map) {
			this.dataEngine.setDataSource((Map) obj);
		} else {
			Log.e("[dataEngine]", " not data conversion types");
		}
		this.translate(this.dataEngine);
	}

	protected void setDataEngine(DataEngine dataEngine) {
		// 链接数据层
		this.dataEngine = dataEngine;
		this.translate(this.dataEngine);
	}

	/**
	 * Takes over the other entity's engine reference rather than its values, then runs translate
	 * on it.
	 */
	public void convert(ProtoEntity protoEntity) {
		this.setDataEngine(protoEntity.getDataEngine());
	}

	protected void translate(DataEngine dataEngine) {
	};

	public DataEngine getDataEngine() {
		return this.dataEngine;
	}

	/**
	 * The cast is unchecked; for Integer, String, Double and Long the engine already converts, but
	 * for any other class the raw stored value is returned, and a type mismatch only fails where
	 * the caller assigns it.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T getSource(String key, Class<T> toCls) {
		return (T) this.dataEngine.getSource(key, toCls);
	}

	protected void setSource(String key, Object value) {
		this.dataEngine.setSource(key, value);
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares this entity's DataEngine; the result
	 * is null when clone throws.
	 */
	public ProtoEntity cloneable(){
		ProtoEntity protoEntity = null;
		try {
			protoEntity = (ProtoEntity) this.clone();
		} catch (CloneNotSupportedException e) {
			Log.e("[protoEntity]", e.getMessage());
		}
		return protoEntity;
	}

	public abstract String[] getResolver();

	/**
	 * A non-static inner class, so each engine is tied to the entity instance that created it.
	 */
	public final class DataEngine implements Serializable {

		private static final long serialVersionUID = 1L;

		private JSONBean dataSource; // 数据类型容器

		public DataEngine() {
			this.dataSource = new JSONBean(); // 数据初始化
		}

		/**
		 * 设置数据源
		 * 
		 * @param dataSource
		 */
		void setDataSource(JSONBean dataSource) {
			this.dataSource = dataSource;
		}

		void setDataSource(Map map) {
			this.dataSource = new JSONBean(map);
		}

		/**
		 * Picks the JSONBean accessor by target class, checked in order Integer, String, Double,
		 * Long; any other class falls through to opt and gets the stored value unconverted.
		 */
		public Object getSource(String key, Class<?> toCls) {
			if (ClassUtils.isEqual(toCls, Integer.class))
				return this.dataSource.optInt(key);
			if (ClassUtils.isEqual(toCls, String.class))
				return this.dataSource.optString(key);
			if (ClassUtils.isEqual(toCls, Double.class))
				return this.dataSource.optDouble(key);
			if (ClassUtils.isEqual(toCls, Long.class))
				return this.dataSource.optLong(key);
			else
				return this.dataSource.opt(key);
		}

		public Object getSource(String key) {
			try {
				// get is called only so that a missing key prints a stack trace; the value
				// returned comes from opt either way.
				this.dataSource.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this.dataSource.opt(key);
		}

		public void setSource(String key, Object value) {
			try {
				// A failed put is printed and swallowed, so the caller cannot tell that the value
				// was not stored.
				this.dataSource.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
