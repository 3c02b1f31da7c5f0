/*
 * Content for sharing: a title, content text, a url and an image url, all read-only strings.
 */
package com.seldelin.shequ.model;

public class ShareContent {

    private String title;
    private String content;
    private String url;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
