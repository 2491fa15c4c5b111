/*
 * Maps one chat message row of CHAT_CONTENT_TABLE onto the SqlSupportEntity base. Each public
 * final String names a column as name:type and is the key for getSource and setSource, so every
 * getter and setter reads or writes the base class store rather than a Java field. initRawResolver
 * registers all eight column specs, while pageIndex and pageCount stay plain fields outside that
 * list.
 */
package com.zalronor.kindergarten.app.entity;

import com.zalronor.kindergarten.lib.sql.SqlSupportEntity;

public class ChatContentEntity extends SqlSupportEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Three distinct status codes, 1 to 3; nothing in this class checks that sendStatus holds one
	 * of them.
	 */
	public static int SEND_SUCCESS = 1;
	public static int SEND_FAIL = 2;
	public static int SENDING = 3;
	
	/**
	 * A second code set that reuses 1 and 2, so a stored number alone does not say which set it
	 * came from.
	 */
	public static int TEACHER = 1;
	public static int PATRIARCH = 2;
	
	public final String id = "id:integer";
	public final String chatContent = "chatContent:text";
	public final String chatTime = "chatTime:text";
	public final String chatDate = "chatDate:text";
	public final String chatPerson = "chatPerson:integer";
	public final String chatUserId = "chatUserId:text";
	public final String sendStatus = "sendStatus:integer";
	public final String messageId = "messageId:text";
	/**
	 * Paging defaults to page 1 with 10 rows per page; these are not column specs, so they are not
	 * in rawResolver.
	 */
	private int pageIndex=1;
	private final int DEFAULT_PAGECOUNT = 10;
	private int pageCount = DEFAULT_PAGECOUNT;

	public String getMessageId() {
		return (String) getSource(messageId);
	}

	public void setMessageId(String messageId) {
		setSource(this.messageId, messageId);
	}

	/**
	 * Casts whatever the store holds under this key, so a value of another type fails with
	 * ClassCastException.
	 */
	public Integer getSendStatus() {
		return (Integer) getSource(sendStatus);
	}

	public void setSendStatus(Integer sendStatus) {
		setSource(this.sendStatus, sendStatus);
	}

	public String getChatDate() {
		return (String) getSource(chatDate);
	}

	public void setChatDate(String chatDate) {
		setSource(this.chatDate, chatDate);
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public Integer getChatPerson() {
		return (Integer) getSource(chatPerson);
	}

	public void setChatPerson(Integer chatPerson) {
		setSource(this.chatPerson, chatPerson);
	}

	public Integer getId() {
		return (Integer) getSource(id);
	}

	public void setId(Integer id) {
		setSource(this.id, id);
	}

	public String getChatContent() {
		return (String) getSource(chatContent);
	}

	public void setChatContent(String chatDetail) {
		setSource(this.chatContent, chatDetail);
	}

	public String getChatTime() {
		return (String) getSource(chatTime);
	}

	public void setChatTime(String chatTime) {
		setSource(this.chatTime, chatTime);
	}

	public String getChatUserId() {
		return (String) getSource(chatUserId);
	}

	public void setChatUserId(String chatUserId) {
		setSource(this.chatUserId, chatUserId);
	}

	@Override
	public String relationTable() {
		return "CHAT_CONTENT_TABLE";
	}

	@Override
	protected void initRawResolver() {
		rawResolver = new String[] { chatContent, chatTime, chatPerson,
				chatDate, id, chatUserId, sendStatus, messageId };
	}
}
