/*
 * Keeps one row per chat date and user, so chat history can be listed by day. insertChatDate looks
 * up the date and user pair first and writes only if it is absent. queryListChatDate pages through
 * a user's dates newest first, using page values carried on the entity. A single shared instance
 * is reached through getInstance, and both queries build rows with ChatDateEntityMapper.
 */
package com.zalronor.kindergarten.app.dao;

import android.util.Log;

import com.zalronor.kindergarten.app.entity.ChatDateEntity;
import com.zalronor.kindergarten.lib.sql.EntityMapper;
import com.zalronor.kindergarten.lib.sql.SqlBuilder;
import com.zalronor.kindergarten.lib.sql.SqliteDataSupport;

import java.util.List;
import java.util.Map;

public class ChatDateDao extends SqliteDataSupport<ChatDateEntity> {

    public static class Singleton {
        public static ChatDateDao chatDao = new ChatDateDao();
    }

    public static ChatDateDao getInstance() {

        return Singleton.chatDao;
    }
    public void createChatDateTable(ChatDateEntity chatEntity) {

        SqlBuilder sqlBuilder = ChatDateDao.this.getSQLAssembler().create(chatEntity.relationTable())
                .primaryColumn("id:integer", true)
                .column("chatDate:text", false, null)
                .column("chatUserId:text", false, null);

        super.createTable(sqlBuilder);

    }
    public void insertChatDate(ChatDateEntity chatEntity) {

        // Repeated calls with the same date and user insert only once; later calls only log.
        boolean isExist = queryChatDateEntity(chatEntity);
        if (!isExist){
            super.insert(chatEntity);
        }else {

            Log.i("sql", "current date is exist");
        }
    }
    public long queryListCount(ChatDateEntity chatEntity){

        SqlBuilder sqlBuilder = ChatDateDao.this.getSQLAssembler().select(chatEntity.relationTable())
                .where().column("chatUserId:text").equal(chatEntity.getChatUserId());
        return super.queryEntityCount(sqlBuilder);

    }
    public boolean queryChatDateEntity(ChatDateEntity chatEntity){

        SqlBuilder sqlBuilder = ChatDateDao.this.getSQLAssembler().select(chatEntity.relationTable(), chatEntity.getResolver())
                .where().column("chatDate:text").equal(chatEntity.getChatDate()).and().column("chatUserId:text").equal(chatEntity.getChatUserId());
        // Returns true when any row matched both the date and the user.
        ChatDateEntity chatDateEntity = super.queryEntity(sqlBuilder, new ChatDateEntityMapper());
        return chatDateEntity != null;
    }
    public List<ChatDateEntity> queryListChatDate(ChatDateEntity  chatEntity){

        // chatDate is sorted as text, so the newest-first order holds only when dates compare
        // correctly as strings. pageIndex and pageCount are passed to limit unchanged.
        SqlBuilder sqlBuilder = ChatDateDao.this.getSQLAssembler().select(chatEntity.relationTable(), chatEntity.getResolver())
                .where().column("chatUserId:text").equal(chatEntity.getChatUserId()).orderBy("chatDate:text").desc().limit(chatEntity.getPageIndex(), chatEntity.getPageCount());
        return super.queryEntityList(sqlBuilder, new ChatDateEntityMapper());
    }


    /**
     * A non-static inner class, so each instance needs an enclosing ChatDateDao; both queries
     * share it.
     */
    public class ChatDateEntityMapper implements EntityMapper<ChatDateEntity> {

        @Override
        public ChatDateEntity mapper(Map row) {

            ChatDateEntity newObject = new ChatDateEntity();
            newObject.setDataEngine(row);
            return newObject;

        }
    }
}
