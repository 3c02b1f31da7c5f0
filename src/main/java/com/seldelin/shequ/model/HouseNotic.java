/*
 * One notice with a title and content. create_time is a long, while several other models keep
 * times as strings.
 */
package com.seldelin.shequ.model;

/**
 * 房务公告
 */
public class HouseNotic {
    private String title;
    private String content;
    private long create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }
}
