/*
 * Maps a chat date row of CHAT_DATE_TABLE. The id, chatDate and chatUserId specs, each written as
 * name:type, are the keys into the SqlSupportEntity store that the accessors read and write, and
 * initRawResolver registers all three.
 */
package com.zalronor.kindergarten.app.entity;

import com.zalronor.kindergarten.lib.sql.SqlSupportEntity;

public class ChatDateEntity extends SqlSupportEntity {
	private static final long serialVersionUID = 1L;
	public final String id = "id:integer";
	public final String chatDate = "chatDate:text";
	public final String chatUserId = "chatUserId:text";
	/**
	 * Paging state kept as plain fields, starting at page 1 with 10 per page; it is not registered
	 * in rawResolver.
	 */
	private final int DEFAULT_PAGECOUNT = 10;
	private int pageIndex = 1;
	private int pageCount = DEFAULT_PAGECOUNT;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public Integer getId() {
		return (Integer) getSource(id);
	}

	public void setId(Integer id) {
		setSource(this.id, id);
	}

	public String getChatDate() {
		return (String) getSource(chatDate);
	}

	public void setChatDate(String chatDate) {
		setSource(this.chatDate, chatDate);
	}

	public String getChatUserId() {
		return (String) getSource(chatUserId);
	}

	public void setChatUserId(String chatUserId) {
		setSource(this.chatUserId, chatUserId);
	}

	@Override
	public String relationTable() {
		return "CHAT_DATE_TABLE";
	}

	@Override
	protected void initRawResolver() {
		rawResolver = new String[] { chatDate, id, chatUserId };
	}
}
