/** Stand-in for xUtils' Selector: which rows of a class's table to read, and in what order. */
package com.lidroid.xutils.db.sqlite;

/**
 * Holds the entity class, one WhereBuilder and one quoted ORDER BY term; another where or orderBy
 * call replaces the earlier one.
 */
public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    public Selector and(String column, String op, Object value) {
        where.and(column, op, value);
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy = "\"" + column + "\"" + (desc ? " DESC" : "");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    public String getOrderBy() {
        return orderBy;
    }
}
