/*
 * Holds one untyped result; HttpTemplate and HttpResourceCache create anonymous subclasses when a
 * request supplies no response of its own.
 */
package com.zalronor.kindergarten.lib.http;

public abstract class CommonResponse implements Response {

	protected Object result;

	@Override
	public void setResult(Object t) {
		this.result = t;
	}

	@Override
	public Object getResult() {
		return result;
	}

}
