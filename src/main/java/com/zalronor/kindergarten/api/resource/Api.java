/*
 * Holds the server base address and the relative path of each server action. All but the version
 * check go through one index script and differ only in the action query parameter. The paths begin
 * with "/" and the default base has no trailing slash, so the two join by plain concatenation.
 */
package com.zalronor.kindergarten.api.resource;

public interface Api {
	/**
	 * Read once when the interface is initialized. Setting the kindergarten.server system property
	 * before first use points every request at another server; otherwise the built-in default is
	 * used.
	 */
	public final static String SERVICE_ADDRESS = System.getProperty("kindergarten.server", "http://203.0.113.10:8081");
	public final static String USER_LOGIN_URL = "/king2/index.php?g=Api&m=Index&a=login";
	public final static String GET_BABYSHOW_LIST_URL = "/king2/index.php?g=Api&m=Index&a=get_gellary_list";
	public final static String GET_NEWEST_NOTICE_LIST_URL = "/king2/index.php?g=Api&m=Index&a=get_news_list";
	public final static String GET_NEWEST_NOTICE_DETAIL_URL = "/king2/index.php?g=Api&m=Index&a=get_news_detail";
	
	/**
	 * The screen list and class board actions have no counterpart in ApiTest.
	 */
	public final static String GET_SCREEN_LIST = "/king2/index.php?g=Api&m=Index&a=get_screen_list";
	public final static String GET_CLASS_BOARD = "/king2/index.php?g=Api&m=Index&a=get_class_board";
	//message方面
	public final static String GET_UNREAD_URL = "/king2/index.php?g=Api&m=Index&a=get_unread_message";
	public final static String SEND_MESSAGE_URL = "/king2/index.php?g=Api&m=Index&a=submit_message";
	public final static String SEND_MAIL_URL = "/king2/index.php?g=Api&m=Index&a=submit_mail";
	public final static String CHAT_CONFIRM_URL = "/king2/index.php?g=Api&m=Index&a=confirm_message";
	//退出登录
	public final static String USER_LOGOUT_URL = "/king2/index.php?g=Api&m=Index&a=logout";

	//版本更新
	public final static String CHECK_VERSION = "/king2/App_files/app_version";
	
	
	
}
