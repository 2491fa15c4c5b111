/*
 * Persists the local user record, with userId as the text primary key alongside a name and a
 * password. queryUserInfo reads with no filter and returns the single entity that queryEntity
 * yields. deleteUserInfo clears every row. The holder class is private, so the shared instance can
 * be reached only through getInstance.
 */
package com.zalronor.kindergarten.app.dao;

import com.zalronor.kindergarten.app.entity.UserEntity;
import com.zalronor.kindergarten.lib.sql.EntityMapper;
import com.zalronor.kindergarten.lib.sql.SqlBuilder;
import com.zalronor.kindergarten.lib.sql.SqliteDataSupport;

import java.util.Map;

public class UserDao extends SqliteDataSupport<UserEntity> {

    private static class Singleton {
        private static UserDao userDao = new UserDao();
    }

    public static UserDao getInstance(){
        return Singleton.userDao;
    }

    public void createUserTable(UserEntity  userEntity) {

        // Unlike the integer id tables, the key is the text userId, and its flag is false.
        SqlBuilder sqlBuilder = UserDao.this.getSQLAssembler().create(userEntity.relationTable())
                .primaryColumn("userId:text", false)
                .column("userName:text", false, null)
                .column("userPassword:text", false, null);
        super.createTable(sqlBuilder);

    }

    public void insertUserInfo(UserEntity  userEntity) {

            super.insert(userEntity);

    }
    public UserEntity queryUserInfo(UserEntity  userEntity){

        // No where clause, so the row returned does not depend on the entity's userId.
        SqlBuilder sqlBuilder = UserDao.this.getSQLAssembler().select(userEntity.relationTable(), userEntity.getResolver());
        return super.queryEntity(sqlBuilder, new EntityMapper<UserEntity>() {
            @Override
            public UserEntity mapper(Map row) {
                UserEntity newObject = new UserEntity();
                newObject.setDataEngine(row);
                return newObject;
            }
        });
    }
    public boolean deleteUserInfo(UserEntity userEntity){

       // Deletes every user row and returns the result of super.delete.
       SqlBuilder sqlBuilder = UserDao.this.getSQLAssembler().delete(userEntity.relationTable());
        return super.delete(sqlBuilder);
    }

}
