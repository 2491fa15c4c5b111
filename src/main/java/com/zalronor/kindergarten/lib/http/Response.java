/*
 * Untyped result holder filled by HttpTemplate and HttpResourceCache, with two status-code
 * constants.
 */
package com.zalronor.kindergarten.lib.http;

/**
 * 标记返回信息的反馈状态
 * 
 */
public interface Response {

	static final int FAILD = 0x00;
	static final int SUCCEED = 0x01;

	void setResult(Object result);
	
	Object getResult();
}
