/*
 * Stores a list of screen entries, each with a title, detail, url and image text. Rows are
 * inserted one at a time, read back all together with no filter or order, and cleared all at once
 * with deleteScreenAll. A single shared instance is reached through getInstance, and rows are
 * mapped through ScreenEntityMapper.
 */
package com.zalronor.kindergarten.app.dao;

import com.zalronor.kindergarten.app.entity.ScreenEntity;
import com.zalronor.kindergarten.lib.sql.EntityMapper;
import com.zalronor.kindergarten.lib.sql.SqlBuilder;
import com.zalronor.kindergarten.lib.sql.SqliteDataSupport;

import java.util.List;
import java.util.Map;

public class ScreenDao extends SqliteDataSupport<ScreenEntity> {

    public static class Singleton {
        public static ScreenDao screenDao = new ScreenDao();
    }

    public static ScreenDao getInstance() {

        return Singleton.screenDao;
    }

    public void createScreenTable(ScreenEntity screenEntity) {

        // title, detail and url carry the flag true and screenImg carries false; the primary id is
        // an integer column.
        SqlBuilder sqlBuilder = ScreenDao.this.getSQLAssembler().create(screenEntity.relationTable())
                .primaryColumn("id:integer", true)
                .column("screenTitle:text", true, null)
                .column("screenDetail:text", true, null)
                .column("screenUrl:text", true, null)
                .column("screenImg:text", false, null);

        super.createTable(sqlBuilder);

    }

    /**
     * Returns whatever super.insert reports for the entity.
     */
    public boolean insertScreen(ScreenEntity screenEntity) {

        return super.insert(screenEntity);


    }
    public List<ScreenEntity> queryScreenList(ScreenEntity screenEntity){

        // No where or order clause, so every row comes back in the database's order.
        SqlBuilder sqlBuilder = ScreenDao.this.getSQLAssembler().select(screenEntity.relationTable(), screenEntity.getResolver());
        List<ScreenEntity> screenEntityList = super.queryEntityList(sqlBuilder, new ScreenEntityMapper());
        return screenEntityList;
    }
    public void deleteScreenAll(ScreenEntity screenEntity){

        // No where clause, so every row in the table is removed.
        SqlBuilder sqlBuilder = ScreenDao.this.getSQLAssembler().delete(screenEntity.relationTable());
        super.delete(sqlBuilder);

    }

    public class ScreenEntityMapper implements EntityMapper<ScreenEntity> {

        @Override
        public ScreenEntity mapper(Map row) {
            ScreenEntity newObject = new ScreenEntity();
            newObject.setDataEngine(row);
            return newObject;
        }
    }

}
