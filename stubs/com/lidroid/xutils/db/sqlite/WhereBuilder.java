/** Stand-in for xUtils' WhereBuilder: a WHERE clause of "column op ?" terms whose values DbUtils binds as parameters. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().append("", column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append(" AND ", column, op, value);
    }

    private WhereBuilder append(String conjunction, String column, String op, Object value) {
        sql.append(conjunction).append('"').append(column).append("\" ").append(op).append(" ?");
        args.add(value);
        return this;
    }

    /** The values of the "?" terms, in order. */
    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
