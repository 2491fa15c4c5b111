/*
 * Declares SqlSupportEntity-based storage for ChatContentEntity and ChatDateEntity rows: table
 * creation, insert, query, update and delete. It also declares confirmReaded, obtainUnreadMessage
 * and sendMessage, which take Api request objects, return Api responses and may throw any
 * Exception.
 */
package com.zalronor.kindergarten.app.service;

import com.zalronor.kindergarten.api.request.ApiConfirmReadedRequest;
import com.zalronor.kindergarten.api.request.ApiObtainUnreadRequest;
import com.zalronor.kindergarten.api.request.ApiSendMessageRequest;
import com.zalronor.kindergarten.api.response.ApiCommonStatusResponse;
import com.zalronor.kindergarten.api.response.ApiObtainUnreadResponse;
import com.zalronor.kindergarten.api.response.ApiSendMessageResponse;
import com.zalronor.kindergarten.app.entity.ChatContentEntity;
import com.zalronor.kindergarten.app.entity.ChatDateEntity;

import java.util.List;

public interface IChatService {
	public void createChatContentTable();

	public void createChatDateTable();

	/**
	 * The final on these entity parameters binds neither implementers nor callers, since final on
	 * a parameter of an abstract method is not part of its signature.
	 */
	public int insertChatContent(final ChatContentEntity chatContent);
	
	public void insertChatDate(final ChatDateEntity chatdate);
	
	/**
	 * ChatDateEntity and ChatContentEntity both carry pageIndex and pageCount, defaulting to 1 and
	 * 10, so the same argument object can hold paging values.
	 */
	public List<ChatDateEntity> queryChatDateList(final ChatDateEntity chatdate);
	
	public boolean queryChatContentByMessageId(final ChatContentEntity chatContent);
	
	public List<ChatContentEntity> queryChatContentList(final ChatContentEntity chatContent);
	
	public boolean updateChatContentById(final ChatContentEntity chatContent);
	
	public void deleteChatContentById(final ChatContentEntity chatContent);

	/**
	 * 确认读取给定的消息
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiCommonStatusResponse confirmReaded(ApiConfirmReadedRequest param)
			throws Exception;

	/**
	 * 获取未读消息列表
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiObtainUnreadResponse obtainUnreadMessage(ApiObtainUnreadRequest param)
			throws Exception;

	/**
	 * 发送消息
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiSendMessageResponse sendMessage(ApiSendMessageRequest param)
			throws Exception;

}
