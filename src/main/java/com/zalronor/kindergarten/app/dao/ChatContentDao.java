/*
 * Data access for chat message rows, built on SqliteDataSupport, with each statement assembled
 * through SqlBuilder. One shared instance is reached through getInstance. Every method takes a
 * ChatContentEntity that supplies the table name through relationTable and the filter or update
 * values. Result rows come back through an EntityMapper that builds a new entity and fills it with
 * setDataEngine. createChatTable declares the columns that the other statements name, so column
 * names must stay in step across methods.
 */
package com.zalronor.kindergarten.app.dao;

import com.zalronor.kindergarten.app.entity.ChatContentEntity;
import com.zalronor.kindergarten.lib.sql.EntityMapper;
import com.zalronor.kindergarten.lib.sql.SqlBuilder;
import com.zalronor.kindergarten.lib.sql.SqliteDataSupport;

import java.util.List;
import java.util.Map;

public class ChatContentDao extends SqliteDataSupport<ChatContentEntity> {

    /**
     * A holder class: chatDao is created when Singleton is first touched, and because it is public
     * it can also be read directly.
     */
    public static class Singleton {
        public static ChatContentDao chatDao = new ChatContentDao();
    }

    public static ChatContentDao getInstance() {

        return Singleton.chatDao;
    }

    public void createChatTable(ChatContentEntity chatEntity) {

        // Column specs take the form "name:type". id is the primary column with the flag true; the
        // boolean after each other column is true only for chatContent.
        SqlBuilder sqlBuilder = ChatContentDao.this.getSQLAssembler().create(chatEntity.relationTable())
                .primaryColumn("id:integer", true)
                .column("chatContent:text", true, null)
                .column("chatDate:text", false, null)
                .column("chatPerson:integer", false, null)
                .column("chatTime:text", false, null)
                .column("sendStatus:integer", false, null)
                .column("messageId:text", false, null)
                .column("chatUserId:text", false, null);

        super.createTable(sqlBuilder);

    }

    public boolean insertChatContent(ChatContentEntity chatEntity) {

        // Mutates the caller's entity before inserting, so the stored and in-memory content both
        // carry doubled quotes.
        escapeSpecialChar(chatEntity);
        return super.insert(chatEntity);


    }

    /**
     * Matches on messageId alone, without chatUserId, so equal message ids under different users
     * can match.
     */
    public ChatContentEntity  queryChatContentByMessageId(ChatContentEntity chatEntity){

        SqlBuilder sqlBuilder =  ChatContentDao.this.getSQLAssembler().select(chatEntity.relationTable(), chatEntity.getResolver())
                .where().column("messageId:text").equal(chatEntity.getMessageId());
        return super.queryEntity(sqlBuilder, new EntityMapper<ChatContentEntity>() {
            @Override
            public ChatContentEntity mapper(Map row) {
                ChatContentEntity newObject = new ChatContentEntity();
                newObject.setDataEngine(row);
                return newObject;
            }
        });

    }

    /**
     * Sorts every row of the table by id in descending order, across all users, and keeps the
     * first. The result is the row with the highest id, or null when the table is empty.
     */
    public ChatContentEntity queryLastChatContentId(ChatContentEntity  chatEntity){

        SqlBuilder sqlBuilder = ChatContentDao.this.getSQLAssembler().select(chatEntity.relationTable(), chatEntity.getResolver())
                .orderBy("id:integer").desc();

        List<ChatContentEntity> chatContentEntityList = super.queryEntityList(sqlBuilder, new EntityMapper<ChatContentEntity>() {
            @Override
            public ChatContentEntity mapper(Map row) {
                ChatContentEntity newObject = new ChatContentEntity();
                newObject.setDataEngine(row);
                return newObject;
            }
        });
        return chatContentEntityList.isEmpty() ? null : chatContentEntityList.get(0);
    }



    public boolean updateChatContentById(ChatContentEntity chatEntity){

        // Changes only sendStatus and messageId, and only for the row whose id and chatUserId both
        // match; the boolean comes from super.update.
        SqlBuilder sqlBuilder = ChatContentDao.this.getSQLAssembler().update(chatEntity.relationTable()).set()
                .column("sendStatus:integer").value(chatEntity.getSendStatus())
                .column("messageId:text").value(chatEntity.getMessageId())
                .where().column("id:integer").equal(chatEntity.getId()).and()
                .column("chatUserId:text").equal(chatEntity.getChatUserId());
        return super.update(sqlBuilder);

    }

    public void deleteChatContentById(ChatContentEntity chatEntity){

        // Deletes by id alone, regardless of chatUserId.
        SqlBuilder sqlBuilder = ChatContentDao.this.getSQLAssembler().delete(chatEntity.relationTable())
                .where().column("id:integer").equal(chatEntity.getId());
        super.delete(sqlBuilder);

    }
    public long queryListCount(ChatContentEntity chatEntity){

        // Counts all messages that belong to one chatUserId.
        SqlBuilder sqlBuilder = ChatContentDao.this.getSQLAssembler().select(chatEntity.relationTable())
                .where().column("chatUserId:text").equal(chatEntity.getChatUserId());
        return super.queryEntityCount(sqlBuilder);

    }

    public List<ChatContentEntity> queryChatContentList(ChatContentEntity chatEntity){

        // Returns rows that match both the date and the user; no order is given, so row order is
        // left to the database.
        SqlBuilder sqlBuilder = ChatContentDao.this.getSQLAssembler().select(chatEntity.relationTable(), chatEntity.getResolver())
                .where().column("chatDate:text").equal(chatEntity.getChatDate()).and()
                        .column("chatUserId:text").equal(chatEntity.getChatUserId());
        List<ChatContentEntity> chatContentEntityList = super.queryEntityList(sqlBuilder, new EntityMapper<ChatContentEntity>() {
            @Override
            public ChatContentEntity mapper(Map row) {
                ChatContentEntity newObject = new ChatContentEntity();
                newObject.setDataEngine(row);
                return newObject;
            }
        });
        return chatContentEntityList;

    }

    /**
     * chatContent must be non-null, because contains is called on it directly.
     */
    public void escapeSpecialChar(ChatContentEntity  chatEntity){

        if (chatEntity.getChatContent().contains("'")){

            // Each single quote becomes two, so it's turns into it''s. The pattern and the
            // replacement hold no regex or group symbols, so replaceAll acts as a plain
            // replacement.
            chatEntity.setChatContent(chatEntity.getChatContent().replaceAll("'", "''"));

        }
    }
}
