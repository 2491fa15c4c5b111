/*
 * Appends a where clause, as a chain of column, comparison and joiner objects, to a StringBuilder
 * shared with the statement that created it. A Column writes the name, and a comparison (Equal,
 * NotEqual, GreaterThan, LessThan, Like) checks its value and writes the operator and value. From
 * a comparison, and() or or() write the joiner and lead to the next column, while limit and
 * orderBy hand the builder on. Each Where keeps at most one instance of each comparison and joiner
 * and re-initialises it on later use, so a second equal() returns the same object as the first.
 */
package com.zalronor.kindergarten.lib.sql;

import com.zalronor.kindergarten.lib.common.utils.Assert;
import com.zalronor.kindergarten.lib.common.utils.Validator;

/**
 * <p>@fileName com.zalronor.kindergarten.lib.sql.Where</p>
 */
public class Where extends SqlBuilder {

    /**
     * Replaced on every Where.column call, but reused by And and Or, which rewrite its name and
     * append it again.
     */
    private Column mColumn;
    private Equal mEqual;
    private NotEqual mNotEqual;
    private GreaterThan mGreaterThan;
    private LessThan mLessThan;
    private Like mLike;
    private And mAnd;
    private Or mOr;

    public Where(StringBuilder stringBuild) {
        initBuilder(stringBuild);
        appendSql();
    }

    /**
     * Always builds a fresh Column instead of reusing mColumn, unlike column() reached through And
     * and Or.
     */
    public Column column(String cloumn) {
        return mColumn = new Column(mSqlBuilder, cloumn);
    }

    @Override
    public void initBuilder(StringBuilder stringBuild) {
        mSqlBuilder = stringBuild;
    }

    @Override
    protected void appendSql() {
        // The spaces on both sides let this follow the statement text and precede the column name
        // with no extra separators.
        mSqlBuilder.append(" where ");
    }

    public class Column extends SqlColumnBuilder {

        public Column(StringBuilder stringBuild, String column) {
            setColumn(column);
            initBuilder(stringBuild);
            appendSql();
        }

        @Override
        public void initBuilder(StringBuilder stringBuild) {
            mSqlBuilder = stringBuild;
        }

        /**
         * Writes only the name; the operator and its leading space come from the comparison that
         * follows.
         */
        @Override
        protected void appendSql() {
            mSqlBuilder.append(mColumn);
        }

        public Equal equal(Object value) {
            Equal equalReturn;
            // Reuse path: the builder is rebound, then the column is set, then the value, all
            // before appendSql, matching the constructor's order. So the value is checked against
            // the current column; e.g. for where a = 1 and b = 2, the second equal() checks 2
            // against b.
            if (Validator.isNotNull(mEqual)) {
                mEqual.initBuilder(mSqlBuilder);
                mEqual.setColumn(mColumn, mType);
                mEqual.setValue(value);
                mEqual.appendSql();
                equalReturn = mEqual;
            } else {
                equalReturn = new Equal(mSqlBuilder, value, mColumn, mType);
                mEqual = equalReturn;
            }
            return equalReturn;
        }

        public NotEqual notEqual(Object value) {
            NotEqual notEqual;
            if (Validator.isNotNull(mNotEqual)) {
                mNotEqual.initBuilder(mSqlBuilder);
                mNotEqual.setColumn(mColumn, mType);
                mNotEqual.setValue(value);
                mNotEqual.appendSql();
                notEqual = mNotEqual;
            } else {
                notEqual = new NotEqual(mSqlBuilder, value, mColumn, mType);
                mNotEqual = notEqual;
            }
            return notEqual;
        }

        /**
         * Takes an Integer, so the bound is written as plain digits with no quoting, e.g. 5
         * becomes " > 5". lessThan works the same way with " < ".
         */
        public GreaterThan greaterThan(Integer value) {
            GreaterThan greaterThanReturn;
            if (Validator.isNotNull(mGreaterThan)) {
                mGreaterThan.initBuilder(mSqlBuilder);
                mGreaterThan.setColumn(mColumn, mType);
                mGreaterThan.setValue(value);
                mGreaterThan.appendSql();
                greaterThanReturn = mGreaterThan;
            } else {
                greaterThanReturn = new GreaterThan(mSqlBuilder, value, mColumn, mType);
                mGreaterThan = greaterThanReturn;
            }
            return greaterThanReturn;
        }

        public LessThan lessThan(Integer value) {
            LessThan lessThanReturn;
            if (Validator.isNotNull(mLessThan)) {
                mLessThan.initBuilder(mSqlBuilder);
                mLessThan.setColumn(mColumn, mType);
                mLessThan.setValue(value);
                mLessThan.appendSql();
                lessThanReturn = mLessThan;
            } else {
                lessThanReturn = new LessThan(mSqlBuilder, value, mColumn, mType);
                mLessThan = lessThanReturn;
            }
            return lessThanReturn;
        }

        /**
         * The text goes inside a %...% pattern, so it matches anywhere in the column. like("ab")
         * writes " like '%ab%'", and a value such as it's becomes '%it''s%'.
         */
        public Like like(String value) {
            Like likeReturn;
            if (Validator.isNotNull(mLike)) {
                mLike.initBuilder(mSqlBuilder);
                mLike.setColumn(mColumn, mType);
                mLike.setValue(value);
                mLike.appendSql();
                likeReturn = mLike;
            } else {
                likeReturn = new Like(mSqlBuilder, value, mColumn, mType);
                mLike = likeReturn;
            }
            return likeReturn;
        }
    }

