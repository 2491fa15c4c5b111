/*
 * Top-level keys of every JSON reply, which ApiResponse reads to judge status and which subclasses
 * use to extract the payload.
 */
package com.zalronor.kindergarten.api.resource;

public interface ApiCommonResponse {
	/**return状态码， 0表示请求无异常，其它表示有异常发生，具体异常参考ErrorCode(ApiError)~**/
	public final static String Return = "Return";
	/**异常描述信息**/
	public final static String Detail = "Detail";
	/**返回的业务信息**/
	public final static String Data = "Data";
}
