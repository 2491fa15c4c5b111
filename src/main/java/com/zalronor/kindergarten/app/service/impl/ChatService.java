/*
 * Backs the message board (我的留言板) through two parts. Local chat content and chat date tables are
 * managed through two singleton DAOs. Sending messages, fetching unread ones and confirming them
 * as read go to the server through the shared HTTP template. The local and remote methods do not
 * call each other here; each one delegates to a single DAO or template call, except
 * insertChatContent, which follows its insert with a lookup.
 */
package com.zalronor.kindergarten.app.service.impl;

import com.zalronor.kindergarten.api.request.ApiConfirmReadedRequest;
import com.zalronor.kindergarten.api.request.ApiObtainUnreadRequest;
import com.zalronor.kindergarten.api.request.ApiSendMessageRequest;
import com.zalronor.kindergarten.api.response.ApiCommonStatusResponse;
import com.zalronor.kindergarten.api.response.ApiObtainUnreadResponse;
import com.zalronor.kindergarten.api.response.ApiSendMessageResponse;
import com.zalronor.kindergarten.app.dao.ChatContentDao;
import com.zalronor.kindergarten.app.dao.ChatDateDao;
import com.zalronor.kindergarten.app.entity.ChatContentEntity;
import com.zalronor.kindergarten.app.entity.ChatDateEntity;
import com.zalronor.kindergarten.app.service.IChatService;
import com.zalronor.kindergarten.lib.http.HttpTemplate;
import com.zalronor.kindergarten.lib.service.LogicService;

import java.util.List;

/**
 * 我的留言板，聊天详情
 */
public class ChatService extends LogicService implements IChatService
{
    public static String NAME = "ChatService";

    /**
     * Both DAO singletons are fetched when the service is constructed and shared by all of its
     * methods.
     */
    private ChatContentDao chatContentDao = ChatContentDao.getInstance();

    private ChatDateDao chatDateDao = ChatDateDao.getInstance();

    @Override
    public String getServiceName()
    {
        return NAME;
    }

    @Override
    public void createChatContentTable()
    {
        chatContentDao.createChatTable(new ChatContentEntity());
    }

    /**
     * Returns the id of the stored row, found by asking the DAO for the last chat content id
     * matching the request after a successful insert. -1 means either the insert failed or the
     * lookup found no row.
     */
    @Override
    public int insertChatContent(ChatContentEntity reqEntity)
    {
        boolean insertSuccess = chatContentDao.insertChatContent(reqEntity);
        if (insertSuccess)
        {
            ChatContentEntity contentEntity = this.chatContentDao.queryLastChatContentId(reqEntity);
            if (contentEntity != null)
            {
                return contentEntity.getId();
            }
        }
        return -1;
    }

    @Override
    public void deleteChatContentById(ChatContentEntity reqEntity)
    {
        chatContentDao.deleteChatContentById(reqEntity);
    }

    @Override
    public boolean updateChatContentById(ChatContentEntity reqEntity)
    {
        return chatContentDao.updateChatContentById(reqEntity);
    }

    /**
     * Returns true when the DAO finds no row for the entity's message id and false when one
     * exists, so true means the message is absent.
     */
    @Override
    public boolean queryChatContentByMessageId(ChatContentEntity reqEntity)
    {
        ChatContentEntity returnEntity = chatContentDao.queryChatContentByMessageId(reqEntity);
        return returnEntity == null;
    }

    @Override
    public List<ChatContentEntity> queryChatContentList(ChatContentEntity reqEntity)
    {
        return this.chatContentDao.queryChatContentList(reqEntity);
    }

    @Override
    public void createChatDateTable()
    {
        // Creates the chat date table by handing the DAO a new empty ChatDateEntity.
        chatDateDao.createChatDateTable(new ChatDateEntity());
    }

    @Override
    public void insertChatDate(ChatDateEntity reqEntity)
    {
        chatDateDao.insertChatDate(reqEntity);
    }

    @Override
    public List<ChatDateEntity> queryChatDateList(ChatDateEntity reqEntity)
    {
        return chatDateDao.queryListChatDate(reqEntity);
    }

    /**
     * The three network calls share one pattern. The request object supplies its own HTTP method,
     * the template's parsed result is cast to the expected response type, and exceptions from the
     * call propagate to the caller.
     */
    @Override
    public ApiSendMessageResponse sendMessage(ApiSendMessageRequest apiSendMessageReq) throws Exception
    {
        ApiSendMessageResponse commonResponse = (ApiSendMessageResponse) getHttpTemplate().getJson(apiSendMessageReq,
                HttpTemplate.DEFAULT_ENCODEING,
                apiSendMessageReq.getRequestMethod());
        return commonResponse;
    }

    @Override
    public ApiObtainUnreadResponse obtainUnreadMessage(ApiObtainUnreadRequest apiObtainNoReadReq) throws Exception
    {
        ApiObtainUnreadResponse commonResponse = (ApiObtainUnreadResponse) getHttpTemplate().getJson(apiObtainNoReadReq,
                HttpTemplate.DEFAULT_ENCODEING,
                apiObtainNoReadReq.getRequestMethod());
        return commonResponse;
    }

    @Override
    public ApiCommonStatusResponse confirmReaded(ApiConfirmReadedRequest apiConfirmReq) throws Exception
    {
        ApiCommonStatusResponse commonResponse = (ApiCommonStatusResponse) getHttpTemplate().getJson(apiConfirmReq,
                HttpTemplate.DEFAULT_ENCODEING,
                apiConfirmReq.getRequestMethod());
        return commonResponse;
    }
}
