/*
 * Names of the request parameters sent to the server, kept in one place so that every request
 * spells them the same way. The constant names differ from their values in places, so match on the
 * value when comparing with server logs.
 */
package com.zalronor.kindergarten.api.resource;

public interface ApiCommonRequest {
	public final static String ACCOUNT = "account";
	public final static String PASSWARD = "password";
	public final static String PAGE_COUNT = "page_count";
	public final static String PAGE_INDEX = "page_index";
	public final static String ALIAS = "alias";
	public final static String SYSTEM = "system";
	public final static String DEVICETYPE = "devicetype";
	public final static String ID = "id";
	public final static String CONTENT = "content";
	public final static String TITLE = "title";
	public final static String MESSAGE_ID = "message_id";
	public final static String ACCESSTOKEN = "accesstoken";
	
}
