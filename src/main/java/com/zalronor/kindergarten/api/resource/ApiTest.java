/*
 * An alternative endpoint set in which each action is chosen by the action parameter of a single
 * mobile script.
 */
package com.zalronor.kindergarten.api.resource;

public interface ApiTest {
	/**
	 * Unlike Api, this base address is fixed and cannot be overridden through a system property.
	 */
	public final static String SERVICE_ADDRESS = "http://192.168.2.109";
	public final static String USER_LOGIN_URL = "/mobile.php?action=login";
	public final static String GET_BABYSHOW_LIST_URL = "/mobile.php?action=get_gellary_list";
	public final static String GET_NEWEST_NOTICE_LIST_URL = "/mobile.php?action=get_news_list";
	public final static String GET_NEWEST_NOTICE_DETAIL_URL = "/mobile.php?action=get_news_detail";
	
	//message方面
	public final static String GET_UNREAD_URL = "/mobile.php?action=get_unread_message";
	public final static String SEND_MESSAGE_URL = "/mobile.php?action=submit_message";
	public final static String SEND_MAIL_URL = "/mobile.php?action=submit_mail";
	public final static String CHAT_CONFIRM_URL = "/mobile.php?action=confirm_message";
	//退出登录
	public final static String USER_LOGOUT_URL = "/mobile.php?action=logout";
	

}
