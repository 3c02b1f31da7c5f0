/*
 * Names one seat by its row and column, both strings; a FilmOrder holds a list of these.
 */
package com.seldelin.shequ.model;

/**
 * 电影座位
 */
public class FilmSeat {

    private String rowName;
    private String columnName;

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
