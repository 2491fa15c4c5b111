/*
 * Method names that HttpTemplate and HttpDataLoader compare with equals to choose POST or GET
 * handling.
 */
package com.zalronor.kindergarten.lib.http;

/**
 * 请求方式配置
 */
public class HttpMethod {
	public static final String GET = "GET";
	public static final String POST = "POST";
}
