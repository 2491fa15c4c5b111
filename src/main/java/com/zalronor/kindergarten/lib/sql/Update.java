/*
 * Builds an SQL update statement as text by chaining calls that all append to one shared
 * StringBuilder. The constructor writes the table, set() adds " set ", each column/value pair adds
 * an assignment, and where() hands the same builder to Where. Update keeps one Column and one
 * Value and reuses them for each later pair, so references returned earlier point at the same
 * objects. For example, new Update("t").set().column("a").value(1).column("b").value(2) yields
 * "update t set a = … , b = …", with the values rendered by appendObject.
 */
package com.zalronor.kindergarten.lib.sql;

import com.zalronor.kindergarten.lib.common.utils.Assert;
import com.zalronor.kindergarten.lib.common.utils.Validator;

/**
 * <p>@fileName com.zalronor.kindergarten.lib.sql.Update</p>
 */
public class Update extends SqlBuilder {
    private String mTableName;
    /**
     * Null until the first column call. After that, its presence is what makes column() emit a
     * separating comma.
     */
    private Column mColumn;
    private Value mValue;

    public Update(String tableName) {
        mTableName = tableName;
        initBuilder(new StringBuilder());
        appendSql();
    }

    public Set set() {
        return new Set(mSqlBuilder);
    }

    @Override
    protected void initBuilder(StringBuilder stringBuild) {
        mSqlBuilder = stringBuild;
    }

    @Override
    protected void appendSql() {
        mSqlBuilder.append("update ");
        mSqlBuilder.append(mTableName);
    }

    public class Set extends SqlSetColumnBuilder {

        public Set(StringBuilder stringBuild) {
            initBuilder(stringBuild);
            appendSql();
        }

        @Override
        protected void initBuilder(StringBuilder stringBuild) {
            mSqlBuilder = stringBuild;
        }

        @Override
        protected void appendSql() {
            mSqlBuilder.append(" set ");
        }
    }

    public class Column extends SqlColumnBuilder {
        public Column(StringBuilder stringBuild, String column) {
            setColumn(column);
            initBuilder(stringBuild);
            appendSql();
        }

        @Override
        protected void initBuilder(StringBuilder stringBuild) {
            mSqlBuilder = stringBuild;
        }

        @Override
        protected void appendSql() {
            mSqlBuilder.append(mColumn);
            mSqlBuilder.append(" = ");
        }

        /**
         * In both branches setValue runs before appendSql, so a rejected value leaves the builder
         * ending in "column = " with no value text.
         */
        public Value value(Object value) {
            Value valueReturn;
            if (Validator.isNotNull(Update.this.mValue)) {
                Update.this.mValue.initBuilder(mSqlBuilder);
                Update.this.mValue.setColumn(mColumn, mType);
                Update.this.mValue.setValue(value);
                Update.this.mValue.appendSql();
                valueReturn = Update.this.mValue;
            } else {
                valueReturn = new Value(mSqlBuilder, value, mColumn, mType);
                Update.this.mValue = valueReturn;
            }
            return valueReturn;
        }
    }

    public class Value extends SqlSetColumnBuilder {
        private Object value;

        protected void setValue(Object value) {
            Assert.notNull(value, "[update set sql faild] -" + "column:" + mColumnName + ": value must be not null");
            checkValue(mColumnName, mColumnType, value, "[update set sql faild] -");
            this.value = value;
        }

        public Value(StringBuilder stringBuild, Object value, String columnName, String columnType) {
            // The column name and type are stored before setValue because the value check reads
            // them.
            setColumn(columnName, columnType);
            setValue(value);
            initBuilder(stringBuild);
            appendSql();
        }

        @Override
        protected void initBuilder(StringBuilder stringBuild) {
            mSqlBuilder = stringBuild;
        }

        @Override
        protected void appendSql() {
            appendObject(value, null, 0);
        }

        public Where where() {
            return new Where(mSqlBuilder);
        }
    }

    private abstract class SqlSetColumnBuilder extends SqlColumnValidator {
        protected String mColumnName;
        protected String mColumnType;

        public Column column(String column) {
            Column columnReturn;
            // A cached Column means at least one assignment already exists, so this branch writes
            // " , " before the next column. The first call, made from Set, takes the else branch
            // and writes no comma.
            if (Validator.isNotNull(Update.this.mColumn)) {
                Update.this.mColumn.setColumn(column);
                Update.this.mColumn.initBuilder(mSqlBuilder);
                mSqlBuilder.append(" , ");
                Update.this.mColumn.appendSql();
                columnReturn = Update.this.mColumn;
            } else {
                columnReturn = new Column(mSqlBuilder, column);
                Update.this.mColumn = columnReturn;
            }
            return columnReturn;
        }

        protected void setColumn(String columnName, String columnType) {
            mColumnName = columnName;
            mColumnType = columnType;
        }

    }
}
