/** Stand-in for ShareSDK's OnekeyShare: keeps the title, text and link; show() shows nothing (no share service can be had) and only keeps the last share in lastShown. */
package com.cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
    public static OnekeyShare lastShown;

    public String title;
    public String text;
    public String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        lastShown = this;
    }
}