    /**
     * Base of the comparisons. It stores the column name and type for validation and offers the
     * ways to continue the clause after a condition.
     */
    private abstract class SqlJoinBuilder extends SqlColumnValidator {
        protected String mColumnName;
        protected String mColumnType;

        protected void setColumn(String columnName, String columeType) {
            mColumnName = columnName;
            mColumnType = columeType;
        }

        /**
         * Rejects null first, then runs the inherited check with the column's name and type and a
         * where-specific message prefix. Each comparison's setValue calls this before storing the
         * value.
         */
        protected void checkValue(Object value) {
            Assert.notNull(value, "[where sql faild] -" + "column:" + mColumnName + ": value must be not null");
            checkValue(mColumnName, mColumnType, value, "[where sql faild] -");
        }

        public And and() {
            And andReturn;
            // A second and() in the same clause reuses the cached And, which only rebinds the
            // builder and appends " and " again.
            if (Validator.isNotNull(mAnd)) {
                mAnd.initBuilder(mSqlBuilder);
                mAnd.appendSql();
                andReturn = mAnd;
            } else {
                andReturn = new And(mSqlBuilder);
                mAnd = andReturn;
            }
            return andReturn;
        }

        public Or or() {
            Or orReturn;
            if (Validator.isNotNull(mOr)) {
                mOr.initBuilder(mSqlBuilder);
                mOr.appendSql();
                orReturn = mOr;
            } else {
                orReturn = new Or(mSqlBuilder);
                mOr = orReturn;
            }
            return orReturn;
        }

        /**
         * Limit and OrderBy are created anew on each call rather than cached like And and Or, and
         * they write to the same builder.
         */
        public Limit limit(Integer pageIndex, Integer pageSize) {
            return new Limit(mSqlBuilder, pageIndex, pageSize);
        }

        public OrderBy orderBy(String column) {
            return new OrderBy(mSqlBuilder, column);
        }
    }

    public class Equal extends SqlJoinBuilder {
        private Object value;

        protected void setValue(Object value) {
            checkValue(value);
            this.value = value;
        }

        public Equal(StringBuilder stringBuild, Object value, String columnName, String columeType) {
            // setColumn must come before setValue because checkValue reads mColumnName and
            // mColumnType. Appending happens last, so a rejected value writes nothing after the
            // column name.
            setColumn(columnName, columeType);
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
            mSqlBuilder.append(" = ");
            appendObject(value, null, 0);
        }
    }

    public class NotEqual extends SqlJoinBuilder {
        private Object value;

        protected void setValue(Object value) {
            checkValue(value);
            this.value = value;
        }

        public NotEqual(StringBuilder stringBuild, Object value, String columnName, String columnType) {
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
            mSqlBuilder.append(" <> ");
            appendObject(value, null, 0);
        }
    }

    public class GreaterThan extends SqlJoinBuilder {
        private Integer value;

        protected void setValue(Integer value) {
            checkValue(value);
            this.value = value;
        }

        public GreaterThan(StringBuilder stringBuild, Integer value, String columnName, String columnType) {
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
            mSqlBuilder.append(" > ");
            // checkValue has already refused null, so append never writes the text null here.
            mSqlBuilder.append(value);
        }
    }

    public class LessThan extends SqlJoinBuilder {
        private Integer value;

        protected void setValue(Integer value) {
            checkValue(value);
            this.value = value;
        }

        public LessThan(StringBuilder stringBuild, Integer value, String columnName, String columnType) {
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
            mSqlBuilder.append(" < ");
            mSqlBuilder.append(value);
        }
    }

    public class Like extends SqlJoinBuilder {
        private String value;

        protected void setValue(String value) {
            checkValue(value);
            this.value = value;
        }

        public Like(StringBuilder stringBuild, String value, String columnName, String columnType) {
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
            mSqlBuilder.append(" like ");
            // single quotes are doubled so the value stays inside the literal
            mSqlBuilder.append("\'%" + String.valueOf(value).replace("'", "''") + "%\'");
        }
    }

    /**
     * Writes " and " when constructed and, through SqlWhereColumnBuilder, leads to the next column
     * of the clause.
     */
    public class And extends SqlWhereColumnBuilder {

        public And(StringBuilder stringBuild) {
            initBuilder(stringBuild);
            appendSql();
        }

        @Override
        public void initBuilder(StringBuilder stringBuild) {
            mSqlBuilder = stringBuild;
        }

        @Override
        protected void appendSql() {
            mSqlBuilder.append(" and ");
        }
    }

    public class Or extends SqlWhereColumnBuilder {

        public Or(StringBuilder stringBuild) {
            initBuilder(stringBuild);
            appendSql();
        }

        @Override
        public void initBuilder(StringBuilder stringBuild) {
            mSqlBuilder = stringBuild;
        }

        @Override
        protected void appendSql() {
            mSqlBuilder.append(" or ");
        }

    }

    /**
     * Shared by And and Or. column() reuses Where.this.mColumn when one exists, resetting its name
     * and writing it after the joiner; when there is no earlier column it creates one and caches
     * it.
     */
    private abstract class SqlWhereColumnBuilder extends SqlBuilder {
        public Column column(String cloumn) {
            Column columnReturn;
            if (Validator.isNotNull(Where.this.mColumn)) {
                Where.this.mColumn.initBuilder(mSqlBuilder);
                Where.this.mColumn.setColumn(cloumn);
                Where.this.mColumn.appendSql();
                columnReturn = Where.this.mColumn;
            } else {
                columnReturn = new Column(mSqlBuilder, cloumn);
                Where.this.mColumn = columnReturn;
            }
            return columnReturn;
        }
    }
}
