/*
 * Contract that HttpTemplate reads: full URL, parameter string and an optional response object to
 * fill.
 */
package com.zalronor.kindergarten.lib.http;

/**
 * @param <T>
 *            请求数据类的配置限制
 */
public interface Request<T extends Response> {

	String getRequestUrl();

	String getRequestParams();

	T getParticularResponse();

}
